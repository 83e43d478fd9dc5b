/*
 * Gives typed access to the support root layout: its included app bar, a ConstraintLayout
 * container, a tab strip, a view pager and the create-ticket button. It also carries two bindable
 * variables, a SupportRootController and a list of Integer tab entries. Abstract setters leave the
 * binding of those variables to a subclass, and the getters only read back the protected fields.
 * The views are stored once, in the constructor.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_support_root, the support root: tabs, pager and the new-ticket button.
 */
public abstract class ScreenSupportRootBinding extends ViewDataBinding {
    @NonNull
    public final com.nordanex.thor.databinding.AppBarPlainBinding appBar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constView;

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabCreateTicket;

    /**
     * The TabLayout and the ViewPager are separate fields; this class does not connect the tabs to
     * the pager.
     */
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * getController reads this field; it stays null until an implementation of setController
     * assigns it.
     */
    @Bindable
    protected com.nordanex.thor.screens.support.root.SupportRootController mController;

    /**
     * getTabsTranslations reads this field; it stays null until an implementation of
     * setTabsTranslations assigns it.
     */
    @Bindable
    protected java.util.List<java.lang.Integer> mTabsTranslations;

    protected ScreenSupportRootBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.nordanex.thor.databinding.AppBarPlainBinding appBar
            , androidx.constraintlayout.widget.ConstraintLayout constView
            , com.google.android.material.floatingactionbutton.FloatingActionButton fabCreateTicket
            , com.google.android.material.tabs.TabLayout tabLayout
            , androidx.viewpager.widget.ViewPager viewPager) {
        // The super call runs first, so the views are stored only after ViewDataBinding has the
        // root.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.constView = constView;
        this.fabCreateTicket = fabCreateTicket;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Left to a subclass; null is a permitted argument.
     */
    public abstract void setController(@Nullable com.nordanex.thor.screens.support.root.SupportRootController controller);

    @Nullable
    public com.nordanex.thor.screens.support.root.SupportRootController getController() {
        return mController;
    }

    /**
     * Left to a subclass; the list may be null.
     */
    public abstract void setTabsTranslations(@Nullable java.util.List<java.lang.Integer> tabsTranslations);

    @Nullable
    public java.util.List<java.lang.Integer> getTabsTranslations() {
        return mTabsTranslations;
    }
}
