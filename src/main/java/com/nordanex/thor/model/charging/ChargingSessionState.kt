package com.nordanex.thor.model.charging

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * A running charging session as the charger last reported it. Power is in kW, energy in kWh, the
 * range added in km and the limits in kWh and hours; a roaming session may lack them.
 */
data class ChargingSessionState(
    @Json(name = "Id") val id: Long,
    @Json(name = "LocationId") val locationId: Long,
    @Json(name = "LocationName") val locationName: String,
    @Json(name = "Evse") val evse: String,
    @Json(name = "ConnectorId") val connectorId: Long,
    @Json(name = "ChargePointId") val chargePointId: Long,
    @Json(name = "RoamingPlatformId") val roamingPlatformId: Long?,
    @Json(name = "Status") val status: Status,
    @Json(name = "StartedAt") val startedAt: ZonedDateTime,
    @Json(name = "Power") val power: Double?,
    @Json(name = "MaxPower") val maxPower: Double,
    @Json(name = "Energy") val energy: Double?,
    @Json(name = "RangeAdded") val rangeAdded: Double?,
    @Json(name = "EnergyLimit") val energyLimit: Float?,
    @Json(name = "TimeLimit") val timeLimit: Float?,
    @Json(name = "DepartureTime") val departureTime: ZonedDateTime?
) {
    val isRoaming: Boolean get() = roamingPlatformId != null

    enum class Status { CHARGING, SUSPENDED, FAULT }
}
