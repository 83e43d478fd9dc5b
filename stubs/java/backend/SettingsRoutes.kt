// Part of the backend stand-in (see Backend.kt): the signed-in user's notification settings (the
// seed data's to start with), the terms in force with the users who declined them, and the
// short-lived token that the backend's pages open with.
package backend

import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.bodies.settings.NotificationsSettingsBody
import com.nordanex.thor.model.consent.ActiveTerm
import com.nordanex.thor.model.settings.NotificationSettingsGroup
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

fun settingsRoutes(backend: Backend) {
    val seeded: List<NotificationSettingsGroup> = backend.state.seed("NotificationSettings", listType(NotificationSettingsGroup::class.java))
    val settings = ConcurrentHashMap<Long, List<NotificationSettingsGroup>>()
    val terms: List<ActiveTerm> = backend.state.seed("Terms", listType(ActiveTerm::class.java))

    backend.route("GET", "notifications/settings") { call -> call.ok(settings[call.account.id] ?: seeded) }
    backend.route("POST", "notifications/settings") { call ->
        val body: NotificationsSettingsBody = call.json(NotificationsSettingsBody::class.java)
        settings.compute(call.account.id) { _, groups ->
            (groups ?: seeded).map { group ->
                group.copy(settings = group.settings.map { setting ->
                    when {
                        setting.id != body.id -> setting
                        body.serviceId == null -> setting.copy(enabled = body.enabled)
                        else -> setting.copy(services = setting.services.map { if (it.id == body.serviceId) it.copy(enabled = body.enabled) else it })
                    }
                })
            }
        }
        call.ok(ResultCodeResponse(1))
    }

    fun answer(call: Call, accept: Boolean): Reply {
        val id = call.path("id").toLong()
        if (terms.none { it.id == id }) return errorReply(404, "No such terms")
        if (accept) call.account.declinedTerms -= id else call.account.declinedTerms += id
        return call.ok(ResultCodeResponse(1))
    }

    backend.route("GET", "terms/active") { call -> call.account; call.ok(terms) }
    backend.route("POST", "terms/{id}/accept") { answer(it, true) }
    backend.route("POST", "terms/{id}/decline") { answer(it, false) }
    backend.route("GET", "user/token") { call -> call.account; call.ok(UUID.randomUUID().toString()) }
}
