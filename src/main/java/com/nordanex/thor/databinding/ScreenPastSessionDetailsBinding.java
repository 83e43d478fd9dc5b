/*
 * Holds final references to every required view of a past-session-details layout whose root is a
 * CoordinatorLayout. inflate builds the layout without attaching it, adds it to the parent when
 * asked, then hands it to bind. bind looks each child up by id in a fixed order and either
 * constructs the holder from all of them or throws an exception naming the first id it could not
 * find. The references are assigned once in the private constructor and never change afterwards.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.LabeledTextView;
import com.google.android.material.button.MaterialButton;

public final class ScreenPastSessionDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The two Barrier fields are layout helpers but are still required: bind fails if either id is
   * absent.
   */
  @NonNull
  public final Barrier barrierBottomInfo;

  @NonNull
  public final Barrier barrierCostDiscount;

  @NonNull
  public final MaterialButton btnDispute;

  @NonNull
  public final MaterialButton btnInvoice;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Not found by id: bind casts the root view itself into this field, so it and getRoot always
   * return the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout2;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final ImageView ivDivider;

  /**
   * The eight LabeledTextView fields use the project's own view class, so the layout must declare
   * that exact type under each id.
   */
  @NonNull
  public final LabeledTextView ltvChargingType;

  @NonNull
  public final LabeledTextView ltvCoupon;

  @NonNull
  public final LabeledTextView ltvDiscount;

  @NonNull
  public final LabeledTextView ltvDuration;

  @NonNull
  public final LabeledTextView ltvEnergyCharged;

  @NonNull
  public final LabeledTextView ltvFullPrice;

  @NonNull
  public final LabeledTextView ltvMaxPower;

  @NonNull
  public final LabeledTextView ltvStart;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvCouponDescription;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvStartChargingDate;

  @NonNull
  public final TextView tvTotalCost;

  @NonNull
  public final TextView tvTotalCostLabel;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no field is ever
   * null.
   */
  private ScreenPastSessionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier barrierBottomInfo, @NonNull Barrier barrierCostDiscount,
      @NonNull MaterialButton btnDispute, @NonNull MaterialButton btnInvoice,
      @NonNull ConstraintLayout constraintLayout, @NonNull CoordinatorLayout coordinatorLayout2,
      @NonNull ImageView ivCoupon, @NonNull ImageView ivDivider,
      @NonNull LabeledTextView ltvChargingType, @NonNull LabeledTextView ltvCoupon,
      @NonNull LabeledTextView ltvDiscount, @NonNull LabeledTextView ltvDuration,
      @NonNull LabeledTextView ltvEnergyCharged, @NonNull LabeledTextView ltvFullPrice,
      @NonNull LabeledTextView ltvMaxPower, @NonNull LabeledTextView ltvStart,
      @NonNull TextView tvAddress, @NonNull TextView tvCoupon, @NonNull TextView tvCouponDescription,
      @NonNull TextView tvError, @NonNull TextView tvLocationName,
      @NonNull TextView tvStartChargingDate, @NonNull TextView tvTotalCost,
      @NonNull TextView tvTotalCostLabel) {
    this.rootView = rootView;
    this.barrierBottomInfo = barrierBottomInfo;
    this.barrierCostDiscount = barrierCostDiscount;
    this.btnDispute = btnDispute;
    this.btnInvoice = btnInvoice;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout2 = coordinatorLayout2;
    this.ivCoupon = ivCoupon;
    this.ivDivider = ivDivider;
    this.ltvChargingType = ltvChargingType;
    this.ltvCoupon = ltvCoupon;
    this.ltvDiscount = ltvDiscount;
    this.ltvDuration = ltvDuration;
    this.ltvEnergyCharged = ltvEnergyCharged;
    this.ltvFullPrice = ltvFullPrice;
    this.ltvMaxPower = ltvMaxPower;
    this.ltvStart = ltvStart;
    this.tvAddress = tvAddress;
    this.tvCoupon = tvCoupon;
    this.tvCouponDescription = tvCouponDescription;
    this.tvError = tvError;
    this.tvLocationName = tvLocationName;
    this.tvStartChargingDate = tvStartChargingDate;
    this.tvTotalCost = tvTotalCost;
    this.tvTotalCostLabel = tvTotalCostLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPastSessionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no parent layout params are applied while inflating and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPastSessionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns this layout's root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.screen_past_session_details, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPastSessionDetailsBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means every view was found.
    missingId: {
      id = R.id.barrier_bottom_info;
      // findChildViewById searches below rootView for the id and gives null when nothing matches,
      // which is what each check tests.
      Barrier barrierBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottomInfo == null) {
        break missingId;
      }

      id = R.id.barrier_cost_discount;
      // Each step assigns id before the lookup; reversing that would make the error report the
      // previous view's name.
      Barrier barrierCostDiscount = ViewBindings.findChildViewById(rootView, id);
      if (barrierCostDiscount == null) {
        break missingId;
      }

      id = R.id.btn_dispute;
      MaterialButton btnDispute = ViewBindings.findChildViewById(rootView, id);
      if (btnDispute == null) {
        break missingId;
      }

      id = R.id.btn_invoice;
      MaterialButton btnInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnInvoice == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // No lookup here; if the root is not a CoordinatorLayout this cast throws ClassCastException
      // instead of the missing-id error.
      CoordinatorLayout coordinatorLayout2 = (CoordinatorLayout) rootView;

      id = R.id.iv_coupon;
      ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.iv_divider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ltv_charging_type;
      LabeledTextView ltvChargingType = ViewBindings.findChildViewById(rootView, id);
      if (ltvChargingType == null) {
        break missingId;
      }

      id = R.id.ltv_coupon;
      LabeledTextView ltvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ltvCoupon == null) {
        break missingId;
      }

      id = R.id.ltv_discount;
      LabeledTextView ltvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ltvDiscount == null) {
        break missingId;
      }

      id = R.id.ltv_duration;
      LabeledTextView ltvDuration = ViewBindings.findChildViewById(rootView, id);
      if (ltvDuration == null) {
        break missingId;
      }

      id = R.id.ltv_energy_charged;
      LabeledTextView ltvEnergyCharged = ViewBindings.findChildViewById(rootView, id);
      if (ltvEnergyCharged == null) {
        break missingId;
      }

      id = R.id.ltv_full_price;
      LabeledTextView ltvFullPrice = ViewBindings.findChildViewById(rootView, id);
      if (ltvFullPrice == null) {
        break missingId;
      }

      id = R.id.ltv_max_power;
      LabeledTextView ltvMaxPower = ViewBindings.findChildViewById(rootView, id);
      if (ltvMaxPower == null) {
        break missingId;
      }

      id = R.id.ltv_start;
      LabeledTextView ltvStart = ViewBindings.findChildViewById(rootView, id);
      if (ltvStart == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_coupon_description;
      TextView tvCouponDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDescription == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_start_charging_date;
      TextView tvStartChargingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartChargingDate == null) {
        break missingId;
      }

      id = R.id.tv_total_cost;
      TextView tvTotalCost = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCost == null) {
        break missingId;
      }

      id = R.id.tv_total_cost_label;
      TextView tvTotalCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCostLabel == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many neighbours share a type, so
      // a swap would still compile but bind the wrong views.
      return new ScreenPastSessionDetailsBinding((CoordinatorLayout) rootView, barrierBottomInfo,
          barrierCostDiscount, btnDispute, btnInvoice, constraintLayout, coordinatorLayout2,
          ivCoupon, ivDivider, ltvChargingType, ltvCoupon, ltvDiscount, ltvDuration,
          ltvEnergyCharged, ltvFullPrice, ltvMaxPower, ltvStart, tvAddress, tvCoupon,
          tvCouponDescription, tvError, tvLocationName, tvStartChargingDate, tvTotalCost,
          tvTotalCostLabel);
    }
    // For example, if tv_error were absent, id would still hold R.id.tv_error and getResourceName
    // would yield its full package:id/tv_error name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
