/*
 * Holds the subscription screen's views and declares its viewmodel variable.
 * ScreenWalletManageSubscriptionsBindingImpl stores the viewmodel and binds the three texts. The
 * toolbar, list and background are only held as fields, with no expression bound to them in the
 * Impl.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_wallet_manage_subscriptions: the subscription's title, activation date and
 * description over the list of what it includes.
 */
public abstract class ScreenWalletManageSubscriptionsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView tvSubscriptionActivationDate;

    @NonNull
    public final android.widget.TextView tvSubscriptionDescription;

    @NonNull
    public final android.widget.TextView tvSubscriptionTitle;

    @NonNull
    public final android.view.View walletBackground;

    /**
     * Null until setViewmodel runs. While it is null, the Impl gives all three text views null
     * text.
     */
    @Bindable
    protected com.nordanex.thor.screens.payment.wallet.subscriptions.WalletSubscriptionsViewModel mViewmodel;

    /**
     * The Impl passes 3, its observed fields, and views pulled from its 7-slot bindings array.
     */
    protected ScreenWalletManageSubscriptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvSubscriptionActivationDate
            , android.widget.TextView tvSubscriptionDescription
            , android.widget.TextView tvSubscriptionTitle
            , android.view.View walletBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvSubscriptionActivationDate = tvSubscriptionActivationDate;
        this.tvSubscriptionDescription = tvSubscriptionDescription;
        this.tvSubscriptionTitle = tvSubscriptionTitle;
        this.walletBackground = walletBackground;
    }

    public abstract void setViewmodel(@Nullable com.nordanex.thor.screens.payment.wallet.subscriptions.WalletSubscriptionsViewModel viewmodel);

    /**
     * Returns whatever setViewmodel last stored, null included.
     */
    @Nullable
    public com.nordanex.thor.screens.payment.wallet.subscriptions.WalletSubscriptionsViewModel getViewmodel() {
        return mViewmodel;
    }
}
