/*
 * Gives typed access to the payment cards screen: a RecyclerView for the cards, a floating
 * add-card button and the CoordinatorLayout root. It carries one bindable variable, a
 * CardsListController. A subclass implements its setter, and getController only reads back the
 * field.
 */
package com.nordanex.thor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of screen_payment_cards, the payment cards list with its add-card button.
 */
public abstract class ScreenPaymentCardsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView cardsList;

    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabAddCard;

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    /**
     * getController reads this field; it stays null until an implementation of setController
     * assigns it.
     */
    @Bindable
    protected com.nordanex.thor.screens.payment.cards_list.CardsListController mController;

    /**
     * The super call runs first, so the views are stored only after ViewDataBinding has the root
     * and local field count.
     */
    protected ScreenPaymentCardsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView cardsList
            , com.google.android.material.floatingactionbutton.FloatingActionButton fabAddCard
            , androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardsList = cardsList;
        this.fabAddCard = fabAddCard;
        this.rootLayout = rootLayout;
    }

    /**
     * This setter is left to a subclass and may receive null.
     */
    public abstract void setController(@Nullable com.nordanex.thor.screens.payment.cards_list.CardsListController controller);

    @Nullable
    public com.nordanex.thor.screens.payment.cards_list.CardsListController getController() {
        return mController;
    }
}
