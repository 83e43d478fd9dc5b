/*
 * Terms currently in force, with their text, an external link and a publish time that may be null.
 */
package com.nordanex.thor.model.consent

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class ActiveTerm(
    @Json(name = "Id") val id: Long,
    @Json(name = "Content") val content: String,
    @Json(name = "ExternalUri") val externalUri: String,
    @Json(name = "PublishedOn") val publishedOn: ZonedDateTime?
)
