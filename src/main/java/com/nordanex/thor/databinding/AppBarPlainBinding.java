/*
 * Abstract binding for the plain app bar layout. It exposes the toolbar and the loading indicator
 * and holds the two bindable variables, which a concrete subclass applies to the views. bind
 * attaches to an already inflated app_bar_plain view using the default binding component.
 */
package com.nordanex.thor.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.R;
import com.nordanex.thor.views.ButtonManagingToolbar;

/**
 * Binding of app_bar_plain: the toolbar whose title is translated from titleKey, and the loading
 * indicator under it.
 */
public abstract class AppBarPlainBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final ButtonManagingToolbar toolbar;

    @Bindable
    protected View.OnClickListener mOnNavClickListener;

    @Bindable
    protected String mTitleKey;

    /**
     * The views come already looked up by the subclass, and _localFieldCount is passed straight on
     * to ViewDataBinding.
     */
    protected AppBarPlainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressBar loadingIndicator
            , ButtonManagingToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingIndicator = loadingIndicator;
        this.toolbar = toolbar;
    }

    /**
     * The setters are abstract so the subclass can mark its variable dirty and request a rebind.
     */
    public abstract void setOnNavClickListener(@Nullable View.OnClickListener onNavClickListener);

    @Nullable
    public View.OnClickListener getOnNavClickListener() {
        return mOnNavClickListener;
    }

    public abstract void setTitleKey(@Nullable String titleKey);

    @Nullable
    public String getTitleKey() {
        return mTitleKey;
    }

    @NonNull
    public static AppBarPlainBinding bind(@NonNull View view) {
        // The cast holds when view is the root of app_bar_plain.
        return (AppBarPlainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.app_bar_plain);
    }
}
