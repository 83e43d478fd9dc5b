package com.nordanex.thor.model.vehicles

import com.squareup.moshi.Json

/**
 * A version of a vehicle model, e.g. title "Long Range" from yearFrom 2021.
 */
data class VehicleDetails(
    @Json(name = "Id") val id: Long,
    @Json(name = "Title") val title: String,
    @Json(name = "YearFrom") val yearFrom: Int
)
