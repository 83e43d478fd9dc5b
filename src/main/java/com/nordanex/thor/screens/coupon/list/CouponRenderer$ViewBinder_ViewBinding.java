/*
 * Finds the four views that a coupon row's ViewBinder needs in the inflated row and assigns them
 * to its fields, then nulls those fields again in unbind. The source view must contain every id,
 * because each lookup is required. Unbind works once and throws if called again.
 */
package com.nordanex.thor.screens.coupon.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class CouponRenderer$ViewBinder_ViewBinding implements Unbinder {
    private CouponRenderer.ViewBinder target;

    /**
     * A required lookup throws when the id is missing, and the message names the field. The typed
     * lookups also check that the view has the expected class.
     */
    public CouponRenderer$ViewBinder_ViewBinding(CouponRenderer.ViewBinder target, View source) {
        this.target = target;
        target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
        target.couponImage = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_image, "field 'couponImage'",
                ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_description,
                "field 'descriptionText'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponRenderer.ViewBinder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.parentView = null;
        target.couponImage = null;
        target.titleText = null;
        target.descriptionText = null;
    }
}
