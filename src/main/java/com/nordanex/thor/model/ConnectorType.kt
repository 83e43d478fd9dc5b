/*
 * A plug kind that Moshi reads from the Id, PlugName and ChargingType keys.
 */
package com.nordanex.thor.model

import com.squareup.moshi.Json

data class ConnectorType(
    @Json(name = "Id") val id: Int,
    @Json(name = "PlugName") val plugName: String,
    @Json(name = "ChargingType") val chargingType: ChargingTypeEnum
)
