/*
 * Generated-style view binding for the row binder: the constructor looks up the add-card button
 * and the root view in the inflated row and writes them into the binder's fields, failing on any
 * missing view. unbind() nulls those fields and may run only once.
 */
package com.nordanex.thor.screens.payment.wallet.topup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordanex.thor.R;
import com.google.android.material.button.MaterialButton;

public final class ButtonListItemRenderer$ViewBinder_ViewBinding implements Unbinder {
    private ButtonListItemRenderer.ViewBinder target;

    /**
     * Each lookup throws if the id is absent from source; the quoted field name is used in that
     * error message.
     */
    public ButtonListItemRenderer$ViewBinder_ViewBinding(ButtonListItemRenderer.ViewBinder target, View source) {
        this.target = target;
        target.addCardBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_card, "field 'addCardBtn'",
                MaterialButton.class);
        target.rootView = Utils.findRequiredView(source, ro.engie.evhub.R.id.root_view, "field 'rootView'");
    }

    @Override
    public void unbind() {
        ButtonListItemRenderer.ViewBinder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before nulling fields makes a second unbind() hit the
        // IllegalStateException above.
        this.target = null;

        target.addCardBtn = null;
        target.rootView = null;
    }
}
