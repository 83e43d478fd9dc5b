/*
 * A consent with an id and its content text.
 */
package com.nordanex.thor.model.consent

import com.squareup.moshi.Json

data class Consent(
    @Json(name = "Id") val id: Long,
    @Json(name = "Content") val content: String
)
