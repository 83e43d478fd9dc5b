/*
 * Holds the payment card row's six views as final fields, assigned once by the constructor. No
 * variables are bound, so an adapter sets the title, number, star, warning and divider on the
 * views directly.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of list_item_payment_card, a payment card row: title, masked number, default star,
 * validity warning and divider.
 */
public abstract class ListItemPaymentCardBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.divider.MaterialDivider divider;

    @NonNull
    public final android.widget.ImageView ibDefault;

    @NonNull
    public final android.widget.ImageView ivWarning;

    /**
     * The row's LinearLayout, filled from the same slot as the binding's root view.
     */
    @NonNull
    public final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvCardNumber;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Parameters follow the alphabetical order of field names rather than the layout order. The
     * subclass casts each parameter from the matching slot.
     */
    protected ListItemPaymentCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.divider.MaterialDivider divider
            , android.widget.ImageView ibDefault
            , android.widget.ImageView ivWarning
            , android.widget.LinearLayout rootView
            , android.widget.TextView tvCardNumber
            , android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.ibDefault = ibDefault;
        this.ivWarning = ivWarning;
        this.rootView = rootView;
        this.tvCardNumber = tvCardNumber;
        this.tvTitle = tvTitle;
    }
}
