/*
 * Finds the brands screen's toolbar and list in the inflated view and stores them in the
 * controller's fields; unbind nulls both so the controller stops holding the views.
 */
package com.nordanex.thor.screens.vehicle.brands;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class VehicleBrandsController_ViewBinding implements Unbinder {
  private VehicleBrandsController target;

  public VehicleBrandsController_ViewBinding(VehicleBrandsController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.brandVehiclesList = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.brand_vehicles_list, "field 'brandVehiclesList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VehicleBrandsController target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.brandVehiclesList = null;
  }
}
