/*
 * JSON model of an account's status: an optional top-up balance with its currency, quantity limits
 * as texts, a custom-values flag and an optional subscription.
 */
package com.nordanex.thor.model.user

import com.nordanex.thor.model.wallet.Subscription
import com.squareup.moshi.Json

data class AccountStatus(
    @Json(name = "TopupAccountStatus") val topupAccountStatus: TopupAccountStatus?,
    @Json(name = "QuantityLimits") val quantityLimits: List<String>,
    @Json(name = "AreCustomValuesEnabled") val areCustomValuesEnabled: Boolean,
    @Json(name = "Subscription") val subscription: Subscription? = null
) {
    data class TopupAccountStatus(
        @Json(name = "Currency") val currency: String,
        @Json(name = "Balance") val balance: Double
    )
}
