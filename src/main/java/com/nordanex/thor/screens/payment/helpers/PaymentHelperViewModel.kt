/*
 * Holds a payment provider and a loading flag, each in a behavior relay written through a
 * Consumer. The provider relay starts empty and holds nothing until one is pushed; the loading
 * relay starts at false.
 */
package com.nordanex.thor.screens.payment.helpers

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.payment.PaymentProvider
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** The payment provider that PaymentProviderHelper works with, and whether it is loading. */
@ScreenScope
class PaymentHelperViewModel @Inject constructor() {

    private val paymentProviderRelay = BehaviorRelay.create<PaymentProvider>()
    private val loadingRelay = BehaviorRelay.createDefault(false)

    fun paymentProviderUpdate(): Consumer<PaymentProvider> = paymentProviderRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay
}
