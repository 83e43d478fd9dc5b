// Part of the backend stand-in (see Backend.kt): the consents in force (privacy policy and the
// like) that a signed-in user accepts or declines. The seed data's acceptance dates hold for
// every user.
package backend

import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.consent.ActiveConsent
import org.threeten.bp.ZonedDateTime

fun consentRoutes(backend: Backend) {
    val consents: List<ActiveConsent> = backend.state.seed("Consents", listType(ActiveConsent::class.java))
    backend.state.accounts.forEach { account ->
        consents.forEach { consent -> consent.acceptedOn?.let { account.acceptedConsents[consent.id] = it } }
    }

    fun answer(call: Call, accept: Boolean): Reply {
        val id = call.path("id").toLong()
        if (consents.none { it.id == id }) return errorReply(404, "No such consent")
        if (accept) call.account.acceptedConsents[id] = ZonedDateTime.now() else call.account.acceptedConsents.remove(id)
        return call.ok(ResultCodeResponse(1))
    }

    backend.route("GET", "consents/active") { call ->
        val account = call.account
        call.ok(consents.map { it.copy(acceptedOn = account.acceptedConsents[it.id]) })
    }
    backend.route("POST", "consents/{id}/accept") { answer(it, true) }
    backend.route("POST", "consents/{id}/decline") { answer(it, false) }
}
