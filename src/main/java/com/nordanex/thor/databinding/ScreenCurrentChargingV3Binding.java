/*
 * Declares the current charging screen's seven views and its three bindable variables: the
 * controller, the tab title list and the view model. The constructor stores each view once,
 * including the included app bar's own AppBarPlainBinding. The setters are abstract and left to a
 * subclass. Each getter returns the stored value, which is null until its setter runs.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_current_charging_v3, the current charging screen: tabs, pager and the helpdesk and stop buttons.
 */
public abstract class ScreenCurrentChargingV3Binding extends ViewDataBinding {
    /**
     * A nested binding rather than a view; the bar's views and variables are reached through it,
     * and getRoot() gives its root view.
     */
    @NonNull
    public final com.nordanex.thor.databinding.AppBarPlainBinding appBar;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnHelpdesk;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnStopCharging;

    /**
     * A custom flow container; binding code gives it no values, so it and the views below are
     * handled by callers.
     */
    @NonNull
    public final com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow fButtons;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llActionSection;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Protected so the subclass's setter can store into it; callers go through setController
     * instead of writing the field.
     */
    @Bindable
    protected com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller mController;

    /**
     * Same List<Integer> type that AppBarPlainTabsBinding passes to
     * TranslationBindingAdapter.translate together with a tab layout.
     */
    @Bindable
    protected java.util.List<java.lang.Integer> mTabsTranslations;

    @Bindable
    protected com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3ViewModel mViewmodel;

    /**
     * Views arrive in alphabetical order of field name, matching the field order above.
     */
    protected ScreenCurrentChargingV3Binding(Object _bindingComponent, View _root, int _localFieldCount
            , com.nordanex.thor.databinding.AppBarPlainBinding appBar
            , com.google.android.material.button.MaterialButton btnHelpdesk
            , com.google.android.material.button.MaterialButton btnStopCharging
            , com.nordanex.thor.views.WrappedHorizontalVerticalButtonsFlow fButtons
            , androidx.constraintlayout.widget.ConstraintLayout llActionSection
            , com.google.android.material.tabs.TabLayout tabLayout
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnHelpdesk = btnHelpdesk;
        this.btnStopCharging = btnStopCharging;
        this.fButtons = fButtons;
        this.llActionSection = llActionSection;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implemented by a subclass; getController only returns what it stored.
     */
    public abstract void setController(@Nullable com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller controller);

    @Nullable
    public com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller getController() {
        return mController;
    }

    public abstract void setTabsTranslations(@Nullable java.util.List<java.lang.Integer> tabsTranslations);

    @Nullable
    public java.util.List<java.lang.Integer> getTabsTranslations() {
        return mTabsTranslations;
    }

    public abstract void setViewmodel(@Nullable com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3ViewModel viewmodel);

    @Nullable
    public com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3ViewModel getViewmodel() {
        return mViewmodel;
    }
}
