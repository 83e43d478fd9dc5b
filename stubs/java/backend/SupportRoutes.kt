// Part of the backend stand-in (see Backend.kt): support: the ticket categories, the signed-in
// user's tickets with their conversations (the seed data's tickets to start with), the images
// attached to them, and the count of support's answers the user has not read.
package backend

import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.bodies.support.AddTicketBody
import com.nordanex.thor.model.bodies.support.AddTicketMessageBody
import com.nordanex.thor.model.bodies.support.AddTicketMessageBodyFile
import com.nordanex.thor.model.enums.SupportTicketStatusEnum
import com.nordanex.thor.model.support.SupportCategory
import com.nordanex.thor.model.support.Ticket
import com.nordanex.thor.model.support.TicketMessage
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** A ticket as the backend keeps it: whose it is and how many of support's answers are unread. */
class StoredTicket(
    @Json(name = "Id") val id: Long,
    @Json(name = "UserId") val userId: Long,
    @Json(name = "Title") val title: String,
    @Json(name = "CreatedAt") val createdAt: ZonedDateTime,
    @Json(name = "Unread") @Volatile var unread: Int,
    @Json(name = "Messages") val messages: MutableList<TicketMessage>
) {
    fun toTicket(withMessages: Boolean) = Ticket(id, title,
        if (unread > 0) SupportTicketStatusEnum.NEW_RESPONSE else SupportTicketStatusEnum.SEEN_BY_USER,
        createdAt, if (withMessages) messages.toList() else emptyList())
}

fun supportRoutes(backend: Backend) {
    val categories: List<SupportCategory> = backend.state.seed("SupportCategories", listType(SupportCategory::class.java))
    val tickets = backend.state.tickets
    val files = ConcurrentHashMap<Long, ByteArray>()
    val ids = AtomicLong(1000)

    fun ticketsOf(call: Call) = call.account.id.let { user -> tickets.filter { it.userId == user } }

    fun ticketOf(call: Call) = call.path("id").toLong().let { id -> ticketsOf(call).firstOrNull { it.id == id } }
        ?: throw ReplyException(errorReply(404, "No such ticket"))

    /** The user's message, with the image of the first file attached. */
    fun message(text: String, files: List<AddTicketMessageBodyFile>) = TicketMessage(ids.incrementAndGet(), text,
        ZonedDateTime.now(), true, files.firstOrNull()?.let { "http://localhost:${Backend.PORT}${Backend.ROOT}support/files/${it.id}" })

    backend.route("GET", "support/categories") { it.ok(categories) }
    backend.route("GET", "support/tickets") { call ->
        call.okPage(ticketsOf(call).sortedByDescending { it.createdAt }.map { it.toTicket(false) }, Ticket::class.java)
    }
    backend.route("GET", "support/tickets/{id}") { call -> call.ok(ticketOf(call).toTicket(true)) }
    backend.route("POST", "support/tickets") { call ->
        val account = call.account
        val body: AddTicketBody = call.json(AddTicketBody::class.java)
        val category = categories.firstOrNull { it.id == body.categoryId } ?: return@route errorReply(400, "Choose a category")
        val subcategory = body.subcategoryId?.let { id -> category.subcategories.firstOrNull { it.id == id } ?: return@route errorReply(400, "Choose a subcategory") }
        if (body.message.isBlank()) return@route errorReply(400, "Enter a message")
        val ticket = StoredTicket(ids.incrementAndGet(), account.id, subcategory?.title ?: category.title, ZonedDateTime.now(), 0,
            CopyOnWriteArrayList(listOf(message(body.message, body.files))))
        tickets += ticket
        call.ok(AddResourceResponse(ticket.id))
    }
    backend.route("POST", "support/tickets/messages") { call ->
        val body: AddTicketMessageBody = call.json(AddTicketMessageBody::class.java)
        val ticket = ticketsOf(call).firstOrNull { it.id == body.ticketId } ?: return@route errorReply(404, "No such ticket")
        if (body.message.isBlank()) return@route errorReply(400, "Enter a message")
        ticket.messages += message(body.message, body.files)
        call.ok(AddResourceResponse(ticket.messages.last().id))
    }
    backend.route("POST", "support/tickets/{id}/seen") { call ->
        ticketOf(call).unread = 0
        call.ok(ResultCodeResponse(1))
    }
    backend.route("GET", "support/unread") { call -> call.ok(ticketsOf(call).sumOf { it.unread }) }
    backend.route("POST", "support/files") { call ->
        call.account
        val id = ids.incrementAndGet()
        files[id] = call.bytes
        call.ok(AddResourceResponse(id))
    }
    backend.route("GET", "support/files/{id}") { call ->
        files[call.path("id").toLong()]?.let { Reply(200, null, bytes = it) } ?: errorReply(404, "No such file")
    }
}
