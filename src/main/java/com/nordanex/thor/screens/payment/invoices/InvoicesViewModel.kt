/*
 * Extends BaseViewModel with the invoices' error text and adds one payment state relay. The relay
 * starts empty, so subscribers get nothing until a state is pushed; after that, each new
 * subscriber gets the latest state.
 */
package com.nordanex.thor.screens.payment.invoices

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseViewModel
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.screens.charging.start.PaymentState
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** The invoices' loading and errors, and the Braintree payment of the invoice being paid. */
@ScreenScope
class InvoicesViewModel @Inject constructor() : BaseViewModel(R.string.error_loading_invoices) {

    private val paymentStateRelay = BehaviorRelay.create<PaymentState>()

    fun paymentState(): Observable<PaymentState> = paymentStateRelay

    fun paymentStateUpdated(): Consumer<PaymentState> = paymentStateRelay
}
