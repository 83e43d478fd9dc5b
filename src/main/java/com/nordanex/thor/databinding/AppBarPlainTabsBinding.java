/*
 * Declares the tabbed app bar's three views and its three bindable variables: the nav click
 * listener, the tab title list and the title key. A subclass constructor hands in the views, and
 * AppBarPlainTabsBindingImpl implements the abstract setters. Each setter stores its value, raises
 * a dirty bit and requests a rebind, while each getter returns the last stored value, null until
 * its setter runs.
 */
package com.nordanex.thor.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.nordanex.thor.views.ButtonManagingToolbar;

import java.util.List;

/**
 * Binding of app_bar_plain_tabs: a toolbar whose title is translated from titleKey, over tabs
 * whose titles are translated from tabsTranslations.
 */
public abstract class AppBarPlainTabsBinding extends ViewDataBinding {
    /**
     * No binding expression touches this view, so callers show and hide it themselves.
     */
    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ButtonManagingToolbar toolbar;

    /**
     * A non-null listener also gives the toolbar the back icon on the next bind; null removes the
     * icon.
     */
    @Bindable
    protected View.OnClickListener mOnNavClickListener;

    /**
     * These values are passed with the tab layout to TranslationBindingAdapter.translate whenever
     * they change or a full rebind runs.
     */
    @Bindable
    protected List<Integer> mTabsTranslations;

    @Bindable
    protected String mTitleKey;

    protected AppBarPlainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressBar loadingIndicator
            , TabLayout tabLayout
            , ButtonManagingToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingIndicator = loadingIndicator;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    public abstract void setOnNavClickListener(@Nullable View.OnClickListener onNavClickListener);

    @Nullable
    public View.OnClickListener getOnNavClickListener() {
        return mOnNavClickListener;
    }

    public abstract void setTabsTranslations(@Nullable List<Integer> tabsTranslations);

    @Nullable
    public List<Integer> getTabsTranslations() {
        return mTabsTranslations;
    }

    public abstract void setTitleKey(@Nullable String titleKey);

    @Nullable
    public String getTitleKey() {
        return mTitleKey;
    }
}
