/*
 * Binds RegistrationSelectionController's views from the inflated layout to its fields and routes
 * the two buttons' clicks to onAdHocClicked and onSubscriberClicked; unbind clears those fields
 * and listeners again. The binding keeps the two button views itself so it can still remove their
 * listeners after the target's fields are nulled.
 */
package com.nordanex.thor.screens.registration.selection_screen;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.nordanex.thor.R;

public final class RegistrationSelectionController_ViewBinding implements Unbinder {
  private RegistrationSelectionController target;

  private View adHocBtnView;

  private View subscriberBtnView;

  /**
   * Each required lookup throws with the quoted field name when its id is absent from source, so a
   * layout change fails here rather than later.
   */
  public RegistrationSelectionController_ViewBinding(final RegistrationSelectionController target, View source) {
    this.target = target;

    View view;
    target.progressView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'progressView'");
    target.mainGroup = Utils.findRequiredView(source, R.id.main_group, "field 'mainGroup'");
    target.adHocText = Utils.findRequiredViewAsType(source, R.id.tv_ad_hoc, "field 'adHocText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ad_hoc, "field 'adHocBtn' and method 'onAdHocClicked'");
    target.adHocBtn = Utils.castView(view, R.id.btn_ad_hoc, "field 'adHocBtn'", MaterialButton.class);
    adHocBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdHocClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subscriber, "field 'subscriberBtn' and method 'onSubscriberClicked'");
    target.subscriberBtn = Utils.castView(view, R.id.btn_subscriber, "field 'subscriberBtn'", MaterialButton.class);
    subscriberBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriberClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RegistrationSelectionController target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.mainGroup = null;
    target.adHocText = null;
    target.adHocBtn = null;
    target.subscriberBtn = null;
    target.toolbar = null;

    // Listeners are removed through the kept views, as the target's fields are already null at
    // this point.
    adHocBtnView.setOnClickListener(null);
    adHocBtnView = null;
    subscriberBtnView.setOnClickListener(null);
    subscriberBtnView = null;
  }
}
