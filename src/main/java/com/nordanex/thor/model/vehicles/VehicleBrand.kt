/*
 * Holds one vehicle brand decoded from the JSON keys Id, Title and VehicleModels, and serves it as
 * a recycler item.
 */
package com.nordanex.thor.model.vehicles

import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleBrand(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "Title") val title: String,
    @Json(name = "VehicleModels") val vehicleModels: List<VehicleModel>
) : RecyclerItem {
    override fun getId(): Long = id

    /**
     * Every brand returns this same constant key.
     */
    override fun renderKey(): String = "VehicleBrand"
}
