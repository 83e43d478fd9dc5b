/*
 * Gives typed access to a spinner-like input layout: an auto-complete text field, an expand icon
 * and a TextInputLayout, all held in a FrameLayout root. inflate parses the layout and delegates
 * to bind, which finds each child in turn and then builds the holder. The public root field and
 * getRoot both refer to the same FrameLayout. Callers reach the widgets through the public fields
 * once bind has returned, because a missing child makes bind throw instead of returning a partly
 * filled holder.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewMaterialSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView acetSpinner;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextInputLayout tilTopupAmount;

  private ViewMaterialSpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatAutoCompleteTextView acetSpinner, @NonNull AppCompatImageView ivExpand,
      @NonNull FrameLayout root, @NonNull TextInputLayout tilTopupAmount) {
    this.rootView = rootView;
    this.acetSpinner = acetSpinner;
    this.ivExpand = ivExpand;
    this.root = root;
    this.tilTopupAmount = tilTopupAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaterialSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls only the addView call below; the inflater itself is always told not
    // to attach, which keeps the returned view the layout's own root.
    View root = inflater.inflate(R.layout.view_material_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaterialSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so the error path can report whichever
      // child was not found.
      id = ro.engie.evhub.R.id.acet_spinner;
      AppCompatAutoCompleteTextView acetSpinner = ViewBindings.findChildViewById(rootView, id);
      if (acetSpinner == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.iv_expand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a FrameLayout throws
      // ClassCastException before the TextInputLayout is searched for.
      FrameLayout root = (FrameLayout) rootView;

      id = ro.engie.evhub.R.id.til_topup_amount;
      TextInputLayout tilTopupAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilTopupAmount == null) {
        break missingId;
      }

      return new ViewMaterialSpinnerBinding((FrameLayout) rootView, acetSpinner, ivExpand, root,
          tilTopupAmount);
    }
    // Reached only through a break; a successful bind has already returned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
