/*
 * Keeps a dirty-bit word that setters and observable callbacks raise and that executeBindings
 * reads and clears under the object's lock. Setting the view model requests a rebind.
 * executeBindings then reads the mode field and the roaming flag, registers them as local fields 0
 * and 1 so their later changes come back through onFieldChange, and updates the views. The switch
 * listener is attached only on a full rebind.
 */
package com.nordanex.thor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.nordanex.thor.R;
import com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsController;
import com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsViewModel;
import com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingViewMode;

/**
 * Data binding of the running session's live values. The gauge and the switch follow
 * viewmodel.chargingGaugeViewMode, the roaming data shows for a roaming session only, and the
 * switch calls controller.toggleAdvancedView. Dirty bits: 0x1 view mode, 0x2 roaming, 0x4
 * viewmodel, 0x8 controller, 0x10 full rebind.
 */
public class ScreenCurrentChargingV3TimingsBindingImpl extends ScreenCurrentChargingV3TimingsBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; no view carries an expression tag, so all are found by id.
        sViewsWithIds = new SparseIntArray();
        // Each number is the index into mapBindings' result that the constructor casts; for
        // example, slot 8 is handed to ViewRoamingSessionBinding.bind.
        sViewsWithIds.put(R.id.gauge_layout, 1);
        sViewsWithIds.put(R.id.vcva_charging_view_advanced, 2);
        sViewsWithIds.put(R.id.sw_advanced_view, 3);
        sViewsWithIds.put(R.id.v_view, 4);
        sViewsWithIds.put(R.id.cl_status, 5);
        sViewsWithIds.put(R.id.iv_status_icon, 6);
        sViewsWithIds.put(R.id.tv_status_msg, 7);
        sViewsWithIds.put(R.id.roaming_view, 8);
    }

    /**
     * -1L sets every bit; the constructor's invalidateAll replaces this with 0x10 before the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public ScreenCurrentChargingV3TimingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight ids. The includes table is null, so the roaming layout is
        // found by its id and bound in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ScreenCurrentChargingV3TimingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 the view mode, 1 the roaming flag.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , ViewRoamingSessionBinding.bind((View) bindings[8])
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.nordanex.thor.views.PatternLineView) bindings[4]
            , (com.nordanex.thor.views.ChargingViewAdvanced) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Queues the first pass with only 0x10, which matches all three masks in executeBindings,
        // so every view is set and the listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false and changes nothing.
        if (com.nordanex.thor.BR.controller == variableId) {
            setController((CurrentChargingTimingsController) variable);
        } else if (com.nordanex.thor.BR.viewmodel == variableId) {
            setViewmodel((CurrentChargingTimingsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /** Clicks read the controller when they happen, so no rebind is needed. */
    @Override
    public void setController(@Nullable CurrentChargingTimingsController controller) {
        this.mController = controller;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.nordanex.thor.BR.controller);
    }

    @Override
    public void setViewmodel(@Nullable CurrentChargingTimingsViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // 0x4 is part of both 0x15 and 0x16, so a new view model re-reads and re-registers
            // both the view mode and the roaming flag.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.nordanex.thor.BR.viewmodel);
        // Rebinding waits for the next frame or an explicit executePendingBindings call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes are handled; ObservableField.set and ObservableBoolean.set
        // report their changes with BR._all.
        if (fieldId != com.nordanex.thor.BR._all) {
            return false;
        }
        synchronized(this) {
            // Local field 0 is the view mode and sets 0x1; the only other registered id, 1, is the
            // roaming flag and sets 0x2.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        // Returning true makes the base class request a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen together, so a change that arrives while views update sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so both blocks use the same view model even if setViewmodel runs in the
        // middle.
        CurrentChargingTimingsViewModel viewmodel = mViewmodel;

        // 0x15 is 0x1 | 0x4 | 0x10: the mode field changed, the view model is new, or a full
        // rebind is running.
        if ((dirtyFlags & 0x15L) != 0) {
            ObservableField<CurrentChargingViewMode> mode = viewmodel != null ? viewmodel.getChargingGaugeViewMode() : null;
            // Re-registering moves the observation to the new view model's field; passing null
            // drops the old registration.
            updateRegistration(0, mode);
            CurrentChargingViewMode viewMode = mode != null ? mode.get() : null;
            // A null view model, field or value all give false; for example, a missing view model
            // shows SIMPLE with the switch off.
            boolean advanced = viewMode == CurrentChargingViewMode.ADVANCED;
            this.vcvaChargingViewAdvanced.setViewMode(advanced ? CurrentChargingViewMode.ADVANCED : CurrentChargingViewMode.SIMPLE);
            // Set only on a change, so the switch's own listener does not fire for the same state.
            if (this.swAdvancedView.isChecked() != advanced) {
                this.swAdvancedView.setChecked(advanced);
            }
        }
        // 0x16 is 0x2 | 0x4 | 0x10: the roaming flag changed, the view model is new, or a full
        // rebind is running.
        if ((dirtyFlags & 0x16L) != 0) {
            ObservableBoolean roaming = viewmodel != null ? viewmodel.isRoaming() : null;
            updateRegistration(1, roaming);
            this.roamingView.getRoot().setVisibility(roaming != null && roaming.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on the full-rebind bit, which the constructor's invalidateAll sets, so
            // the listener is in place from the first pass.
            this.swAdvancedView.setOnCheckedChangeListener((button, isChecked) -> {
                CurrentChargingTimingsController controller = mController;
                // With no controller the switch still flips, but nothing is reported.
                if (controller != null) {
                    controller.toggleAdvancedView(isChecked);
                }
            });
        }
    }
}
