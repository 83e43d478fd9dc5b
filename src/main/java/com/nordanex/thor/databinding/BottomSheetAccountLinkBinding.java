/*
 * Holds the account link bottom sheet's five views as final fields, assigned once by the
 * constructor. There are no bindable variables, so callers set texts and click handlers on these
 * views directly.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of bottom_sheet_account_link, the account link bottom sheet.
 */
public abstract class BottomSheetAccountLinkBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton btnCancel;

    /**
     * The link and register buttons use the app's ProgressMaterialButton, while cancel is a plain
     * MaterialButton.
     */
    @NonNull
    public final com.nordanex.thor.ui.ProgressMaterialButton btnLinkAccount;

    @NonNull
    public final com.nordanex.thor.ui.ProgressMaterialButton btnRegisterAccount;

    @NonNull
    public final android.widget.TextView tvBody;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Views arrive in alphabetical order of field name.
     */
    protected BottomSheetAccountLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.button.MaterialButton btnCancel
            , com.nordanex.thor.ui.ProgressMaterialButton btnLinkAccount
            , com.nordanex.thor.ui.ProgressMaterialButton btnRegisterAccount
            , android.widget.TextView tvBody
            , android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnLinkAccount = btnLinkAccount;
        this.btnRegisterAccount = btnRegisterAccount;
        this.tvBody = tvBody;
        this.tvTitle = tvTitle;
    }
}
