/*
 * Connects the row holder's four view fields to views inside a row, and clears them again. The
 * constructor looks each id up in the given row view and fails if a view is missing or has the
 * wrong type. unbind sets the fields back to null.
 */
package com.nordanex.thor.screens.rfid;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class RFIDRenderer$ViewBinder_ViewBinding implements Unbinder {
    private RFIDRenderer.ViewBinder target;

    public RFIDRenderer$ViewBinder_ViewBinding(RFIDRenderer.ViewBinder target, View source) {
        this.target = target;
        target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
        target.statusImageText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_image,
                "field 'statusImageText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_description,
                "field 'descriptionText'", TextView.class);
    }

    @Override
    public void unbind() {
        RFIDRenderer.ViewBinder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind call hits the check above and throws
        // instead of clearing twice.
        this.target = null;

        target.parentView = null;
        target.statusImageText = null;
        target.titleText = null;
        target.descriptionText = null;
    }
}
