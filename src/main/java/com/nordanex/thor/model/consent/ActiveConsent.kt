/*
 * A consent currently in force, with its text and the time it was accepted, if it ever was.
 */
package com.nordanex.thor.model.consent

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class ActiveConsent(
    @Json(name = "Id") val id: Long,
    @Json(name = "Content") val content: String,
    @Json(name = "AcceptedOn") val acceptedOn: ZonedDateTime?
)
