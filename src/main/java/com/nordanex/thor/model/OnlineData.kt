package com.nordanex.thor.model

import com.squareup.moshi.Json

/**
 * The user's live state, polled while the app is in front.
 */
data class OnlineData(
    @Json(name = "ActiveChargingSessionsCount") val activeChargingSessionsCount: Int
)
