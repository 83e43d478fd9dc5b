/*
 * Wires the fields of a LocationRecyclerItemRenderer.ViewBinder to child views of a given source
 * view, and later clears them again. The constructor looks up each view by its id and stores it on
 * the target. unbind drops every reference. The held target is the only state: it is set once by
 * the constructor and nulled by the first unbind, so unbind may run only once per binding.
 */
package com.nordanex.thor.screens.home.locations_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import ro.engie.evhub.R;

public final class LocationRecyclerItemRenderer$ViewBinder_ViewBinding implements Unbinder {
    /**
     * Holds the bound ViewBinder until unbind; null means the bindings were already cleared.
     */
    private LocationRecyclerItemRenderer.ViewBinder target;

    public LocationRecyclerItemRenderer$ViewBinder_ViewBinding(LocationRecyclerItemRenderer.ViewBinder target,
            View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from the source or the view
        // has another type, so a layout missing any of these ids fails here rather than at first
        // use.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", MaterialCardView.class);
        target.addressText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_address, "field 'addressText'", TextView.class);
        target.distanceText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_distance, "field 'distanceText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_location_title, "field 'titleText'", TextView.class);
        target.availabilityText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_availability, "field 'availabilityText'", TextView.class);
        target.cardAvailabilityImage = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_card_availability, "field 'cardAvailabilityImage'", ImageView.class);
        target.locationTypeImage = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_location_type, "field 'locationTypeImage'", ImageView.class);
        target.locationTypeText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_location_type, "field 'locationTypeText'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationRecyclerItemRenderer.ViewBinder target = this.target;
        if (target == null) {
            // A second unbind on the same binding ends here instead of silently succeeding.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is nulled before its fields, so any later call hits the check above.
        this.target = null;
        target.rootView = null;
        target.addressText = null;
        target.distanceText = null;
        target.titleText = null;
        target.availabilityText = null;
        target.cardAvailabilityImage = null;
        target.locationTypeImage = null;
        target.locationTypeText = null;
    }
}
