/*
 * An invoice that Moshi reads from JSON and shows as a list row keyed by its Id; the amount is a
 * Double and the paid state comes from IsPaid.
 */
package com.nordanex.thor.model.payment

import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class Invoice(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "ExternalId") val externalId: String,
    @Json(name = "Year") val year: Int,
    @Json(name = "Number") val number: String,
    @Json(name = "ChargingSession") val chargingSession: ChargingSessionRef?,
    @Json(name = "Date") val date: ZonedDateTime,
    @Json(name = "Amount") val amount: Double,
    @Json(name = "IsPaid") val isPaid: Boolean
) : RecyclerItem {

    /**
     * Both the session reference and its id may be null, so callers must check both levels.
     */
    data class ChargingSessionRef(@Json(name = "Id") val id: Long?)

    override fun getId(): Long = id

    override fun renderKey(): String = "Invoice"
}
