/*
 * Gives typed, non-null references to the views of the start-charging screen layout. The inflate
 * methods create the layout without letting the inflater attach it, optionally add it to the
 * parent themselves, and then pass the view tree to bind. bind looks up each required child by
 * resource id in a fixed order, and the first lookup that returns null aborts the whole binding
 * with a NullPointerException naming that id's resource. The root view is cast rather than looked
 * up, so it is reachable both through getRoot() and through the root field.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nordanex.thor.R;
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ScreenStartChargingBinding implements ViewBinding {
  /**
   * Backing value for getRoot(); bind passes the same object here and to root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding for the included app bar, built by AppBarPlainBinding.bind from the child found under
   * R.id.app_bar rather than kept as the raw view.
   */
  @NonNull
  public final AppBarPlainBinding appBar;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnSupport;

  @NonNull
  public final WrappedHorizontalVerticalButtonsFlow fButtons;

  @NonNull
  public final FloatingActionButton fabPoiVisitPage;

  /**
   * ConstraintLayout Group; changing its visibility changes all the views it references together.
   */
  @NonNull
  public final Group groupPoi;

  @NonNull
  public final Group groupStartCharging;

  @NonNull
  public final ImageView ivPoi;

  @NonNull
  public final LottieAnimationView lottieWaitingForChargingToStart;

  /**
   * The root view itself, cast to CoordinatorLayout rather than found as a child by id; it is
   * identical to rootView.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPoiDesc;

  @NonNull
  public final TextView tvPoiTitle;

  /**
   * Private, so instances come only from bind, which checks every view first; this keeps all
   * public fields non-null.
   */
  private ScreenStartChargingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarPlainBinding appBar, @NonNull MaterialButton btnAction,
      @NonNull MaterialButton btnContinue, @NonNull MaterialButton btnSupport,
      @NonNull WrappedHorizontalVerticalButtonsFlow fButtons,
      @NonNull FloatingActionButton fabPoiVisitPage, @NonNull Group groupPoi,
      @NonNull Group groupStartCharging, @NonNull ImageView ivPoi,
      @NonNull LottieAnimationView lottieWaitingForChargingToStart,
      @NonNull CoordinatorLayout root, @NonNull TextView tvErrorMsg, @NonNull TextView tvInfo,
      @NonNull TextView tvPoiDesc, @NonNull TextView tvPoiTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAction = btnAction;
    this.btnContinue = btnContinue;
    this.btnSupport = btnSupport;
    this.fButtons = fButtons;
    this.fabPoiVisitPage = fabPoiVisitPage;
    this.groupPoi = groupPoi;
    this.groupStartCharging = groupStartCharging;
    this.ivPoi = ivPoi;
    this.lottieWaitingForChargingToStart = lottieWaitingForChargingToStart;
    this.root = root;
    this.tvErrorMsg = tvErrorMsg;
    this.tvInfo = tvInfo;
    this.tvPoiDesc = tvPoiDesc;
    this.tvPoiTitle = tvPoiTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenStartChargingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created detached and no parent layout params
    // are generated for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenStartChargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachToParent true the view is added below
    // instead, which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.screen_start_charging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenStartChargingBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the error message can name the
    // view that was missing.
    int id;
    // Any break leaves this labeled block and skips the return, falling through to the exception;
    // only a complete run returns from inside it.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included layout is bound here, before the remaining lookups, so its own binding runs
      // even if a later view turns out to be missing.
      AppBarPlainBinding binding_appBar = AppBarPlainBinding.bind(appBar);

      id = R.id.btn_action;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_support;
      MaterialButton btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = ro.engie.evhub.R.id.f_buttons;
      WrappedHorizontalVerticalButtonsFlow fButtons = ViewBindings.findChildViewById(rootView, id);
      if (fButtons == null) {
        break missingId;
      }

      id = R.id.fab_poi_visit_page;
      FloatingActionButton fabPoiVisitPage = ViewBindings.findChildViewById(rootView, id);
      if (fabPoiVisitPage == null) {
        break missingId;
      }

      id = R.id.group_poi;
      Group groupPoi = ViewBindings.findChildViewById(rootView, id);
      if (groupPoi == null) {
        break missingId;
      }

      id = R.id.group_start_charging;
      Group groupStartCharging = ViewBindings.findChildViewById(rootView, id);
      if (groupStartCharging == null) {
        break missingId;
      }

      id = R.id.iv_poi;
      ImageView ivPoi = ViewBindings.findChildViewById(rootView, id);
      if (ivPoi == null) {
        break missingId;
      }

      id = R.id.lottie_waiting_for_charging_to_start;
      LottieAnimationView lottieWaitingForChargingToStart = ViewBindings.findChildViewById(rootView, id);
      if (lottieWaitingForChargingToStart == null) {
        break missingId;
      }

      // Cast, not looked up, so there is no null check and id is left unchanged; a root that is
      // not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_poi_desc;
      TextView tvPoiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPoiDesc == null) {
        break missingId;
      }

      id = R.id.tv_poi_title;
      TextView tvPoiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPoiTitle == null) {
        break missingId;
      }

      return new ScreenStartChargingBinding((CoordinatorLayout) rootView, binding_appBar, btnAction,
          btnContinue, btnSupport, fButtons, fabPoiVisitPage, groupPoi, groupStartCharging, ivPoi,
          lottieWaitingForChargingToStart, root, tvErrorMsg, tvInfo, tvPoiDesc, tvPoiTitle);
    }
    // getResourceName gives the full "package:type/entry" name of the last id tried, for example
    // the tv_info entry if that was the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
