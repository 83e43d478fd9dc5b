/*
 * Binds a password field: a TextInputLayout and its TextInputEditText, looked up by id below a
 * container. The layout must be inflated into a non-null parent, which then serves as the
 * binding's root, so every instance is tied to that container.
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

public final class ViewFormPasswordBinding implements ViewBinding {
  /**
   * Holds the container the layout was inflated into, or whatever view bind received; getRoot
   * returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText etForm;

  @NonNull
  public final TextInputLayout tilForm;

  private ViewFormPasswordBinding(@NonNull View rootView, @NonNull TextInputEditText etForm,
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
  public static ViewFormPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front, since the parent is both the inflation target and the search root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate call attaches the new views to it, so they can then be
    // found from parent.
    inflater.inflate(R.layout.view_form_password, parent);
    // The search covers everything under parent, so an existing sibling with the same id may be
    // found first.
    return bind(parent);
  }

  @NonNull
  public static ViewFormPasswordBinding bind(@NonNull View rootView) {
    // After a break, id holds the lookup that failed, so the message names that view.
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

      // The root is kept as a plain View, so no cast is needed and any container type is accepted.
      return new ViewFormPasswordBinding(rootView, etForm, tilForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
