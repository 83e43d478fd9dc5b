/*
 * Holds typed references to the password change form's views, so callers reach them without
 * looking anything up. The constructor receives the root and each view from a subclass, passes the
 * root to ViewDataBinding and keeps the views in final fields that never change afterwards. The
 * class has no bindable variables, so nothing here triggers a rebind.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_password_change, the password change form.
 */
public abstract class ScreenPasswordChangeBinding extends ViewDataBinding {
    /**
     * This is the binding of an included layout, not a View; the app bar's own views are reached
     * through it.
     */
    @NonNull
    public final com.nordanex.thor.databinding.AppBarPlainBinding appbar;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnConfirm;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etPassword;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etPasswordConfirm;

    /**
     * In Material components the TextInputLayout shows the hint and error text, so field errors go
     * on this layout rather than on etPassword.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPassword;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPasswordConfirm;

    @NonNull
    public final android.widget.TextView tvSubtitle;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The super call must
     * come first, as Java requires, so the views are stored only after ViewDataBinding has the
     * root.
     */
    protected ScreenPasswordChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.nordanex.thor.databinding.AppBarPlainBinding appbar
            , com.google.android.material.button.MaterialButton btnConfirm
            , com.google.android.material.textfield.TextInputEditText etPassword
            , com.google.android.material.textfield.TextInputEditText etPasswordConfirm
            , com.google.android.material.textfield.TextInputLayout tilPassword
            , com.google.android.material.textfield.TextInputLayout tilPasswordConfirm
            , android.widget.TextView tvSubtitle
            , android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnConfirm = btnConfirm;
        this.etPassword = etPassword;
        this.etPasswordConfirm = etPasswordConfirm;
        this.tilPassword = tilPassword;
        this.tilPasswordConfirm = tilPasswordConfirm;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
}
