/*
 * Binds a small labeled-value row: a ConstraintLayout root holding an edit ImageButton, a label
 * text view and a value text view. inflate creates the row and hands its root to bind, which
 * resolves the three children in order and throws, naming the missing id, if any is absent.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;

public final class LabeledTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ivEdit;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValue;

  /**
   * Stores the three looked-up children and the root as bind passes them, with no checks here.
   */
  private LabeledTextViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ivEdit,
      @NonNull TextView tvLabel, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, so bind sees the row's own root. Attaching, when requested,
    // is done by the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.labeled_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledTextViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Checks iv_edit, then tv_label, then tv_value. Whichever is missing first determines the
    // reported id.
    missingId: {
      // iv_edit comes from this package's R, and the two text ids come from the second R class.
      id = R.id.iv_edit;
      ImageButton ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new LabeledTextViewBinding((ConstraintLayout) rootView, ivEdit, tvLabel, tvValue);
    }
    // id still holds the value assigned just before the failed lookup, which is what lets the
    // message name the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
