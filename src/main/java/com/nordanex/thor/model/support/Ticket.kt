/*
 * A support ticket as a recycler row keyed by its id, with a SupportTicketStatusEnum status and a
 * required createdAt. Messages defaults to an empty list, so a ticket can be built without them.
 */
package com.nordanex.thor.model.support

import com.nordanex.thor.model.enums.SupportTicketStatusEnum
import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class Ticket(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "Title") val title: String,
    @Json(name = "Status") val status: SupportTicketStatusEnum,
    @Json(name = "CreatedAt") val createdAt: ZonedDateTime,
    /** The conversation, oldest first; a page of the list leaves it empty. */
    @Json(name = "Messages") val messages: List<TicketMessage> = emptyList()
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "Ticket"
}
