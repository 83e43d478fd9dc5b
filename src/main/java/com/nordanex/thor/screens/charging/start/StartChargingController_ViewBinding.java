/*
 * Binds the start-charging screen's views to the controller's fields and wires two click handlers;
 * unbind undoes all of it. Every lookup is required: a missing id or a view of the wrong type
 * throws, with a message naming the field. The continue and support buttons get debounced
 * listeners that call the controller's handlers. Their views are kept here so that unbind can
 * remove those listeners.
 */
package com.nordanex.thor.screens.charging.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordanex.thor.views.HorizontalVerticalButtonsFlow;

import ro.engie.evhub.R;

public final class StartChargingController_ViewBinding implements Unbinder {
  /**
   * Holds the controller until unbind sets it to null.
   */
  private StartChargingController target;

  private View continueButtonView;

  private View supportBtnView;

  public StartChargingController_ViewBinding(final StartChargingController target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lottieAnimation = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.lottie_waiting_for_charging_to_start, "field 'lottieAnimation'", LottieAnimationView.class);
    target.infoText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_info, "field 'infoText'", TextView.class);
    target.errorMessageText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_error_msg, "field 'errorMessageText'", TextView.class);
    // Looked up as a plain view first, so the same view gets the listener and, after the type
    // check in castView, the field.
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_continue, "field 'continueButton' and method 'onContinueClicked'");
    target.continueButton = Utils.castView(view, com.nordanex.thor.R.id.btn_continue, "field 'continueButton'", MaterialButton.class);
    continueButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already being
    // handled, so a rapid double tap calls onContinueClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    target.poiImage = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_poi, "field 'poiImage'", ImageView.class);
    target.poiTitleText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_poi_title, "field 'poiTitleText'", TextView.class);
    target.poiDescText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_poi_desc, "field 'poiDescText'", TextView.class);
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_support, "field 'supportBtn' and method 'onSupportClicked'");
    target.supportBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_support, "field 'supportBtn'", MaterialButton.class);
    supportBtnView = view;
    // Same debounced wiring for support, calling onSupportClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportClicked();
      }
    });
    target.actionBtn = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.btn_action, "field 'actionBtn'", MaterialButton.class);
    target.startChargingGroup = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.group_start_charging, "field 'startChargingGroup'", Group.class);
    target.poiGroup = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.group_poi, "field 'poiGroup'", Group.class);
    target.visitPageFab = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.fab_poi_visit_page, "field 'visitPageFab'", FloatingActionButton.class);
    target.loadingView = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.loading_indicator, "field 'loadingView'", ProgressBar.class);
    target.flowButtons = Utils.findRequiredViewAsType(source, R.id.f_buttons, "field 'flowButtons'", HorizontalVerticalButtonsFlow.class);
  }

  @Override
  public void unbind() {
    StartChargingController target = this.target;
    // The target is cleared just after this check, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null, so the controller holds no views
    // after unbinding.
    target.root = null;
    target.toolbar = null;
    target.lottieAnimation = null;
    target.infoText = null;
    target.errorMessageText = null;
    target.continueButton = null;
    target.poiImage = null;
    target.poiTitleText = null;
    target.poiDescText = null;
    target.supportBtn = null;
    target.actionBtn = null;
    target.startChargingGroup = null;
    target.poiGroup = null;
    target.visitPageFab = null;
    target.loadingView = null;
    target.flowButtons = null;

    // The listeners capture target, so they are removed as well; otherwise a later click would
    // still call the controller.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    supportBtnView.setOnClickListener(null);
    supportBtnView = null;
  }
}
