/*
 * Binds and releases the six views of a PaymentCardRenderer.ViewBinder. The constructor finds each
 * view by id in source, checks its type, and writes it into the target's field. A missing or
 * wrongly typed view throws, and the message names the field. unbind nulls every field and drops
 * the target, so calling unbind a second time throws.
 */
package com.nordanex.thor.screens.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.divider.MaterialDivider;

import ro.engie.evhub.R;

public final class PaymentCardRenderer$ViewBinder_ViewBinding implements Unbinder {
  private PaymentCardRenderer.ViewBinder target;

  public PaymentCardRenderer$ViewBinder_ViewBinding(PaymentCardRenderer.ViewBinder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'",
        TextView.class);
    target.defaultBtn = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ib_default, "field 'defaultBtn'",
        ImageView.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'warning'",
        ImageView.class);
    target.cardNumberText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_card_number,
        "field 'cardNumberText'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.divider, "field 'divider'",
        MaterialDivider.class);
  }

  @Override
  public void unbind() {
    PaymentCardRenderer.ViewBinder target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind hits this check
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleText = null;
    target.defaultBtn = null;
    target.warning = null;
    target.cardNumberText = null;
    target.divider = null;
  }
}
