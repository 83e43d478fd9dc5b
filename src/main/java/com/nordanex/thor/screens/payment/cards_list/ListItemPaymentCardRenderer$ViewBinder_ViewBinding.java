/*
 * Finds the five views of a payment-card row by id and stores them on the ViewBinder's fields,
 * then clears those fields again in unbind. A view that is missing or of the wrong type makes the
 * lookup fail with a message naming the field.
 */
package com.nordanex.thor.screens.payment.cards_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class ListItemPaymentCardRenderer$ViewBinder_ViewBinding implements Unbinder {
    private ListItemPaymentCardRenderer.ViewBinder target;

    public ListItemPaymentCardRenderer$ViewBinder_ViewBinding(ListItemPaymentCardRenderer.ViewBinder target,
            View source) {
        this.target = target;
        // The ids come from two R classes: this one and those for defaultBtn and cardNumberText.
        // Each must resolve in the inflated row.
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
        target.defaultBtn = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.ib_default, "field 'defaultBtn'",
                ImageView.class);
        target.warning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'warning'", ImageView.class);
        target.cardNumberText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_card_number,
                "field 'cardNumberText'", TextView.class);
    }

    @Override
    public void unbind() {
        ListItemPaymentCardRenderer.ViewBinder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a second unbind call hit the null check and throw, so
        // unbinding works only once.
        this.target = null;
        target.rootView = null;
        target.titleText = null;
        target.defaultBtn = null;
        target.warning = null;
        target.cardNumberText = null;
    }
}
