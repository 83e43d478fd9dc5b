/*
 * Keeps the card list screen's state in behavior relays, so a new subscriber gets the latest value
 * at once. Each piece of state is written through a Consumer, and most can also be read as an
 * Observable. Writers and readers share only these relays, and no call order is needed because
 * every relay except the card selection starts at false or None.
 */
package com.nordanex.thor.screens.payment.cards_list

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.charging.start.PaymentState
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** State of the payment cards screen. */
@ScreenScope
class CardsListViewModel @Inject constructor() {

    private val paymentProviderInitRelay = BehaviorRelay.createDefault(false)
    private val allowAddingPaymentCardsRelay = BehaviorRelay.createDefault(false)
    private val loadingRelay = BehaviorRelay.createDefault(false)
    private val paymentStateRelay = BehaviorRelay.createDefault<Optional<PaymentState>>(None)
    /**
     * The selection starts as a wrapper holding null, so readers see "no card selected" at once.
     * The wrapper is needed because an RxJava 2 relay cannot carry null itself.
     */
    private val paymentCardSelectedRelay = BehaviorRelay.createDefault(SelectedPaymentCard(null))

    /** Set once the payment provider is known. */
    fun paymentProviderInitUpdated(): Consumer<Boolean> = paymentProviderInitRelay

    fun allowAddingPaymentCardsUpdate(): Consumer<Boolean> = allowAddingPaymentCardsRelay

    fun allowAddingPaymentCards(): Observable<Boolean> = allowAddingPaymentCardsRelay

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay

    /** The provider flow that adding a card starts; starts with None. */
    fun paymentStateUpdated(): Consumer<Optional<PaymentState>> = paymentStateRelay

    fun paymentState(): Observable<Optional<PaymentState>> = paymentStateRelay

    fun paymentCardSelectedUpdated(): Consumer<SelectedPaymentCard> = paymentCardSelectedRelay

    fun paymentCardSelected(): Observable<SelectedPaymentCard> = paymentCardSelectedRelay

    /**
     * Pushes the empty wrapper again, so readers go back to the no-selection state without the
     * caller building one.
     */
    fun resetPaymentCardSelected() = paymentCardSelectedRelay.accept(SelectedPaymentCard(null))

    data class SelectedPaymentCard(val paymentCard: PaymentCard?)
}
