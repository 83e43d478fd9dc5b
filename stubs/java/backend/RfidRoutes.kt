// Part of the backend stand-in (see Backend.kt): the users' RFID cards: listing them, ordering a
// new one, activating one of ours (a card the seed data lists as issued, by its number and issue
// date) or another provider's, blocking and unblocking them.
package backend

import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.bodies.rfid.ActivateFirstPartyRfidBody
import com.nordanex.thor.model.bodies.rfid.ActivateThirdPartyRfidBody
import com.nordanex.thor.model.rfid.RFID
import com.squareup.moshi.Json
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

fun rfidRoutes(backend: Backend) {
    val state = backend.state
    val cards = ConcurrentHashMap<Long, MutableList<RFID>>()
    state.seed<List<Owned>>("RfidCards", listType(Owned::class.java))
        .zip(state.seed<List<RFID>>("RfidCards", listType(RFID::class.java)))
        .forEach { (owner, card) -> cards.getOrPut(owner.userId) { CopyOnWriteArrayList() } += card }
    val issued = CopyOnWriteArrayList(state.seed<List<IssuedCard>>("IssuedRfidCards", listType(IssuedCard::class.java)))
    val nextId = AtomicLong(cards.values.flatten().maxOfOrNull { it.id } ?: 0)

    fun cardsOf(call: Call) = cards.getOrPut(call.account.id) { CopyOnWriteArrayList() }

    fun add(call: Call, number: String, issuedAt: ZonedDateTime): Reply =
        RFID(nextId.incrementAndGet(), number, issuedAt, false, false)
            .also { cardsOf(call) += it }
            .let { call.ok(AddResourceResponse(it.id)) }

    fun setBlocked(call: Call, blocked: Boolean): Reply {
        val list = cardsOf(call)
        val index = list.indexOfFirst { it.id == call.path("id").toLong() }
        if (index < 0) return errorReply(404, "No such card")
        list[index] = list[index].copy(isBlocked = blocked)
        return call.ok(ResultCodeResponse(1))
    }

    backend.route("GET", "rfid") { call -> call.ok(cardsOf(call).toList()) }
    // A new card goes out by post; it is activated once it arrives.
    backend.route("POST", "rfid/request") { call ->
        call.account
        call.ok(ResultCodeResponse(1))
    }
    backend.route("POST", "rfid/activate") { call ->
        val body = call.json<ActivateFirstPartyRfidBody>(ActivateFirstPartyRfidBody::class.java)
        val card = issued.firstOrNull { it.number == body.cardNumber && it.issuedAt.toLocalDate() == body.issuedAt.toLocalDate() }
        if (card != null && issued.remove(card)) add(call, card.number, card.issuedAt)
        else errorReply(400, "No card of ours has this number and issue date")
    }
    backend.route("POST", "rfid/activate/third-party") { call ->
        val body = call.json<ActivateThirdPartyRfidBody>(ActivateThirdPartyRfidBody::class.java)
        when {
            body.connectorId.isBlank() -> errorReply(400, "Hold the card to a charger's reader and give its connector id")
            cards.values.any { list -> list.any { it.number == body.cardNumber } } -> errorReply(400, "This card is already registered")
            else -> add(call, body.cardNumber, ZonedDateTime.now(ZoneOffset.UTC))
        }
    }
    backend.route("POST", "rfid/{id}/block") { call -> setBlocked(call, true) }
    backend.route("POST", "rfid/{id}/unblock") { call -> setBlocked(call, false) }
}


/** A card of ours that is issued but not yet activated by anyone. */
private data class IssuedCard(
    @Json(name = "Number") val number: String,
    @Json(name = "IssuedAt") val issuedAt: ZonedDateTime
)
