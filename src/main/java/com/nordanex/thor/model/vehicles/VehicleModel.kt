/*
 * A vehicle model's id and title, decoded from JSON.
 */
package com.nordanex.thor.model.vehicles

import com.squareup.moshi.Json

data class VehicleModel(
    @Json(name = "Id") val id: Long,
    @Json(name = "Title") val title: String
)
