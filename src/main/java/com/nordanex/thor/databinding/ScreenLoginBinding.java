/*
 * Declares the login screen's included app bar binding and its view model variable.
 * ScreenLoginBindingImpl fills appBar and implements setViewmodel; getViewmodel returns whatever
 * was last stored, null until set.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.screens.login.LoginViewModel;

/**
 * Binding of screen_login, the login screen: its app bar and the login view model.
 */
public abstract class ScreenLoginBinding extends ViewDataBinding {
    /**
     * A nested binding, not a view; the login title reaches the bar through appBar.setTitleKey.
     */
    @NonNull
    public final AppBarPlainBinding appBar;

    @Bindable
    protected LoginViewModel mViewmodel;

    protected ScreenLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarPlainBinding appBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
    }

    public abstract void setViewmodel(@Nullable LoginViewModel viewmodel);

    @Nullable
    public LoginViewModel getViewmodel() {
        return mViewmodel;
    }
}
