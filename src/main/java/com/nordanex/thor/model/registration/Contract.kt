/*
 * JSON model of a contract: its id and title.
 */
package com.nordanex.thor.model.registration

import com.squareup.moshi.Json

data class Contract(
    @Json(name = "Id") val id: Long,
    @Json(name = "Title") val title: String
)
