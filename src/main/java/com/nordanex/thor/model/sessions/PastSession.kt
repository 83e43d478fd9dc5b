/*
 * Short form of a past charging session for a recycler list: its id, a location name that may be
 * null, and the start time.
 */
package com.nordanex.thor.model.sessions

import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class PastSession(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "LocationName") val locationName: String?,
    @Json(name = "ChargingFrom") val chargingFrom: ZonedDateTime
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "PastSession"
}
