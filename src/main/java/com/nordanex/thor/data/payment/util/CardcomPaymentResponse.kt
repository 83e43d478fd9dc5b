/*
 * Carries only the success or failure of a Cardcom payment.
 */
package com.nordanex.thor.data.payment.util

data class CardcomPaymentResponse(val status: CardcomPaymentStatus)
