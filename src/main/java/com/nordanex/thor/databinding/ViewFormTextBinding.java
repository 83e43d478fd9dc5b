/*
 * Binds a plain text form field, a TextInputLayout with its TextInputEditText, located by id under
 * a container. The layout is inflated directly into a required parent that then acts as the
 * binding's root, and bind runs its lookups against that same parent.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewFormTextBinding implements ViewBinding {
  /**
   * Refers to the container passed in, not to a view created by this layout, so getRoot returns
   * the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText etForm;

  @NonNull
  public final TextInputLayout tilForm;

  private ViewFormTextBinding(@NonNull View rootView, @NonNull TextInputEditText etForm,
      @NonNull TextInputLayout tilForm) {
    this.rootView = rootView;
    this.etForm = etForm;
    this.tilForm = tilForm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name when parent is null, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent to this two-argument inflate attaches the inflated views, which
    // makes them reachable from parent.
    inflater.inflate(R.layout.view_form_text, parent);
    // Lookups start at parent, so a view already there with the same id may be returned instead of
    // the new one.
    return bind(parent);
  }

  @NonNull
  public static ViewFormTextBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so that a failed lookup can be reported by name.
    int id;
    missingId: {
      id = ro.engie.evhub.R.id.et_form;
      TextInputEditText etForm = ViewBindings.findChildViewById(rootView, id);
      if (etForm == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.til_form;
      TextInputLayout tilForm = ViewBindings.findChildViewById(rootView, id);
      if (tilForm == null) {
        break missingId;
      }

      // Accepts any View as root, so no cast is done here.
      return new ViewFormTextBinding(rootView, etForm, tilForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
