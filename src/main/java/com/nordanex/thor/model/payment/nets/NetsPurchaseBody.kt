/*
 * JSON body carrying a purchase amount and its currency.
 */
package com.nordanex.thor.model.payment.nets

import com.squareup.moshi.Json

data class NetsPurchaseBody(
    @Json(name = "Amount") val amount: Double,
    @Json(name = "Currency") val currency: String
)
