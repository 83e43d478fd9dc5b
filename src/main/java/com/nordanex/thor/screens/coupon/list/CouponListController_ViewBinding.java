/*
 * Connects CouponListController to its inflated layout. The constructor looks up each view by id,
 * stores it in the controller's fields, and hooks the scan and skip buttons to the controller's
 * handlers. unbind undoes all of this, and it may be called only once. The two clickable views are
 * also kept here, so their listeners can be removed later.
 */
package com.nordanex.thor.screens.coupon.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordanex.thor.R;

public final class CouponListController_ViewBinding implements Unbinder {
  private CouponListController target;

  /**
   * Kept only so that unbind can take the click listener off this view.
   */
  private View scanCouponFabView;

  private View skipButtonView;

  public CouponListController_ViewBinding(final CouponListController target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the layout lacks the id, and the quoted text names the field
    // in that error.
    target.rootCoordinator = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootCoordinator'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.couponList = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.recycler_view, "field 'couponList'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.fab_scan_coupon, "field 'scanCouponFab' and method 'onScanCouponClicked'");
    target.scanCouponFab = Utils.castView(view, R.id.fab_scan_coupon, "field 'scanCouponFab'", FloatingActionButton.class);
    scanCouponFabView = view;
    // The debouncing listener lets one click through and drops repeats until the main thread has
    // moved on, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanCouponClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'skipButton' and method 'onSkipClicked'");
    target.skipButton = Utils.castView(view, R.id.btn_skip, "field 'skipButton'", MaterialButton.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.iv_no_coupons, "field 'errorImage'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponListController target = this.target;
    // A second unbind throws, because the target reference is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootCoordinator = null;
    target.toolbar = null;
    target.couponList = null;
    target.loadingView = null;
    target.scanCouponFab = null;
    target.skipButton = null;
    target.errorImage = null;
    target.errorText = null;

    // The anonymous listeners capture the controller, so removing them drops their hold on it.
    scanCouponFabView.setOnClickListener(null);
    scanCouponFabView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
