/*
 * Request body that switches one notification setting on or off, optionally tied to a service.
 */
package com.nordanex.thor.model.bodies.settings

import com.squareup.moshi.Json

class NotificationsSettingsBody(
    @Json(name = "Id") val id: Long,
    @Json(name = "ServiceId") val serviceId: Long?,
    @Json(name = "Enabled") val enabled: Boolean
) {
    companion object {
        /**
         * Does the same as calling the constructor, and serviceId may be null.
         */
        fun create(id: Long, serviceId: Long?, enabled: Boolean) = NotificationsSettingsBody(id, serviceId, enabled)
    }
}
