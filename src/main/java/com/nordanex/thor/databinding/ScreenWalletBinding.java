/*
 * Holds the wallet screen's views and declares the viewmodel variable the layout binds to. Each
 * view is passed in once by a subclass's constructor and kept in a final field. A subclass
 * supplies setViewmodel, which is where mViewmodel gets stored. getViewmodel only reads that field
 * back, so it returns null until a viewmodel is set, or after null is set.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_wallet, the wallet: the balance texts over the wallet's list.
 */
public abstract class ScreenWalletBinding extends ViewDataBinding {
    @NonNull
    public final com.nordanex.thor.databinding.AppBarPlainBinding appBar;

    @NonNull
    public final android.widget.ImageView ivWalletDeco;

    @NonNull
    public final android.widget.ImageView ivWalletInfoAdditional;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView tvWalletInfo;

    @NonNull
    public final android.widget.TextView tvWalletInfoBottom;

    @NonNull
    public final android.widget.TextView tvWalletInfoLabel;

    @NonNull
    public final android.widget.TextView tvWalletInfoSecondary;

    @NonNull
    public final android.view.View walletBackground;

    @Bindable
    protected com.nordanex.thor.screens.payment.wallet.WalletViewModel mViewmodel;

    /**
     * _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed
     * fields. The views follow in the order the subclass passes them.
     */
    protected ScreenWalletBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.nordanex.thor.databinding.AppBarPlainBinding appBar
            , android.widget.ImageView ivWalletDeco
            , android.widget.ImageView ivWalletInfoAdditional
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView tvWalletInfo
            , android.widget.TextView tvWalletInfoBottom
            , android.widget.TextView tvWalletInfoLabel
            , android.widget.TextView tvWalletInfoSecondary
            , android.view.View walletBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.ivWalletDeco = ivWalletDeco;
        this.ivWalletInfoAdditional = ivWalletInfoAdditional;
        this.recyclerView = recyclerView;
        this.tvWalletInfo = tvWalletInfo;
        this.tvWalletInfoBottom = tvWalletInfoBottom;
        this.tvWalletInfoLabel = tvWalletInfoLabel;
        this.tvWalletInfoSecondary = tvWalletInfoSecondary;
        this.walletBackground = walletBackground;
    }

    public abstract void setViewmodel(@Nullable com.nordanex.thor.screens.payment.wallet.WalletViewModel viewmodel);

    @Nullable
    public com.nordanex.thor.screens.payment.wallet.WalletViewModel getViewmodel() {
        return mViewmodel;
    }
}
