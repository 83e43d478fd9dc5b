/*
 * Connects the inner ViewBinder's four view fields to views found by id in the row, and later
 * clears them. The constructor fails at once if any required view is missing or has the wrong
 * type, so a row layout that lacks one of these ids cannot be bound. The target is kept only so
 * unbind can reach it, and unbind can run only once per binding.
 */
package com.nordanex.thor.screens.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class VehicleCompatibleConnectorsSwitchRenderer$ViewBinder_ViewBinding implements Unbinder {
    private VehicleCompatibleConnectorsSwitchRenderer.ViewBinder target;

    public VehicleCompatibleConnectorsSwitchRenderer$ViewBinder_ViewBinding(VehicleCompatibleConnectorsSwitchRenderer.ViewBinder target,
            View source) {
        this.target = target;
        target.parentView = Utils.findRequiredView(source, R.id.parent_view, "field 'parentView'");
        target.connectorImage = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_connector_icon, "field 'connectorImage'", ImageView.class);
        target.connectorEnabledSwitch = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.sw_connector_enabled, "field 'connectorEnabledSwitch'", SwitchCompat.class);
        target.availabilityConditionText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_availability_condition, "field 'availabilityConditionText'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so a second unbind finds
        // null and throws instead of clearing twice.
        VehicleCompatibleConnectorsSwitchRenderer.ViewBinder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.parentView = null;
        target.connectorImage = null;
        target.connectorEnabledSwitch = null;
        target.availabilityConditionText = null;
    }
}
