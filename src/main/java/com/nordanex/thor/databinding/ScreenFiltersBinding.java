/*
 * Binds the filters layout to typed view references. inflate builds the tree from screen_filters,
 * and bind looks up fourteen required children by id. It then passes them, with the root cast to
 * CoordinatorLayout, to the private constructor. The lookups run in a fixed order, and the first
 * one that returns null ends the labeled block and throws. So a constructed binding always has
 * every field set, and the class keeps no other state.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Construction goes only through bind, which is why every public field can be final and non-null.
 */
public final class ScreenFiltersBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot; it is a different view from rootLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ChipGroup amountChipGroup;

  @NonNull
  public final MaterialButton btnApplyFilters;

  @NonNull
  public final MaterialButton btnResetFilters;

  @NonNull
  public final LinearLayout chargerAttributesList;

  @NonNull
  public final WrappedHorizontalVerticalButtonsFlow fButtons;

  @NonNull
  public final RecyclerView plugTypeList;

  /**
   * A child ConstraintLayout found by id inside the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvChargersTitle;

  @NonNull
  public final TextView tvCurrentPower;

  @NonNull
  public final TextView tvCurrentPowerNoLimitations;

  @NonNull
  public final TextView tvMinPowerLabel;

  @NonNull
  public final TextView tvPlugsTitle;

  @NonNull
  public final TextView tvPoiTitle;

  private ScreenFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ChipGroup amountChipGroup, @NonNull MaterialButton btnApplyFilters,
      @NonNull MaterialButton btnResetFilters, @NonNull LinearLayout chargerAttributesList,
      @NonNull WrappedHorizontalVerticalButtonsFlow fButtons,
      @NonNull RecyclerView plugTypeList, @NonNull ConstraintLayout rootLayout,
      @NonNull SeekBar seekBar, @NonNull TextView tvChargersTitle, @NonNull TextView tvCurrentPower,
      @NonNull TextView tvCurrentPowerNoLimitations, @NonNull TextView tvMinPowerLabel,
      @NonNull TextView tvPlugsTitle, @NonNull TextView tvPoiTitle) {
    this.rootView = rootView;
    this.amountChipGroup = amountChipGroup;
    this.btnApplyFilters = btnApplyFilters;
    this.btnResetFilters = btnResetFilters;
    this.chargerAttributesList = chargerAttributesList;
    this.fButtons = fButtons;
    this.plugTypeList = plugTypeList;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.tvChargersTitle = tvChargersTitle;
    this.tvCurrentPower = tvCurrentPower;
    this.tvCurrentPowerNoLimitations = tvCurrentPowerNoLimitations;
    this.tvMinPowerLabel = tvMinPowerLabel;
    this.tvPlugsTitle = tvPlugsTitle;
    this.tvPoiTitle = tvPoiTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so no layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the next step does the attaching, so the root is added
    // once. Passing attachToParent true with a null parent ends in a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.screen_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenFiltersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // In this labeled block, a break skips the remaining lookups and the constructor call. Control
    // falls to the throw below with id still set to the failed lookup.
    missingId: {
      id = R.id.amount_chip_group;
      // Lookups follow the field order, so when several views are missing only the first, here
      // amount_chip_group, is reported.
      ChipGroup amountChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountChipGroup == null) {
        break missingId;
      }

      id = R.id.btn_apply_filters;
      MaterialButton btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.btn_reset_filters;
      MaterialButton btnResetFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilters == null) {
        break missingId;
      }

      id = R.id.charger_attributes_list;
      LinearLayout chargerAttributesList = ViewBindings.findChildViewById(rootView, id);
      if (chargerAttributesList == null) {
        break missingId;
      }

      // This id comes from another package's R class, but it is still searched for among the views
      // inside rootView.
      id = ro.engie.evhub.R.id.f_buttons;
      WrappedHorizontalVerticalButtonsFlow fButtons = ViewBindings.findChildViewById(rootView, id);
      if (fButtons == null) {
        break missingId;
      }

      id = R.id.plug_type_list;
      RecyclerView plugTypeList = ViewBindings.findChildViewById(rootView, id);
      if (plugTypeList == null) {
        break missingId;
      }

      // Found through the child search, so this id must sit on a view inside the root or bind
      // throws.
      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_chargers_title;
      TextView tvChargersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChargersTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_power;
      TextView tvCurrentPower = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPower == null) {
        break missingId;
      }

      id = R.id.tv_current_power_no_limitations;
      TextView tvCurrentPowerNoLimitations = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPowerNoLimitations == null) {
        break missingId;
      }

      id = R.id.tv_min_power_label;
      TextView tvMinPowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPowerLabel == null) {
        break missingId;
      }

      id = R.id.tv_plugs_title;
      TextView tvPlugsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlugsTitle == null) {
        break missingId;
      }

      id = R.id.tv_poi_title;
      TextView tvPoiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPoiTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout,
      // even when every child was found.
      return new ScreenFiltersBinding((CoordinatorLayout) rootView, amountChipGroup, btnApplyFilters,
          btnResetFilters, chargerAttributesList, fButtons, plugTypeList, rootLayout, seekBar,
          tvChargersTitle, tvCurrentPower, tvCurrentPowerNoLimitations, tvMinPowerLabel,
          tvPlugsTitle, tvPoiTitle);
    }
    // getResourceName turns the failed id into its full resource name for the message. For
    // example, a missing seek bar yields a name ending in id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
