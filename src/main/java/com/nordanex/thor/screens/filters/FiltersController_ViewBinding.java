/*
 * Connects FiltersController to the filters layout. The constructor fills each of the controller's
 * view fields by id and routes the reset and apply buttons to onBtnResetClicked and
 * onBtnApplyClicked. unbind is to be called once. After it, the controller holds no views and the
 * buttons have no listeners.
 */
package com.nordanex.thor.screens.filters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.nordanex.thor.R;
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow;

public final class FiltersController_ViewBinding implements Unbinder {
  private FiltersController target;

  /**
   * Held so that unbind can clear this button's listener after it has already nulled the
   * controller's fields.
   */
  private View btnResetView;

  private View btnApplyView;

  public FiltersController_ViewBinding(final FiltersController target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when the layout lacks the id. A
    // layout change that drops a view therefore breaks here, not at first use.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.filtersList = Utils.findRequiredViewAsType(source, R.id.plug_type_list, "field 'filtersList'", RecyclerView.class);
    target.poiChipGroup = Utils.findRequiredViewAsType(source, R.id.amount_chip_group, "field 'poiChipGroup'", ChipGroup.class);
    // A clickable view is found once, cast to MaterialButton for the field, and then given its
    // listener. The cast fails if the view has another type.
    view = Utils.findRequiredView(source, R.id.btn_reset_filters, "field 'btnReset' and method 'onBtnResetClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset_filters, "field 'btnReset'", MaterialButton.class);
    btnResetView = view;
    // Debounced: repeat taps that come before the main thread moves on are dropped, so reset or
    // apply runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_filters, "field 'btnApply' and method 'onBtnApplyClicked'");
    target.btnApply = Utils.castView(view, R.id.btn_apply_filters, "field 'btnApply'", MaterialButton.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnApplyClicked();
      }
    });
    target.minPowerLabelText = Utils.findRequiredViewAsType(source, R.id.tv_min_power_label, "field 'minPowerLabelText'", TextView.class);
    target.plugsTitleText = Utils.findRequiredViewAsType(source, R.id.tv_plugs_title, "field 'plugsTitleText'", TextView.class);
    target.chargersTitleText = Utils.findRequiredViewAsType(source, R.id.tv_chargers_title, "field 'chargersTitleText'", TextView.class);
    target.poiTitleText = Utils.findRequiredViewAsType(source, R.id.tv_poi_title, "field 'poiTitleText'", TextView.class);
    target.chargerAttributesList = Utils.findRequiredViewAsType(source, R.id.charger_attributes_list, "field 'chargerAttributesList'", LinearLayout.class);
    target.currentPowerNoLimitations = Utils.findRequiredViewAsType(source, R.id.tv_current_power_no_limitations, "field 'currentPowerNoLimitations'", TextView.class);
    target.currentPower = Utils.findRequiredViewAsType(source, R.id.tv_current_power, "field 'currentPower'", TextView.class);
    target.flowButtons = Utils.findRequiredViewAsType(source, ro.engie.evhub.R.id.f_buttons, "field 'flowButtons'", WrappedHorizontalVerticalButtonsFlow.class);
  }

  @Override
  public void unbind() {
    FiltersController target = this.target;
    // Nulling this.target before the fields makes any later unbind throw instead of clearing a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.filtersList = null;
    target.poiChipGroup = null;
    target.btnReset = null;
    target.btnApply = null;
    target.minPowerLabelText = null;
    target.plugsTitleText = null;
    target.chargersTitleText = null;
    target.poiTitleText = null;
    target.chargerAttributesList = null;
    target.currentPowerNoLimitations = null;
    target.currentPower = null;
    target.flowButtons = null;

    // The listeners capture the controller, so they are removed to let it go along with the views.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
