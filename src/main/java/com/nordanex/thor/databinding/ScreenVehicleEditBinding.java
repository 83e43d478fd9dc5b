/*
 * Holds typed references to every view of the vehicle edit layout: four text fields with four
 * input layouts, three spinners, two switches, the action buttons, a scroll container and the
 * model label. The inflate methods create the layout and hand its root to bind. bind checks each
 * child id in a fixed order and binds the nested app bar through its own binding. It returns only
 * when all nineteen lookups succeed; the first missing id stops the chain and is reported by
 * resource name in a NullPointerException, and a root that is not a CoordinatorLayout fails at the
 * final cast.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordanex.thor.R;
import com.nordanex.thor.views.ExtendedTextInputEditText;
import com.nordanex.thor.views.MaterialSpinner;
import com.nordanex.thor.views.TitleSummarySwitch;
import com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding for the R.layout.screen_vehicle_edit views.
 */
public final class ScreenVehicleEditBinding implements ViewBinding {
    /**
     * Root of the layout, exposed only through getRoot; bind casts the given view to this type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Binding of the included app bar, built from the view found under app_bar before any other
     * lookup runs.
     */
    @NonNull
    public final AppBarPlainBinding appBar;

    @NonNull
    public final MaterialButton btnRemove;

    @NonNull
    public final MaterialButton btnSave;

    /**
     * Each ExtendedTextInputEditText field is found by its own id, independently of the
     * TextInputLayout fields; bind does not check how the two are nested.
     */
    @NonNull
    public final ExtendedTextInputEditText etCapacity;

    @NonNull
    public final ExtendedTextInputEditText etMaxPowerAc;

    @NonNull
    public final ExtendedTextInputEditText etMaxPowerDc;

    @NonNull
    public final ExtendedTextInputEditText etRange;

    @NonNull
    public final WrappedHorizontalVerticalButtonsFlow fButtons;

    @NonNull
    public final NestedScrollView scrollView3;

    /**
     * bind checks only that each spinner view exists; it sets no items or selection.
     */
    @NonNull
    public final MaterialSpinner spPlugTypeAc;

    @NonNull
    public final MaterialSpinner spPlugTypeDc;

    @NonNull
    public final MaterialSpinner spinnerYear;

    /**
     * Like the spinners, both switches are only located here; their state is left as the layout
     * defines it.
     */
    @NonNull
    public final TitleSummarySwitch swAcConnectorEnabled;

    @NonNull
    public final TitleSummarySwitch swDcConnectorEnabled;

    @NonNull
    public final TextInputLayout tilCapacity;

    @NonNull
    public final TextInputLayout tilMaxPowerAc;

    @NonNull
    public final TextInputLayout tilMaxPowerDc;

    @NonNull
    public final TextInputLayout tilRange;

    @NonNull
    public final TextView tvVehicleModel;

    /**
     * Receives the lookup results in the same order bind finds them. The constructor is private,
     * so every instance comes from bind with all references non-null.
     */
    private ScreenVehicleEditBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarPlainBinding appBar, @NonNull MaterialButton btnRemove,
            @NonNull MaterialButton btnSave, @NonNull ExtendedTextInputEditText etCapacity,
            @NonNull ExtendedTextInputEditText etMaxPowerAc,
            @NonNull ExtendedTextInputEditText etMaxPowerDc,
            @NonNull ExtendedTextInputEditText etRange,
            @NonNull WrappedHorizontalVerticalButtonsFlow fButtons,
            @NonNull NestedScrollView scrollView3, @NonNull MaterialSpinner spPlugTypeAc,
            @NonNull MaterialSpinner spPlugTypeDc, @NonNull MaterialSpinner spinnerYear,
            @NonNull TitleSummarySwitch swAcConnectorEnabled,
            @NonNull TitleSummarySwitch swDcConnectorEnabled, @NonNull TextInputLayout tilCapacity,
            @NonNull TextInputLayout tilMaxPowerAc, @NonNull TextInputLayout tilMaxPowerDc,
            @NonNull TextInputLayout tilRange, @NonNull TextView tvVehicleModel) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnRemove = btnRemove;
        this.btnSave = btnSave;
        this.etCapacity = etCapacity;
        this.etMaxPowerAc = etMaxPowerAc;
        this.etMaxPowerDc = etMaxPowerDc;
        this.etRange = etRange;
        this.fButtons = fButtons;
        this.scrollView3 = scrollView3;
        this.spPlugTypeAc = spPlugTypeAc;
        this.spPlugTypeDc = spPlugTypeDc;
        this.spinnerYear = spinnerYear;
        this.swAcConnectorEnabled = swAcConnectorEnabled;
        this.swDcConnectorEnabled = swDcConnectorEnabled;
        this.tilCapacity = tilCapacity;
        this.tilMaxPowerAc = tilMaxPowerAc;
        this.tilMaxPowerDc = tilMaxPowerDc;
        this.tilRange = tilRange;
        this.tvVehicleModel = tvVehicleModel;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenVehicleEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenVehicleEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does, and only when requested. Passing true with a
        // null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.screen_vehicle_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenVehicleEditBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after any break it is the id of the
        // first view that was not found.
        int id;
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches the descendants of rootView, so a view whose id matches
            // only the root itself is not found.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            // If the app bar is missing, the block is skipped and the throw reports app_bar.
            if (appBar != null) {
                // The app bar is bound before the remaining lookups, so any failure inside
                // AppBarPlainBinding.bind surfaces before the ids below are checked.
                AppBarPlainBinding binding_appBar = AppBarPlainBinding.bind(appBar);
                id = ro.engie.evhub.R.id.btn_remove;
                // Each lookup assumes the view with this id has the expected class. A view of
                // another class fails with a ClassCastException, not the missing-view error.
                MaterialButton btnRemove = ViewBindings.findChildViewById(rootView, id);
                if (btnRemove == null) {
                    break missingId;
                }
                // Every step follows the same pattern: set id, look up, and break on null so the
                // throw below can report this id.
                id = R.id.btn_save;
                MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
                if (btnSave == null) {
                    break missingId;
                }
                // The four edit texts are looked up in the order capacity, AC power, DC power,
                // range; the first missing one is the one reported.
                id = R.id.et_capacity;
                ExtendedTextInputEditText etCapacity = ViewBindings.findChildViewById(rootView, id);
                if (etCapacity == null) {
                    break missingId;
                }
                id = R.id.et_max_power_ac;
                ExtendedTextInputEditText etMaxPowerAc = ViewBindings.findChildViewById(rootView, id);
                if (etMaxPowerAc == null) {
                    break missingId;
                }
                id = R.id.et_max_power_dc;
                ExtendedTextInputEditText etMaxPowerDc = ViewBindings.findChildViewById(rootView, id);
                if (etMaxPowerDc == null) {
                    break missingId;
                }
                id = R.id.et_range;
                ExtendedTextInputEditText etRange = ViewBindings.findChildViewById(rootView, id);
                if (etRange == null) {
                    break missingId;
                }
                id = ro.engie.evhub.R.id.f_buttons;
                WrappedHorizontalVerticalButtonsFlow fButtons = ViewBindings.findChildViewById(rootView, id);
                if (fButtons == null) {
                    break missingId;
                }
                id = R.id.scrollView3;
                // This id is looked up as a NestedScrollView, not a plain ScrollView, and the assignment
                // enforces that.
                NestedScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
                if (scrollView3 == null) {
                    break missingId;
                }
                // The three spinners are checked in the order AC plug type, DC plug type, year.
                id = R.id.sp_plug_type_ac;
                MaterialSpinner spPlugTypeAc = ViewBindings.findChildViewById(rootView, id);
                if (spPlugTypeAc == null) {
                    break missingId;
                }
                id = R.id.sp_plug_type_dc;
                MaterialSpinner spPlugTypeDc = ViewBindings.findChildViewById(rootView, id);
                if (spPlugTypeDc == null) {
                    break missingId;
                }
                id = R.id.spinner_year;
                MaterialSpinner spinnerYear = ViewBindings.findChildViewById(rootView, id);
                if (spinnerYear == null) {
                    break missingId;
                }
                id = R.id.sw_ac_connector_enabled;
                TitleSummarySwitch swAcConnectorEnabled = ViewBindings.findChildViewById(rootView, id);
                if (swAcConnectorEnabled == null) {
                    break missingId;
                }
                id = R.id.sw_dc_connector_enabled;
                TitleSummarySwitch swDcConnectorEnabled = ViewBindings.findChildViewById(rootView, id);
                if (swDcConnectorEnabled == null) {
                    break missingId;
                }
                // The four input layouts follow the same order as the edit texts.
                id = R.id.til_capacity;
                TextInputLayout tilCapacity = ViewBindings.findChildViewById(rootView, id);
                if (tilCapacity == null) {
                    break missingId;
                }
                id = R.id.til_max_power_ac;
                TextInputLayout tilMaxPowerAc = ViewBindings.findChildViewById(rootView, id);
                if (tilMaxPowerAc == null) {
                    break missingId;
                }
                id = R.id.til_max_power_dc;
                TextInputLayout tilMaxPowerDc = ViewBindings.findChildViewById(rootView, id);
                if (tilMaxPowerDc == null) {
                    break missingId;
                }
                id = R.id.til_range;
                TextInputLayout tilRange = ViewBindings.findChildViewById(rootView, id);
                if (tilRange == null) {
                    break missingId;
                }
                // This is the last lookup. If both tv_vehicle_model and til_range were missing,
                // til_range would be reported, because its check runs first.
                id = R.id.tv_vehicle_model;
                TextView tvVehicleModel = ViewBindings.findChildViewById(rootView, id);
                if (tvVehicleModel == null) {
                    break missingId;
                }
                // The CoordinatorLayout cast runs only after every lookup has passed, so a wrong
                // root type is detected last.
                return new ScreenVehicleEditBinding((CoordinatorLayout) rootView, binding_appBar,
                    btnRemove, btnSave, etCapacity, etMaxPowerAc, etMaxPowerDc, etRange, fButtons,
                    scrollView3, spPlugTypeAc, spPlugTypeDc, spinnerYear, swAcConnectorEnabled,
                    swDcConnectorEnabled, tilCapacity, tilMaxPowerAc, tilMaxPowerDc, tilRange,
                    tvVehicleModel);
            }
        }
        // getResourceName gives the full resource name of the id left by the last failed step,
        // which makes the message name the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
