/*
 * JSON model of a vehicle: brand and model as id and title pairs, battery capacity and range, AC
 * and DC connector types as IdObject, charging limits and the standards it supports. The connector
 * types and the AC current and DC power limits are nullable, while numberOfPhases and both
 * StandardsCompatibility flags are not.
 */
package com.nordanex.thor.model.vehicles

import com.nordanex.thor.model.bodies.IdObject
import com.squareup.moshi.Json

/**
 * A vehicle of the user; id is the vehicle version's id.
 */
data class UserVehicleDetails(
    @Json(name = "Id") val id: Long,
    @Json(name = "VehicleBrand") val vehicleBrand: Named,
    @Json(name = "VehicleModel") val vehicleModel: Named,
    @Json(name = "BatteryCapacity") val batteryCapacity: Float,
    @Json(name = "MaximumRange") val maximumRange: Int,
    @Json(name = "AcConnectorType") val acConnectorType: IdObject?,
    @Json(name = "DcConnectorType") val dcConnectorType: IdObject?,
    @Json(name = "MaxChargingCurrentAC") val maxChargingCurrentAC: Float?,
    @Json(name = "NumberOfPhases") val numberOfPhases: Int,
    @Json(name = "MaxChargingPowerDC") val maxChargingPowerDC: Float?,
    @Json(name = "StandardsCompatibility") val standardsCompatibility: StandardsCompatibility
) {
    data class Named(
        @Json(name = "Id") val id: Long,
        @Json(name = "Title") val title: String
    )

    data class StandardsCompatibility(
        @Json(name = "SupportsAc") val supportsAc: Boolean,
        @Json(name = "SupportsDc") val supportsDc: Boolean
    )
}
