package com.nordanex.thor.util.payment

/** How a payment with a provider's own flow ended. */
data class PaymentResult(val wasSuccessful: Boolean)
