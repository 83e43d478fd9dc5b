/*
 * Fills the booking details screen's view fields in its controller, sixteen in all, from ids in
 * the given layout, and clears them on unbind. It sets no click listeners, so unbind has only
 * fields to clear.
 */
package com.nordanex.thor.screens.booking.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nordanex.thor.R;
import com.nordanex.thor.views.LabeledTextView;

public final class BookingDetailsController_ViewBinding implements Unbinder {
  private BookingDetailsController target;

  public BookingDetailsController_ViewBinding(BookingDetailsController target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field in its message, if the layout lacks the id or the
    // view has another type. A layout change that breaks a field therefore shows up as soon as the
    // screen binds.
    target.addressText = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressText'", TextView.class);
    target.chargePointText = Utils.findRequiredViewAsType(source, R.id.tv_charge_point, "field 'chargePointText'", TextView.class);
    target.chargePointLabelText = Utils.findRequiredViewAsType(source, R.id.tv_charge_point_label, "field 'chargePointLabelText'", TextView.class);
    target.connectorImage = Utils.findRequiredViewAsType(source, R.id.iv_connector_icon, "field 'connectorImage'", ImageView.class);
    target.connectorText = Utils.findRequiredViewAsType(source, R.id.tv_connector, "field 'connectorText'", TextView.class);
    target.connectorLabelText = Utils.findRequiredViewAsType(source, R.id.tv_connector_label, "field 'connectorLabelText'", TextView.class);
    // The window's two ends are bound as LabeledTextView rather than plain TextView, so the layout
    // must use that type for these ids.
    target.fromLtv = Utils.findRequiredViewAsType(source, R.id.ltv_from, "field 'fromLtv'", LabeledTextView.class);
    target.toLtv = Utils.findRequiredViewAsType(source, R.id.ltv_to, "field 'toLtv'", LabeledTextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.tv_select_message, "field 'messageText'", TextView.class);
    target.navigateBtn = Utils.findRequiredViewAsType(source, R.id.fab_navigate, "field 'navigateBtn'", FloatingActionButton.class);
    target.locationDetailsText = Utils.findRequiredViewAsType(source, R.id.tv_location_details, "field 'locationDetailsText'", TextView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.btn_start_charging, "field 'startBtn'", MaterialButton.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelBtn'", MaterialButton.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'editBtn'", MaterialButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The screen's only RecyclerView. Its module gives this screen a single data source, the one
    // that holds points of interest.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookingDetailsController target = this.target;
    // Clearing the target before the fields makes a repeated unbind throw rather than clear the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the controller no longer holds the old view tree once unbound.
    target.addressText = null;
    target.chargePointText = null;
    target.chargePointLabelText = null;
    target.connectorImage = null;
    target.connectorText = null;
    target.connectorLabelText = null;
    target.fromLtv = null;
    target.toLtv = null;
    target.messageText = null;
    target.navigateBtn = null;
    target.locationDetailsText = null;
    target.startBtn = null;
    target.cancelBtn = null;
    target.editBtn = null;
    target.toolbar = null;
    target.list = null;
  }
}
