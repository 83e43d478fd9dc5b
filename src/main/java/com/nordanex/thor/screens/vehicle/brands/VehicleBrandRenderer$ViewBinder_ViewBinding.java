/*
 * Wires a VehicleBrandRenderer.ViewBinder by finding required children of a source view by id and
 * assigning them to its fields. Each lookup in the constructor fails with an exception if the view
 * is absent or, for typed fields, of another type. unbind() clears every field and may succeed
 * only once per binding.
 */
package com.nordanex.thor.screens.vehicle.brands;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.engie.evhub.R;

public final class VehicleBrandRenderer$ViewBinder_ViewBinding implements Unbinder {
  private VehicleBrandRenderer.ViewBinder target;

  public VehicleBrandRenderer$ViewBinder_ViewBinding(VehicleBrandRenderer.ViewBinder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.brandText = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.tv_vehicle_brand, "field 'brandText'",
        TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.iv_arrow, "field 'arrowImage'",
        ImageView.class);
    target.vehicles = Utils.findRequiredViewAsType(source, com.nordanex.thor.R.id.list_vehicles, "field 'vehicles'",
        ListView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and this.target nulled first, so any later unbind() call
    // hits the exception below.
    VehicleBrandRenderer.ViewBinder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the binder's references to the views.
    target.root = null;
    target.brandText = null;
    target.arrowImage = null;
    target.vehicles = null;
  }
}
