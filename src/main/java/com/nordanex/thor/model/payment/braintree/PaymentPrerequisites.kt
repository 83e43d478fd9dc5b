package com.nordanex.thor.model.payment.braintree

import com.nordanex.thor.model.user.AccountStatus
import com.squareup.moshi.Json

/**
 * What a payment needs before it starts: the amount to preauthorise, the currency, and for
 * Braintree the client token its drop-in runs with. A prepaid account pays from the balance its
 * account status gives.
 */
data class PaymentPrerequisites(
    @Json(name = "Amount") val amount: Double,
    @Json(name = "Currency") val currency: String,
    @Json(name = "ClientToken") val clientToken: String? = null,
    @Json(name = "AccountStatus") val accountStatus: AccountStatus? = null
)
