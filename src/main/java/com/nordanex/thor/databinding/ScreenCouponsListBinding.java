/*
 * Binds the coupons list layout to typed view references without data binding. inflate builds the
 * view tree and hands its root to bind, which looks up each required child by id, casts the root
 * to CoordinatorLayout and keeps everything in final fields. A missing child stops construction
 * with a NullPointerException naming the first absent id, so a binding instance always holds every
 * view. Once built, the object only exposes these views and keeps no other state.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from bind, through the private constructor, so callers must go through
 * inflate or bind.
 */
public final class ScreenCouponsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FloatingActionButton fabScanCoupon;

  @NonNull
  public final ImageView ivNoCoupons;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same object as the root view. bind casts the root instead of searching for it,
   * because the child lookup only searches views inside the root.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView tvError;

  private ScreenCouponsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSkip, @NonNull ConstraintLayout constraintLayout2,
      @NonNull FloatingActionButton fabScanCoupon, @NonNull ImageView ivNoCoupons,
      @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout rootLayout,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.constraintLayout2 = constraintLayout2;
    this.fabScanCoupon = fabScanCoupon;
    this.ivNoCoupons = ivNoCoupons;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCouponsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCouponsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here; the addView below does that, so the root is added
    // exactly once. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.screen_coupons_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCouponsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_skip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.fab_scan_coupon;
      FloatingActionButton fabScanCoupon = ViewBindings.findChildViewById(rootView, id);
      if (fabScanCoupon == null) {
        break missingId;
      }

      id = R.id.iv_no_coupons;
      ImageView ivNoCoupons = ViewBindings.findChildViewById(rootView, id);
      if (ivNoCoupons == null) {
        break missingId;
      }

      // This id comes from another package's R class, but the lookup and the failure path are the
      // same as for the other views.
      id = ro.engie.evhub.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new ScreenCouponsListBinding((CoordinatorLayout) rootView, btnSkip, constraintLayout2,
          fabScanCoupon, ivNoCoupons, recyclerView, rootLayout, tvError);
    }
    // This line is reached only through a break, so id still holds the lookup that failed. For
    // example, if btn_skip exists but constraintLayout2 does not, the message names
    // constraintLayout2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
