package com.nordanex.thor.model.wallet

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/** The user's subscription (contract): what it is called and says, since when, and what it includes. */
data class Subscription(
    @Json(name = "Title") val title: String,
    @Json(name = "Description") val description: String,
    @Json(name = "ContractId") val contractId: Long?,
    @Json(name = "ActivationDate") val activationDate: ZonedDateTime?,
    @Json(name = "Items") val items: List<String>
)
