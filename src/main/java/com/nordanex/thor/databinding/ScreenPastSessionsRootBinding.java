/*
 * Gives typed access to the past sessions root layout and carries two bindable variables: a
 * controller and a list of Integer tab entries. A subclass implements the two abstract setters
 * that bind these into the layout, and the getters only read back the protected fields. The views
 * come in through the constructor and never change afterwards.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_past_sessions_root, the past sessions root: the app bar with tabs over the pager.
 */
public abstract class ScreenPastSessionsRootBinding extends ViewDataBinding {
    @NonNull
    public final com.nordanex.thor.databinding.AppBarPlainTabsBinding appBar;

    @NonNull
    public final android.widget.ImageView ivWarning;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * getController reads this field; it stays null until an implementation of setController
     * assigns it.
     */
    @Bindable
    protected com.nordanex.thor.screens.session.root.PastSessionsRootController mController;

    /**
     * getTabsTranslations reads this field; it stays null until an implementation of
     * setTabsTranslations assigns it.
     */
    @Bindable
    protected java.util.List<java.lang.Integer> mTabsTranslations;

    protected ScreenPastSessionsRootBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.nordanex.thor.databinding.AppBarPlainTabsBinding appBar
            , android.widget.ImageView ivWarning
            , androidx.constraintlayout.widget.ConstraintLayout rootView
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.ivWarning = ivWarning;
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    public abstract void setController(@Nullable com.nordanex.thor.screens.session.root.PastSessionsRootController controller);

    @Nullable
    public com.nordanex.thor.screens.session.root.PastSessionsRootController getController() {
        return mController;
    }

    public abstract void setTabsTranslations(@Nullable java.util.List<java.lang.Integer> tabsTranslations);

    @Nullable
    public java.util.List<java.lang.Integer> getTabsTranslations() {
        return mTabsTranslations;
    }
}
