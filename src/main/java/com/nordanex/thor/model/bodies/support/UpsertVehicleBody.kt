/*
 * Sends vehicle details with an optional vehicle id, which may be null.
 */
package com.nordanex.thor.model.bodies.support

import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.squareup.moshi.Json

data class UpsertVehicleBody(
    @Json(name = "VehicleId") val vehicleId: Long?,
    @Json(name = "Details") val details: UserVehicleDetails
)
