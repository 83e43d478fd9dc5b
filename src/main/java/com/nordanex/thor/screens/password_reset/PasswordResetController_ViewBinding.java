/*
 * Binds the password reset controller's view fields from an inflated layout and sends taps on the
 * send button to the controller. Unbind clears the fields again, and the binding can be unbound
 * only once.
 */
package com.nordanex.thor.screens.password_reset;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.nordanex.thor.R;

public final class PasswordResetController_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. The unbind guard relies on this being null.
   */
  private PasswordResetController target;

  /**
   * Kept so that unbind can remove the click listener from the same view after the target's fields
   * are cleared.
   */
  private View sendEmailButtonView;

  /**
   * Each lookup throws if its id is missing or the view has another type, and the message names
   * the field. A layout change therefore fails here, at bind time.
   */
  public PasswordResetController_ViewBinding(final PasswordResetController target, View source) {
    this.target = target;

    View view;
    target.introductionText = Utils.findRequiredViewAsType(source, R.id.tv_enter_email, "field 'introductionText'", TextView.class);
    // The button is found once as a plain View, so the same reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_send_email, "field 'sendEmailButton' and method 'onSendEmailClicked'");
    target.sendEmailButton = Utils.castView(view, R.id.btn_send_email, "field 'sendEmailButton'", MaterialButton.class);
    sendEmailButtonView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap sends
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmailClicked();
      }
    });
    target.emailText = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailText'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progessView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'progessView'");
    target.emailTil = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'emailTil'", TextInputLayout.class);
  }

  /**
   * Must run at most once per binding, after which the controller holds no views.
   */
  @Override
  public void unbind() {
    PasswordResetController target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent for any later call.
    this.target = null;

    target.introductionText = null;
    target.sendEmailButton = null;
    target.emailText = null;
    target.toolbar = null;
    target.progessView = null;
    target.emailTil = null;

    // The listener captured the target, so removing it stops the button from keeping the
    // controller reachable after unbind.
    sendEmailButtonView.setOnClickListener(null);
    sendEmailButtonView = null;
  }
}
