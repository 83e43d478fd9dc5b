/*
 * Has the same shape as the subscribe body and is sent to drop a push token.
 */
package com.nordanex.thor.model.bodies.notifications

import com.squareup.moshi.Json

data class NotificationsUnsubscribeBody(
    @Json(name = "DeviceType") val deviceType: Int,
    @Json(name = "Token") val token: String
)
