package com.nordanex.thor.model.support

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * A message of a ticket's conversation, written by the user or by support, with the address of
 * its image if one was attached.
 */
data class TicketMessage(
    @Json(name = "Id") val id: Long,
    @Json(name = "Message") val message: String,
    @Json(name = "CreatedAt") val createdAt: ZonedDateTime,
    @Json(name = "IsFromUser") val isFromUser: Boolean,
    @Json(name = "Image") val image: String?
)
