/*
 * A callback that receives the outcome of a Cardcom payment.
 */
package com.nordanex.thor.data.payment.util

interface CardcomPaymentListener {
    fun onCardcomPaymentResponse(cardcomPaymentResponse: CardcomPaymentResponse)
}
