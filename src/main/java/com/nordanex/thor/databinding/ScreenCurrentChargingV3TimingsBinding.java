/*
 * Declares the timings screen's eight views and its controller and view model variables.
 * ScreenCurrentChargingV3TimingsBindingImpl fills the views from its slot array and implements
 * both setters. Setting the view model schedules a rebind that drives the advanced gauge, the
 * switch and the roaming block. Setting the controller only stores it for the switch listener to
 * read at click time.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_current_charging_v3_timings, the live values of the running session: the
 * gauge, the advanced-view switch, the status banner and the roaming data.
 */
public abstract class ScreenCurrentChargingV3TimingsBinding extends ViewDataBinding {
    /**
     * No binding expression writes clStatus, ivStatusIcon, tvStatusMsg, gaugeLayout or vView, so
     * status updates must go through these fields directly.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clStatus;

    @NonNull
    public final android.widget.FrameLayout gaugeLayout;

    @NonNull
    public final android.widget.ImageView ivStatusIcon;

    /**
     * A binding of the included roaming layout rather than a view. Its root is shown when
     * viewmodel.isRoaming() is true and set to GONE otherwise, including when either value is
     * null.
     */
    @NonNull
    public final com.nordanex.thor.databinding.ViewRoamingSessionBinding roamingView;

    /**
     * Checked exactly when the gauge mode is ADVANCED. Its listener, attached by the subclass,
     * passes user toggles to controller.toggleAdvancedView.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat swAdvancedView;

    @NonNull
    public final android.widget.TextView tvStatusMsg;

    @NonNull
    public final com.nordanex.thor.views.PatternLineView vView;

    /**
     * Receives ADVANCED or SIMPLE each time the view mode is rebound; a null mode or view model
     * counts as SIMPLE.
     */
    @NonNull
    public final com.nordanex.thor.views.ChargingViewAdvanced vcvaChargingViewAdvanced;

    @Bindable
    protected com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsController mController;

    @Bindable
    protected com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsViewModel mViewmodel;

    /**
     * Views arrive in alphabetical order of field name; roamingView is already a binding when it
     * gets here.
     */
    protected ScreenCurrentChargingV3TimingsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout clStatus
            , android.widget.FrameLayout gaugeLayout
            , android.widget.ImageView ivStatusIcon
            , com.nordanex.thor.databinding.ViewRoamingSessionBinding roamingView
            , androidx.appcompat.widget.SwitchCompat swAdvancedView
            , android.widget.TextView tvStatusMsg
            , com.nordanex.thor.views.PatternLineView vView
            , com.nordanex.thor.views.ChargingViewAdvanced vcvaChargingViewAdvanced) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clStatus = clStatus;
        this.gaugeLayout = gaugeLayout;
        this.ivStatusIcon = ivStatusIcon;
        this.roamingView = roamingView;
        this.swAdvancedView = swAdvancedView;
        this.tvStatusMsg = tvStatusMsg;
        this.vView = vView;
        this.vcvaChargingViewAdvanced = vcvaChargingViewAdvanced;
    }

    /**
     * The implementing setter does not request a rebind; getController returns the last stored
     * value, null until set.
     */
    public abstract void setController(@Nullable com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsController controller);

    @Nullable
    public com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsController getController() {
        return mController;
    }

    /**
     * The implementing setter requests a rebind that re-reads the mode and roaming values.
     */
    public abstract void setViewmodel(@Nullable com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsViewModel viewmodel);

    @Nullable
    public com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsViewModel getViewmodel() {
        return mViewmodel;
    }
}
