/*
 * Inflates or wraps the stop-charging summary layout and resolves its twelve required child views
 * into final fields. Both inflate overloads end in bind, which looks up each child by id in turn.
 * The first child not found ends the search, and bind throws a NullPointerException naming that
 * id. A binding therefore exists only when every view was present. The root must be a ScrollView,
 * since bind casts it to one.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.nordanex.thor.R;
import com.nordanex.thor.views.LabeledTextView;

/**
 * View binding for screen_stop_charging, the summary of a stopped session.
 */
public final class ScreenStopChargingBinding implements ViewBinding {
  /**
   * This field is private and reached only through getRoot, unlike the child views, which are
   * public final fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnGotIt;

  @NonNull
  public final ImageView ivCharging;

  /**
   * The field exposes the container itself; this binding adds nothing to it.
   */
  @NonNull
  public final LinearLayout listPriceBreakdown;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * The field is typed as LottieAnimationView, so callers can use that library's animation methods
   * without a cast.
   */
  @NonNull
  public final LottieAnimationView lottieChargingAnimation;

  /**
   * LabeledTextView is a project view type. This binding only holds it and sets nothing on it.
   */
  @NonNull
  public final LabeledTextView ltvChargingTime;

  @NonNull
  public final LabeledTextView ltvEnergyConsumed;

  @NonNull
  public final TextView tvChargingSummaryFailedDesc;

  @NonNull
  public final TextView tvChargingSummaryFailedTitle;

  @NonNull
  public final TextView tvStopChargingTitle;

  @NonNull
  public final TextView tvWaitingForData;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * no view is missing.
   */
  private ScreenStopChargingBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnClose, @NonNull MaterialButton btnGotIt, @NonNull ImageView ivCharging, @NonNull LinearLayout listPriceBreakdown, @NonNull ProgressBar loadingProgressBar, @NonNull LottieAnimationView lottieChargingAnimation, @NonNull LabeledTextView ltvChargingTime, @NonNull LabeledTextView ltvEnergyConsumed, @NonNull TextView tvChargingSummaryFailedDesc, @NonNull TextView tvChargingSummaryFailedTitle, @NonNull TextView tvStopChargingTitle, @NonNull TextView tvWaitingForData) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGotIt = btnGotIt;
    this.ivCharging = ivCharging;
    this.listPriceBreakdown = listPriceBreakdown;
    this.loadingProgressBar = loadingProgressBar;
    this.lottieChargingAnimation = lottieChargingAnimation;
    this.ltvChargingTime = ltvChargingTime;
    this.ltvEnergyConsumed = ltvEnergyConsumed;
    this.tvChargingSummaryFailedDesc = tvChargingSummaryFailedDesc;
    this.tvChargingSummaryFailedTitle = tvChargingSummaryFailedTitle;
    this.tvStopChargingTitle = tvStopChargingTitle;
    this.tvWaitingForData = tvWaitingForData;
  }

  /**
   * The covariant return type gives callers the ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Has the same effect as inflate(inflater, null, false): there is no parent, so nothing is
   * attached.
   */
  @NonNull
  public static ScreenStopChargingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it by
   * addView.
   */
  @NonNull
  public static ScreenStopChargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so root is the layout's own ScrollView rather than the
    // parent that an attached inflate returns. Attaching is done separately by addView.
    View root = inflater.inflate(R.layout.screen_stop_charging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any child is absent, and ClassCastException if rootView is not
   * a ScrollView.
   */
  @NonNull
  public static ScreenStopChargingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. Because id is set before each lookup,
    // after a break it names the view that was not found.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById searches rootView's descendants by id. Its generic return type fits the
      // declared type without an explicit cast.
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_got_it;
      MaterialButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.iv_charging;
      ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivCharging == null) {
        break missingId;
      }

      id = R.id.list_price_breakdown;
      LinearLayout listPriceBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (listPriceBreakdown == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.lottie_charging_animation;
      LottieAnimationView lottieChargingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieChargingAnimation == null) {
        break missingId;
      }

      id = R.id.ltv_charging_time;
      LabeledTextView ltvChargingTime = ViewBindings.findChildViewById(rootView, id);
      if (ltvChargingTime == null) {
        break missingId;
      }

      id = R.id.ltv_energy_consumed;
      LabeledTextView ltvEnergyConsumed = ViewBindings.findChildViewById(rootView, id);
      if (ltvEnergyConsumed == null) {
        break missingId;
      }

      id = R.id.tv_charging_summary_failed_desc;
      TextView tvChargingSummaryFailedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingSummaryFailedDesc == null) {
        break missingId;
      }

      id = R.id.tv_charging_summary_failed_title;
      TextView tvChargingSummaryFailedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingSummaryFailedTitle == null) {
        break missingId;
      }

      id = R.id.tv_stop_charging_title;
      TextView tvStopChargingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStopChargingTitle == null) {
        break missingId;
      }

      id = R.id.tv_waiting_for_data;
      TextView tvWaitingForData = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingForData == null) {
        break missingId;
      }

      // Reached only if all twelve lookups succeeded. The views are passed in field order.
      return new ScreenStopChargingBinding((ScrollView) rootView, btnClose, btnGotIt, ivCharging, listPriceBreakdown, loadingProgressBar, lottieChargingAnimation, ltvChargingTime, ltvEnergyConsumed, tvChargingSummaryFailedDesc, tvChargingSummaryFailedTitle, tvStopChargingTitle, tvWaitingForData);
    }
    // For example, if every view up to tv_stop_charging_title is found and tv_waiting_for_data is
    // not, id is R.id.tv_waiting_for_data. getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
