package com.nordanex.thor.util.payment

import io.reactivex.Observable

/** A provider's own payment flow, reporting how each payment ended (after a first, empty result). */
interface PaymentProcessorService {
    fun paymentSuccess(): Observable<PaymentResult>
}
