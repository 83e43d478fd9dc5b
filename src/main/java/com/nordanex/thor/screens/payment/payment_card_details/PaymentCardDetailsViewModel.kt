/*
 * Keeps three behavior relays, each read as an Observable and written through a Consumer. The card
 * relay starts with the card the screen was opened with, so the view can draw at once before the
 * fresh copy arrives. Both flags start false.
 */
package com.nordanex.thor.screens.payment.payment_card_details

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** The card shown (given on the main thread), whether cards may be removed, and whether it was deleted. */
@ScreenScope
class PaymentCardDetailsViewModel @Inject constructor(card: PaymentCard) {

    private val paymentCardRelay = BehaviorRelay.createDefault(card)
    private val allowAddingPaymentCardsRelay = BehaviorRelay.createDefault(false)
    /**
     * Stays false until a delete succeeds. Because it is a behavior relay, a later subscriber
     * still sees true.
     */
    private val paymentCardDeletedRelay = BehaviorRelay.createDefault(false)

    fun paymentCard(): Observable<PaymentCard> = paymentCardRelay

    fun paymentCardUpdated(): Consumer<PaymentCard> = paymentCardRelay

    fun allowAddingPaymentCards(): Observable<Boolean> = allowAddingPaymentCardsRelay

    fun allowAddingPaymentCardsUpdated(): Consumer<Boolean> = allowAddingPaymentCardsRelay

    fun paymentCardDeleted(): Observable<Boolean> = paymentCardDeletedRelay

    fun paymentCardDeletedUpdated(): Consumer<Boolean> = paymentCardDeletedRelay
}
