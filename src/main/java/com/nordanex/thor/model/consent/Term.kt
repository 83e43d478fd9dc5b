/*
 * A term with an id, its content text and an external URI.
 */
package com.nordanex.thor.model.consent

import com.squareup.moshi.Json

data class Term(
    @Json(name = "Id") val id: Long,
    @Json(name = "Content") val content: String,
    @Json(name = "ExternalUri") val externalUri: String
)
