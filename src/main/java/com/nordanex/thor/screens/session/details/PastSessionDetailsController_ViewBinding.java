/*
 * Connects a PastSessionDetailsController to its inflated layout. The constructor looks up each
 * required child view by id, casts it and stores it in the controller's fields. It also wires the
 * dispute and invoice buttons to the controller's click handlers. unbind reverses this: it nulls
 * every field the constructor set and detaches both click listeners, so the controller no longer
 * holds views once its layout goes away. unbind may run only once per instance, and a second call
 * throws.
 */
package com.nordanex.thor.screens.session.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.nordanex.thor.views.LabeledTextView;

import ro.engie.evhub.R;

public final class PastSessionDetailsController_ViewBinding implements Unbinder {
  /**
   * The controller being bound. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PastSessionDetailsController target;

  /**
   * The dispute button, kept as a plain View so that unbind can still remove its click listener
   * after the controller's field has been cleared.
   */
  private View disputeBtnView;

  /**
   * Same role as disputeBtnView, for the invoice button.
   */
  private View invoiceBtnView;

  /**
   * Every lookup is required. If an id is missing from source, or a view has another type, Utils
   * throws and binding stops partway, leaving the fields set before it in place.
   */
  public PastSessionDetailsController_ViewBinding(final PastSessionDetailsController target, View source) {
    this.target = target;

    // Reused for the two button lookups, which need the untyped view for the cast, for the saved
    // reference and for attaching the listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.locationNameText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_location_name, "field 'locationNameText'", TextView.class);
    target.startChargingDateText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_start_charging_date, "field 'startChargingDateText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_address, "field 'addressText'", TextView.class);
    target.ltvStart = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ltv_start, "field 'ltvStart'", LabeledTextView.class);
    target.ltvDuration = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ltv_duration, "field 'ltvDuration'", LabeledTextView.class);
    target.ltvChargingType = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ltv_charging_type, "field 'ltvChargingType'", LabeledTextView.class);
    target.ltvEnergyCharged = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ltv_energy_charged, "field 'ltvEnergyCharged'", LabeledTextView.class);
    target.ltvFullPrice = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ltv_full_price, "field 'ltvFullPrice'", LabeledTextView.class);
    target.ltvDiscount = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ltv_discount, "field 'ltvDiscount'", LabeledTextView.class);
    target.ltvCoupon = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ltv_coupon, "field 'ltvCoupon'", LabeledTextView.class);
    target.dividerImage = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'dividerImage'", ImageView.class);
    target.couponDescriptionText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_coupon_description, "field 'couponDescriptionText'", TextView.class);
    target.ltvMaxPower = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ltv_max_power, "field 'ltvMaxPower'", LabeledTextView.class);
    target.totalCostText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_total_cost, "field 'totalCostText'", TextView.class);
    target.couponText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_coupon, "field 'couponText'", TextView.class);
    // Fetched untyped first, so the same view can be cast into disputeBtn, kept in disputeBtnView
    // and given the click listener.
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_dispute, "field 'disputeBtn' and method 'onDisputeClicked'");
    target.disputeBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_dispute, "field 'disputeBtn'", MaterialButton.class);
    disputeBtnView = view;
    // After one click, DebouncingOnClickListener ignores further clicks on any debounced view
    // until the main thread re-enables them. A double tap therefore calls onDisputeClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisputeClicked();
      }
    });
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_invoice, "field 'invoiceBtn' and method 'onDownloadInvoiceClicked'");
    target.invoiceBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_invoice, "field 'invoiceBtn'", MaterialButton.class);
    invoiceBtnView = view;
    // Debounced in the same way as the dispute button, so a double tap starts one invoice download
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadInvoiceClicked();
      }
    });
    target.totalCostLabelText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_total_cost_label, "field 'totalCostLabelText'", TextView.class);
    // Looked up without a type check, so any View class is accepted as the loading indicator.
    target.progressView = Utils.findRequiredView(source, com.nordanex.thor.R.id.loading_indicator, "field 'progressView'");
    target.errorText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_error, "field 'errorText'", TextView.class);
    target.couponImage = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_coupon, "field 'couponImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the lines below can still null the
    // controller's fields.
    PastSessionDetailsController target = this.target;
    // A second call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.locationNameText = null;
    target.startChargingDateText = null;
    target.addressText = null;
    target.ltvStart = null;
    target.ltvDuration = null;
    target.ltvChargingType = null;
    target.ltvEnergyCharged = null;
    target.ltvFullPrice = null;
    target.ltvDiscount = null;
    target.ltvCoupon = null;
    target.dividerImage = null;
    target.couponDescriptionText = null;
    target.ltvMaxPower = null;
    target.totalCostText = null;
    target.couponText = null;
    target.disputeBtn = null;
    target.invoiceBtn = null;
    target.totalCostLabelText = null;
    target.progressView = null;
    target.errorText = null;
    target.couponImage = null;

    // The anonymous listeners capture target, so detaching them keeps the buttons from holding the
    // controller reachable. The saved views are needed because the controller's button fields are
    // already null here.
    disputeBtnView.setOnClickListener(null);
    disputeBtnView = null;
    invoiceBtnView.setOnClickListener(null);
    invoiceBtnView = null;
  }
}
