/*
 * Adds a message with attached files to an existing ticket, found by its id.
 */
package com.nordanex.thor.model.bodies.support

import com.squareup.moshi.Json

data class AddTicketMessageBody(
    @Json(name = "TicketId") val ticketId: Long,
    @Json(name = "Message") val message: String,
    @Json(name = "Files") val files: List<AddTicketMessageBodyFile>
)
