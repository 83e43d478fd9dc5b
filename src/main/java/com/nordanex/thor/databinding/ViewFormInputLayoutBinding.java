/*
 * Binds a text input field: a TextInputLayout and its TextInputEditText, found by id below a given
 * view. The layout is inflated straight into a required parent, and that parent becomes the
 * binding's root. There is no standalone inflate overload, so the views can only be created inside
 * a container.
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

public final class ViewFormInputLayoutBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view passed to bind; it is not a view owned by
   * the inflated layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText etForm;

  @NonNull
  public final TextInputLayout tilForm;

  private ViewFormInputLayoutBinding(@NonNull View rootView, @NonNull TextInputEditText etForm,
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
  public static ViewFormInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because the parent is used both as the inflation target and as the root for
    // the lookups.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to it, which is
    // why the lookups below run on parent.
    inflater.inflate(R.layout.view_form_input_layout, parent);
    // If parent already holds another view with et_form or til_form, the lookup may find that view
    // instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static ViewFormInputLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the child that was not found.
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

      // No cast is needed, since the root is stored as a plain View.
      return new ViewFormInputLayoutBinding(rootView, etForm, tilForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
