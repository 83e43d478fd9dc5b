package com.nordanex.thor.model.payment.braintree

import com.squareup.moshi.Json

/**
 * What a payment needs before it starts: the amount to preauthorise, and the currency.
 */
data class PaymentPrerequisites(
    @Json(name = "Amount") val amount: Double,
    @Json(name = "Currency") val currency: String
)
