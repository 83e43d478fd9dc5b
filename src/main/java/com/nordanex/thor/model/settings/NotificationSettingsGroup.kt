package com.nordanex.thor.model.settings

import com.squareup.moshi.Json

/**
 * A group of the user's notification settings, e.g. the push messages, with its settings.
 */
data class NotificationSettingsGroup(
    @Json(name = "Title") val title: String,
    @Json(name = "Settings") val settings: List<NotificationSetting>
)

/**
 * A notification setting that the user turns on or off, with the services it covers (each one a
 * setting of its own). A GDPR consent shown among them is a setting too.
 */
data class NotificationSetting(
    @Json(name = "Id") val id: Long,
    @Json(name = "Title") val title: String,
    @Json(name = "Enabled") val enabled: Boolean,
    @Json(name = "Services") val services: List<NotificationSetting> = emptyList(),
    @Json(name = "IsGdpr") val isGdpr: Boolean = false
)
