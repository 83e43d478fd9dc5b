/*
 * Request body for a roaming charging command at one EVSE connector; the coupon and
 * preauthorization ids are optional and may be null.
 */
package com.nordanex.thor.model.bodies.charging

import com.squareup.moshi.Json

data class RoamingChargingCommandBody(
    @Json(name = "Evse") val evse: String,
    @Json(name = "ConnectorId") val connectorId: Long,
    @Json(name = "CouponId") val couponId: Long?,
    @Json(name = "RoamingActorId") val roamingActorId: Long,
    @Json(name = "RoamingPlatformId") val roamingPlatformId: Long,
    @Json(name = "PreauthId") val preauthId: Long?
)
