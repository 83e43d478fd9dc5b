/*
 * Holds the alert bottom sheet's five views, assigned once in the constructor. With no bindable
 * variables, callers fill the texts and icon and wire both buttons themselves. The static inflate
 * creates the layout together with its binding.
 */
package com.nordanex.thor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordanex.thor.R;

/**
 * Binding of bottom_sheet_dialog, the alert bottom sheet: title, warning icon, body and two buttons.
 */
public abstract class BottomSheetDialogBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton btnNegative;

    /**
     * Only the positive button is the app's ProgressMaterialButton; the negative one is a plain
     * MaterialButton.
     */
    @NonNull
    public final com.nordanex.thor.ui.ProgressMaterialButton btnPositive;

    @NonNull
    public final android.widget.ImageView ivWarning;

    @NonNull
    public final android.widget.TextView tvBody;

    @NonNull
    public final android.widget.TextView tvTitle;

    protected BottomSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.button.MaterialButton btnNegative
            , com.nordanex.thor.ui.ProgressMaterialButton btnPositive
            , android.widget.ImageView ivWarning
            , android.widget.TextView tvBody
            , android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.ivWarning = ivWarning;
        this.tvBody = tvBody;
        this.tvTitle = tvTitle;
    }

    /**
     * Uses the default component registered with DataBindingUtil. When attachToRoot is false, root
     * only supplies layout parameters and the caller must add the returned root view itself.
     */
    @NonNull
    public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BottomSheetDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
