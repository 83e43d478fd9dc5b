/*
 * Binds the main menu controller's login button, texts, six action buttons and current-charging
 * views through Butter Knife, on top of the drawer bindings the parent class makes from the same
 * source view. Taps on the login button and the charging text go to the controller. Unbind clears
 * this class's fields and listeners and then hands over to the parent.
 */
package com.nordanex.thor.screens.simple_menu;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.nordanex.thor.base.drawer.DrawerBaseController_ViewBinding;

import ro.engie.evhub.R;

public final class SimpleMenuController_ViewBinding extends DrawerBaseController_ViewBinding {
  /**
   * Kept apart from the parent's target so this class can clear its own fields and detect a second
   * unbind.
   */
  private SimpleMenuController target;

  /**
   * Both click views are kept so unbind can remove their listeners, which capture the controller.
   */
  private View btnLoginView;

  private View currentChargingTextView;

  public SimpleMenuController_ViewBinding(final SimpleMenuController target, View source) {
    // The parent binds the drawer views first.
    super(target, source);

    this.target = target;

    View view;
    // One lookup gives both the button field and its click handler, and castView checks that the
    // view is a MaterialButton.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", MaterialButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    target.versionText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_version, "field 'versionText'", TextView.class);
    target.greetingText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_greeting, "field 'greetingText'", TextView.class);
    // The six action buttons are bound as fields only, and no click handler is set on them here.
    target.btnActionOne = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.btn_action_one, "field 'btnActionOne'", MaterialButton.class);
    target.btnActionTwo = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.btn_action_two, "field 'btnActionTwo'", MaterialButton.class);
    target.btnActionThree = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.btn_action_three, "field 'btnActionThree'", MaterialButton.class);
    target.btnActionFour = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.btn_action_four, "field 'btnActionFour'", MaterialButton.class);
    target.btnActionFive = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.btn_action_five, "field 'btnActionFive'", MaterialButton.class);
    target.btnActionSix = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.btn_action_six, "field 'btnActionSix'", MaterialButton.class);
    // A ConstraintLayout Group lets the charging views be shown or hidden together.
    target.currentChargingGroup = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.group_current_charging, "field 'currentChargingGroup'", Group.class);
    // Unlike the value text below, the progress text also takes taps.
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.tv_charging_progress, "field 'currentChargingText' and method 'onCurrentChargingClicked'");
    target.currentChargingText = Utils.castView(view, com.nordanex.thor.R.id.tv_charging_progress, "field 'currentChargingText'", TextView.class);
    currentChargingTextView = view;
    // The debouncing listener lets a rapid double tap through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentChargingClicked();
      }
    });
    target.currentChargingValueText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_charging_progress_value, "field 'currentChargingValueText'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleMenuController target = this.target;
    // The first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.versionText = null;
    target.greetingText = null;
    target.btnActionOne = null;
    target.btnActionTwo = null;
    target.btnActionThree = null;
    target.btnActionFour = null;
    target.btnActionFive = null;
    target.btnActionSix = null;
    target.currentChargingGroup = null;
    target.currentChargingText = null;
    target.currentChargingValueText = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    currentChargingTextView.setOnClickListener(null);
    currentChargingTextView = null;

    // The parent is unbound last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
