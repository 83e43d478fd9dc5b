package com.nordanex.thor.model

import com.nordanex.thor.model.charging.ChargingSessionState
import com.squareup.moshi.Json

/**
 * The user's live state, polled while the app is in front.
 */
data class OnlineData(
    @Json(name = "ActiveChargingSessionsCount") val activeChargingSessionsCount: Int,
    @Json(name = "ChargingSessions") val chargingSessions: List<ChargingSessionState> = emptyList()
)
