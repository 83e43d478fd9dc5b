/*
 * Assigns the payment card details views to a PaymentCardDetailsController and nulls them on
 * unbind. No listeners are set, so unbinding only clears those eight fields.
 */
package com.nordanex.thor.screens.payment.payment_card_details;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;

/**
 * Binds the card details views onto a PaymentCardDetailsController. Every lookup is required, so a
 * missing id throws here. The btnRemove and toolbar ids come from ro.engie.evhub.R, the others
 * from com.nordanex.thor.R.
 */
public final class PaymentCardDetailsController_ViewBinding implements Unbinder {
  private PaymentCardDetailsController target;

  public PaymentCardDetailsController_ViewBinding(PaymentCardDetailsController target, View source) {
    this.target = target;

    // cardView is bound as a plain View, so any view class at this id passes.
    target.cardView = Utils.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardIssuerText = Utils.findRequiredViewAsType(source, R.id.tv_card_issuer, "field 'cardIssuerText'", TextView.class);
    target.cardNumberText = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'cardNumberText'", TextView.class);
    target.dateExpiredText = Utils.findRequiredViewAsType(source, R.id.tv_date_expiry, "field 'dateExpiredText'", TextView.class);
    // btnRemove and actionButton are typed as TextView, so any TextView subclass, including
    // Button, passes the cast.
    target.btnRemove = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.btn_remove, "field 'btnRemove'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoText'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'actionButton'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PaymentCardDetailsController target = this.target;
    // unbind works once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.cardIssuerText = null;
    target.cardNumberText = null;
    target.dateExpiredText = null;
    target.btnRemove = null;
    target.infoText = null;
    target.actionButton = null;
    target.toolbar = null;
  }
}
