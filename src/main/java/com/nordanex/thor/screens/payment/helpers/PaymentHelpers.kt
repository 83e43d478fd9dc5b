package com.nordanex.thor.screens.payment.helpers

import com.nordanex.thor.screens.charging.start.PaymentState
import timber.log.Timber

/** The payment state with the provider's page to add the card on. */
fun paymentStateMapper(ps: PaymentState, redirectUrl: String): PaymentState = ps.copy(redirectUrl = redirectUrl)

fun onPaymentProviderError(t: Throwable) = Timber.e(t, "The payment provider could not be loaded")
