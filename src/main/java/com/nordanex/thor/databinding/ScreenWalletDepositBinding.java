/*
 * Holds the deposit screen's views and declares its two bound variables: listener, the click
 * target, and viewmodel. ScreenWalletDepositBindingImpl implements both setters. Each setter
 * stores its field, marks a dirty flag and asks for a rebind. The getters here read the stored
 * fields back.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_wallet_deposit: the balance, the amount to deposit with the amounts allowed,
 * and the deposit button.
 */
public abstract class ScreenWalletDepositBinding extends ViewDataBinding {
    @NonNull
    public final com.nordanex.thor.databinding.AppBarPlainBinding appBar;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnDeposit;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etAmount;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilAmount;

    @NonNull
    public final android.widget.TextView tvBalance;

    @NonNull
    public final android.widget.TextView tvLimits;

    /**
     * Null until setListener runs; while it is null, the Impl's click callback does nothing on a
     * click.
     */
    @Bindable
    protected com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController mListener;

    /**
     * Supplies the balance, amount and limits fields that the Impl observes. If it is null, all
     * three views get null text on the next pass.
     */
    @Bindable
    protected com.nordanex.thor.screens.payment.wallet.topup.WalletDepositViewModel mViewmodel;

    /**
     * The Impl passes 4 here, the number of observed fields it tracks, followed by the views taken
     * from its 7-slot bindings array.
     */
    protected ScreenWalletDepositBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.nordanex.thor.databinding.AppBarPlainBinding appBar
            , com.google.android.material.button.MaterialButton btnDeposit
            , com.google.android.material.textfield.TextInputEditText etAmount
            , com.google.android.material.textfield.TextInputLayout tilAmount
            , android.widget.TextView tvBalance
            , android.widget.TextView tvLimits) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnDeposit = btnDeposit;
        this.etAmount = etAmount;
        this.tilAmount = tilAmount;
        this.tvBalance = tvBalance;
        this.tvLimits = tvLimits;
    }

    public abstract void setListener(@Nullable com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController listener);

    @Nullable
    public com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController getListener() {
        return mListener;
    }

    public abstract void setViewmodel(@Nullable com.nordanex.thor.screens.payment.wallet.topup.WalletDepositViewModel viewmodel);

    @Nullable
    public com.nordanex.thor.screens.payment.wallet.topup.WalletDepositViewModel getViewmodel() {
        return mViewmodel;
    }
}
