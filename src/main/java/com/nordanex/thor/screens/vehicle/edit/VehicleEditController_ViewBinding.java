/*
 * Connects the vehicle edit screen's layout to its controller. Each view is looked up in the
 * inflated source and assigned to the matching controller field. The save and delete buttons also
 * get click listeners that call the controller's handlers. Those two button views are kept here so
 * unbind can detach their listeners after nulling every field, and unbind may run only once.
 */
package com.nordanex.thor.screens.vehicle.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.nordanex.thor.R;
import com.nordanex.thor.views.ButtonManagingToolbar;
import com.nordanex.thor.views.ExtendedTextInputEditText;
import com.nordanex.thor.views.MaterialSpinner;
import com.nordanex.thor.views.TitleSummarySwitch;
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow;

public final class VehicleEditController_ViewBinding implements Unbinder {
  private VehicleEditController target;

  /**
   * This view is kept only so unbind can remove the listener set in the constructor, since the
   * controller's own field is nulled before that.
   */
  private View saveButtonView;

  private View deleteButtonView;

  public VehicleEditController_ViewBinding(final VehicleEditController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, so a layout that drops or retypes a view fails at bind time.
    target.acPlugTypeSpinner = Utils.findRequiredViewAsType(source, R.id.sp_plug_type_ac, "field 'acPlugTypeSpinner'", MaterialSpinner.class);
    target.dcPlugTypeSpinner = Utils.findRequiredViewAsType(source, R.id.sp_plug_type_dc, "field 'dcPlugTypeSpinner'", MaterialSpinner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.toolbar, "field 'toolbar'", ButtonManagingToolbar.class);
    target.maxPowerAcText = Utils.findRequiredViewAsType(source, R.id.et_max_power_ac, "field 'maxPowerAcText'", ExtendedTextInputEditText.class);
    target.maxPowerAcTil = Utils.findRequiredViewAsType(source, R.id.til_max_power_ac, "field 'maxPowerAcTil'", TextInputLayout.class);
    target.maxPowerDcText = Utils.findRequiredViewAsType(source, R.id.et_max_power_dc, "field 'maxPowerDcText'", ExtendedTextInputEditText.class);
    target.maxPowerDcTil = Utils.findRequiredViewAsType(source, R.id.til_max_power_dc, "field 'maxPowerDcTil'", TextInputLayout.class);
    // One lookup serves both the field and the click handler; castView then checks the type, as
    // findRequiredViewAsType does for the other views.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'saveButton' and method 'onSaveClicked'");
    target.saveButton = Utils.castView(view, R.id.btn_save, "field 'saveButton'", MaterialButton.class);
    saveButtonView = view;
    // The debouncing listener ignores clicks that come before the previous click's reset has run
    // on the main thread, so a fast double tap calls onSaveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, ro.engie.evhub.R.id.btn_remove, "field 'deleteButton' and method 'onDeleteClicked'");
    target.deleteButton = Utils.castView(view, ro.engie.evhub.R.id.btn_remove, "field 'deleteButton'", MaterialButton.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked(p0);
      }
    });
    target.dcEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.sw_dc_connector_enabled, "field 'dcEnabledSwitch'", TitleSummarySwitch.class);
    target.acEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.sw_ac_connector_enabled, "field 'acEnabledSwitch'", TitleSummarySwitch.class);
    // The model spinner is the view with the id spinner_year.
    target.modelSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_year, "field 'modelSpinner'", MaterialSpinner.class);
    target.rangeText = Utils.findRequiredViewAsType(source, R.id.et_range, "field 'rangeText'", ExtendedTextInputEditText.class);
    target.rangeTil = Utils.findRequiredViewAsType(source, R.id.til_range, "field 'rangeTil'", TextInputLayout.class);
    target.capacityText = Utils.findRequiredViewAsType(source, R.id.et_capacity, "field 'capacityText'", ExtendedTextInputEditText.class);
    target.capacityTil = Utils.findRequiredViewAsType(source, R.id.til_capacity, "field 'capacityTil'", TextInputLayout.class);
    target.vehicleModelText = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_model, "field 'vehicleModelText'", TextView.class);
    target.flowButtons = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.f_buttons, "field 'flowButtons'", WrappedHorizontalVerticalButtonsFlow.class);
    // This is bound as a plain View, so any view type with this id works as the loading indicator.
    target.progressView = Utils.findRequiredView(source, R.id.loading_indicator, "field 'progressView'");
  }

  @Override
  public void unbind() {
    VehicleEditController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acPlugTypeSpinner = null;
    target.dcPlugTypeSpinner = null;
    target.toolbar = null;
    target.maxPowerAcText = null;
    target.maxPowerAcTil = null;
    target.maxPowerDcText = null;
    target.maxPowerDcTil = null;
    target.saveButton = null;
    target.deleteButton = null;
    target.dcEnabledSwitch = null;
    target.acEnabledSwitch = null;
    target.modelSpinner = null;
    target.rangeText = null;
    target.rangeTil = null;
    target.capacityText = null;
    target.capacityTil = null;
    target.vehicleModelText = null;
    target.flowButtons = null;
    target.progressView = null;

    // Removing the listeners drops the anonymous classes that hold the controller, so the views no
    // longer reach it.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
