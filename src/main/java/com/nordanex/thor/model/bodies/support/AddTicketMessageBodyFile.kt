/*
 * Reference to an attachment, with its id, name and extension as separate fields.
 */
package com.nordanex.thor.model.bodies.support

import com.squareup.moshi.Json

data class AddTicketMessageBodyFile(
    @Json(name = "Id") val id: Long,
    @Json(name = "Name") val name: String,
    @Json(name = "Extension") val extension: String
)
