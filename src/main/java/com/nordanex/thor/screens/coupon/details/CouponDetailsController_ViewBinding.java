/*
 * Connects CouponDetailsController's fields to the views of its layout, and clears them again. The
 * constructor looks up each required view by id, assigns it to the controller's field, and gives
 * the visit-page and delete buttons debounced click listeners that call the controller's handlers.
 * unbind must come after the constructor and only once: it nulls the fields, removes the listeners
 * and drops the controller.
 */
package com.nordanex.thor.screens.coupon.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import ro.engie.evhub.R;

public final class CouponDetailsController_ViewBinding implements Unbinder {
  private CouponDetailsController target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View visitPageBtnView;

  private View deleteBtnView;

  public CouponDetailsController_ViewBinding(final CouponDetailsController target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes the lookup throw, so the
    // controller never gets a null field here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.couponNameText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_coupon_name, "field 'couponNameText'", TextView.class);
    target.couponDescText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_coupon_desc, "field 'couponDescText'", TextView.class);
    target.expiryDateText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_expiry_date, "field 'expiryDateText'", TextView.class);
    target.couponCard = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.cv_coupon, "field 'couponCard'", CardView.class);
    target.couponImage = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_coupon, "field 'couponImage'", ImageView.class);
    // The same view fills the field and receives the listener, which is why it is fetched once and
    // then cast.
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_visit_page, "field 'visitPageBtn' and method 'onVisitPageClicked'");
    target.visitPageBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_visit_page, "field 'visitPageBtn'", MaterialButton.class);
    visitPageBtnView = view;
    // The debouncing listener ignores a repeated tap that arrives too soon after the last one, so
    // a fast double tap calls onVisitPageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitPageClicked();
      }
    });
    view = Utils.findRequiredView(source, com.nordanex.thor.R.id.btn_delete, "field 'deleteBtn' and method 'onDeleteClicked'");
    target.deleteBtn = Utils.castView(view, com.nordanex.thor.R.id.btn_delete, "field 'deleteBtn'", MaterialButton.class);
    deleteBtnView = view;
    // Delete gets the same debouncing, so a double tap cannot call onDeleteClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CouponDetailsController target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.couponNameText = null;
    target.couponDescText = null;
    target.expiryDateText = null;
    target.couponCard = null;
    target.couponImage = null;
    target.visitPageBtn = null;
    target.deleteBtn = null;

    // Removing the listeners stops the kept views from calling into a controller that has been let
    // go.
    visitPageBtnView.setOnClickListener(null);
    visitPageBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
