/*
 * Binds the link-federation dialog layout, whose root is a ConstraintLayout, and holds its three
 * buttons, three text views and three plain separator views as final fields. inflate creates the
 * layout and hands the root to bind. bind looks up all nine children in order, and the first one
 * missing aborts with an exception that carries its resource name. Callers then read the fields
 * directly, and getRoot returns the view to place in the dialog.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.button.MaterialButton;

public final class DialogLinkFederationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewSeparator2;

  /**
   * Takes every reference ready-made from bind and keeps it unchanged for the life of the binding.
   */
  private DialogLinkFederationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnLogin,
      @NonNull MaterialButton btnRegister, @NonNull View separator, @NonNull TextView tvLogin,
      @NonNull TextView tvMessage, @NonNull TextView tvRegister, @NonNull View viewSeparator,
      @NonNull View viewSeparator2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.separator = separator;
    this.tvLogin = tvLogin;
    this.tvMessage = tvMessage;
    this.tvRegister = tvRegister;
    this.viewSeparator = viewSeparator;
    this.viewSeparator2 = viewSeparator2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkFederationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkFederationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root returned here is always the layout itself. When
    // attachToParent is set, parent must be non-null, because the code below calls addView on it.
    View root = inflater.inflate(R.layout.dialog_link_federation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkFederationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // The sequence is btnCancel, btnLogin, btnRegister, separator, tvLogin, tvMessage, tvRegister,
    // viewSeparator, viewSeparator2. If both btnLogin and tvMessage are absent, only btnLogin is
    // reported, because the first break ends the search.
    missingId: {
      id = ro.engie.evhub.R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.btn_register;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      // Unlike the buttons, this id and the two view_separator ids come from this package's R. The
      // separators are typed as plain View, so any widget class in the layout satisfies them.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.view_separator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all nine children are found. A different root
      // type fails here with ClassCastException rather than through the missing-id path.
      return new DialogLinkFederationBinding((ConstraintLayout) rootView, btnCancel, btnLogin,
          btnRegister, separator, tvLogin, tvMessage, tvRegister, viewSeparator, viewSeparator2);
    }
    // Reports just the single id that caused the break. Any later views are never checked, so
    // other missing ones surface only on the next run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
