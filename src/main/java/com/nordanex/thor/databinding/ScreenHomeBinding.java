/*
 * Binds the home screen layout to typed references for its floating action buttons, their status
 * icon and container, and a view pager. inflate creates the tree from screen_home, and bind
 * resolves seven required children by id. It then casts the root to CoordinatorLayout and builds
 * the binding. The first missing child aborts with a NullPointerException naming its id, and no
 * other state is kept.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.nordanex.thor.R;
import com.nordanex.thor.views.ViewLabelFab;
import com.nordanex.thor.views.ViewLabelFabStatus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Only bind creates instances, so every field is set once and is never null afterwards.
 */
public final class ScreenHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabCharge;

  /**
   * fabChargeBooking and fabChargeScan share the ViewLabelFab type but are found by different ids.
   */
  @NonNull
  public final ViewLabelFab fabChargeBooking;

  @NonNull
  public final ViewLabelFabStatus fabChargeCurrent;

  @NonNull
  public final ViewLabelFab fabChargeScan;

  @NonNull
  public final ImageView ivFabStatus;

  @NonNull
  public final FrameLayout mainFabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ScreenHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabCharge, @NonNull ViewLabelFab fabChargeBooking,
      @NonNull ViewLabelFabStatus fabChargeCurrent, @NonNull ViewLabelFab fabChargeScan,
      @NonNull ImageView ivFabStatus, @NonNull FrameLayout mainFabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fabCharge = fabCharge;
    this.fabChargeBooking = fabChargeBooking;
    this.fabChargeCurrent = fabChargeCurrent;
    this.fabChargeScan = fabChargeScan;
    this.ivFabStatus = ivFabStatus;
    this.mainFabLayout = mainFabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.screen_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block to the throw, which skips the lookups after it.
    missingId: {
      id = R.id.fab_charge;
      FloatingActionButton fabCharge = ViewBindings.findChildViewById(rootView, id);
      if (fabCharge == null) {
        break missingId;
      }

      id = R.id.fab_charge_booking;
      ViewLabelFab fabChargeBooking = ViewBindings.findChildViewById(rootView, id);
      if (fabChargeBooking == null) {
        break missingId;
      }

      id = R.id.fab_charge_current;
      ViewLabelFabStatus fabChargeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (fabChargeCurrent == null) {
        break missingId;
      }

      id = R.id.fab_charge_scan;
      ViewLabelFab fabChargeScan = ViewBindings.findChildViewById(rootView, id);
      if (fabChargeScan == null) {
        break missingId;
      }

      id = R.id.iv_fab_status;
      ImageView ivFabStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivFabStatus == null) {
        break missingId;
      }

      id = R.id.main_fab_layout;
      FrameLayout mainFabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFabLayout == null) {
        break missingId;
      }

      // This id comes from another package's R class, but it is searched for inside rootView like
      // the others.
      id = ro.engie.evhub.R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ScreenHomeBinding((CoordinatorLayout) rootView, fabCharge, fabChargeBooking,
          fabChargeCurrent, fabChargeScan, ivFabStatus, mainFabLayout, viewPager);
    }
    // id still holds the failed lookup. For example, if fab_charge is present but
    // fab_charge_booking is not, the message names fab_charge_booking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
