/*
 * Wires LoginController's view fields to views found by ID in the inflated layout, and hooks five
 * of its buttons to click handlers on the controller. The constructor looks up each required view
 * and fails with the quoted field description if a view is absent or of the wrong type. It also
 * keeps each button that gets a listener in its own field. unbind() may run only once after
 * construction: it clears the controller's fields and removes the listeners through those stored
 * views, and a second call throws.
 */
package com.nordanex.thor.screens.login;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nordanex.thor.R;

public final class LoginController_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(), which sets it to null; null marks the bindings as cleared, and
   * unbind() checks for it first.
   */
  private LoginController target;

  /**
   * This field and the four like it below keep the clickable views, so unbind() can still remove
   * their listeners after the controller's own button fields are nulled.
   */
  private View registerButtonView;

  private View resetPasswordButtonView;

  private View googleButtonView;

  private View facebookButtonView;

  private View customFederationButtonView;

  public LoginController_ViewBinding(final LoginController target, View source) {
    this.target = target;

    // Reused for each button that needs both a field and a listener: it is found once as a plain
    // View, stored for unbind(), then cast for the controller's field.
    View view;
    target.rootLayout = Utils.findRequiredView(source, R.id.linearLayout, "field 'rootLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'emailText'", TextInputEditText.class);
    target.passwordTil = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'passwordTil'", TextInputLayout.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'passwordText'", TextInputEditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.btn_login, "field 'loginButton'", Button.class);
    view = Utils.findRequiredView(source, ro.engie.evhub.R.id.btn_register, "field 'registerButton' and method 'onRegisterClicked'");
    target.registerButton = Utils.castView(view, ro.engie.evhub.R.id.btn_register, "field 'registerButton'", MaterialButton.class);
    registerButtonView = view;
    // The debouncing listener drops a second click that comes in quick succession, so a double tap
    // calls onRegisterClicked once; the same holds for the other four buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'resetPasswordButton' and method 'onResetPwClicked'");
    target.resetPasswordButton = Utils.castView(view, R.id.btn_reset_password, "field 'resetPasswordButton'", Button.class);
    resetPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPwClicked();
      }
    });
    // loadingView and btnChargeNoRegister are bound as plain Views, with no cast and no listener.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loadingView'");
    target.btnChargeNoRegister = Utils.findRequiredView(source, R.id.btn_charge_no_register, "field 'btnChargeNoRegister'");
    view = Utils.findRequiredView(source, R.id.btn_google, "field 'googleButton' and method 'onGoogleClicked'");
    target.googleButton = Utils.castView(view, R.id.btn_google, "field 'googleButton'", MaterialButton.class);
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'facebookButton' and method 'onFacebookClicked'");
    target.facebookButton = Utils.castView(view, R.id.btn_facebook, "field 'facebookButton'", MaterialButton.class);
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_custom_federation, "field 'customFederationButton' and method 'onCustomFederationClicked'");
    target.customFederationButton = Utils.castView(view, R.id.btn_custom_federation, "field 'customFederationButton'", MaterialButton.class);
    customFederationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomFederationClicked();
      }
    });
    target.openIdLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'openIdLoadingProgressBar'", ProgressBar.class);
    target.openIdLoadingOverlay = Utils.findRequiredView(source, R.id.loading_overlay, "field 'openIdLoadingOverlay'");
  }

  @Override
  public void unbind() {
    LoginController target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call is caught by the guard above.
    this.target = null;

    target.rootLayout = null;
    target.toolbar = null;
    target.emailText = null;
    target.passwordTil = null;
    target.passwordText = null;
    target.loginButton = null;
    target.registerButton = null;
    target.resetPasswordButton = null;
    target.loadingView = null;
    target.btnChargeNoRegister = null;
    target.googleButton = null;
    target.facebookButton = null;
    target.customFederationButton = null;
    target.openIdLoadingProgressBar = null;
    target.openIdLoadingOverlay = null;

    // Listeners are removed through the stored views, since the controller's button fields are
    // already null. Each anonymous listener holds the controller, so removing it drops the view's
    // reference to the controller.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    resetPasswordButtonView.setOnClickListener(null);
    resetPasswordButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    customFederationButtonView.setOnClickListener(null);
    customFederationButtonView = null;
  }
}
