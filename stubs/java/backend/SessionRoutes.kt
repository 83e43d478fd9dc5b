// Part of the backend stand-in (see Backend.kt): the user's ended charging sessions (the seed
// data's past sessions), newest first, a page at a time, and each one's details.
package backend

import com.nordanex.thor.model.sessions.PastSession
import com.nordanex.thor.model.sessions.PastSessionDetails

fun sessionRoutes(backend: Backend) {
    val state = backend.state
    val seeded: List<Pair<Long, PastSessionDetails>> = state.seed<List<Owned>>("PastSessions", listType(Owned::class.java))
        .zip(state.seed<List<PastSessionDetails>>("PastSessions", listType(PastSessionDetails::class.java))) { owner, session -> owner.userId to session }

    fun sessionsOf(call: Call): List<PastSessionDetails> =
        call.account.id.let { id -> seeded.filter { it.first == id }.map { it.second } }.sortedByDescending { it.chargingFrom }

    backend.route("GET", "sessions") { call ->
        call.okPage(sessionsOf(call).map { PastSession(it.id, it.locationName, it.chargingFrom) }, PastSession::class.java)
    }
    backend.route("GET", "sessions/{id}") { call ->
        sessionsOf(call).firstOrNull { it.id == call.path("id").toLong() }?.let { call.ok(it) } ?: errorReply(404, "No such session")
    }
}

