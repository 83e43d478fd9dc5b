// Part of the backend stand-in (see Backend.kt): accounts: registering with the forms the backend
// defines, confirming the e-mail address, resetting the password, the profile, and signing in
// through the federation (an outside login system, which the stand-in also plays: its sign-in
// page hands out codes that the app trades for a login).
package backend

import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.charging.Authorize
import com.nordanex.thor.model.common.CommonApiResponse
import com.nordanex.thor.model.consent.Consent
import com.nordanex.thor.model.consent.Term
import com.nordanex.thor.model.registration.RegistrationForm
import com.nordanex.thor.model.schemes.auth.FederationLinkResponse
import com.nordanex.thor.model.schemes.auth.UserInstanceFederationSystemScheme
import com.nordanex.thor.model.schemes.errors.LoginErrorScheme
import com.nordanex.thor.model.user.UserProfile
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

fun accountRoutes(backend: Backend) {
    val state = backend.state
    val forms: Map<String, RegistrationForm> = state.seed("Forms", mapType(String::class.java, RegistrationForm::class.java))
    val consents: List<Consent> = state.seed("Consents", listType(Consent::class.java))
    val terms: List<Term> = state.seed("Terms", listType(Term::class.java))
    val newUserData: Authorize.UserData = state.seed("NewUserData", Authorize.UserData::class.java)
    val identities: List<FederationIdentity> = state.seed("FederationIdentities", listType(FederationIdentity::class.java))
    // The account each federation identity is linked to, and the identity each sign-in code is for.
    val links = ConcurrentHashMap(identities.filter { it.linkedUserId != null }.associate { it.subject to it.linkedUserId!! })
    val codes = ConcurrentHashMap<String, String>()

    fun accountByEmail(email: String?) = state.accounts.firstOrNull { it.user.username.equals(email, ignoreCase = true) }

    backend.route("GET", "registration/form") { call ->
        forms[call.requireParam("formType")]?.let { call.ok(it) } ?: errorReply(404, "No such form")
    }
    backend.route("GET", "consents") { it.ok(consents) }
    backend.route("GET", "terms") { it.ok(terms) }
    backend.route("POST", "registration") { call ->
        val body = call.json<Map<String, Any>>(mapType(String::class.java, Any::class.java))
        val user = body["User"] as? Map<*, *> ?: return@route errorReply(400, "No user")
        val email = user["Email"] as? String ?: return@route errorReply(400, "No e-mail address")
        if (accountByEmail(email) != null) return@route errorReply(400, "An account with this e-mail address already exists")
        val seedUser = SeedUser(email, user["Password"] as? String ?: "", "${user["FirstName"]} ${user["LastName"]}",
            newUserData.copy(id = state.accounts.maxOf { it.id } + 1), 0, false, 0, 0, mapOf("User" to user - "Password"))
        fun ids(key: String) = (body[key] as? List<*>).orEmpty().map { (it as Number).toLong() }
        state.accounts += Account(seedUser).apply {
            validationCode = UUID.randomUUID().toString()
            // The consents and terms that the user accepted with the form.
            ids("ConsentIds").forEach { acceptedConsents[it] = ZonedDateTime.now() }
            declinedTerms += terms.map { it.id } - ids("TermIds").toSet()
        }
        call.ok(ResultCodeResponse(1))
    }
    backend.route("POST", "account/validate") { call ->
        val account = accountByEmail(call.requireParam("Email"))
        if (account != null && account.validationCode == call.requireParam("ValidationCode")) {
            account.validationCode = null
            call.ok(CommonApiResponse(true, null))
        } else {
            call.ok(CommonApiResponse(false, "This link is no longer valid"))
        }
    }
    // The e-mail goes out only to a known address; the answer does not tell.
    backend.route("POST", "password/reset") { call ->
        accountByEmail(call.requireParam("Email"))?.passwordResetCode = UUID.randomUUID().toString()
        call.ok(ResultCodeResponse(1))
    }
    backend.route("POST", "password/change") { call ->
        val account = accountByEmail(call.requireParam("Email"))
        if (account?.passwordResetCode != null && account.passwordResetCode == call.requireParam("Code")) {
            account.password = call.requireParam("Password")
            account.passwordResetCode = null
            call.ok(CommonApiResponse(true, null))
        } else {
            call.ok(CommonApiResponse(false, "This link is no longer valid"))
        }
    }

    backend.route("GET", "profile") { call ->
        val account = call.account
        val user = account.profile["User"] as? Map<*, *>
        call.ok(UserProfile(account.id, "${user?.get("FirstName")} ${user?.get("LastName")}", account.user.age, account.profile))
    }
    backend.route("PUT", "profile") { call ->
        call.account.profile = call.json(mapType(String::class.java, Any::class.java))
        call.ok(ResultCodeResponse(1))
    }

    backend.route("GET", "federation/{id}/link") { call -> call.ok(FederationLinkResponse("${call.root}federation/${call.path("id")}/authorize")) }
    // The federation's sign-in page, as its form sends it: the identity signs in and goes back to
    // the app with a code.
    backend.route("GET", "federation/{id}/authorize") { call ->
        val identity = identities.firstOrNull { it.subject == call.param("username") } ?: return@route errorReply(401, "Unknown user")
        val code = UUID.randomUUID().toString()
        codes[code] = identity.subject
        val query = "code=${URLEncoder.encode(code, "UTF-8")}&state=${URLEncoder.encode(call.requireParam("state"), "UTF-8")}"
        Reply(302, null, mapOf("Location" to "${call.requireParam("redirect_uri")}?$query"))
    }
    backend.route("POST", "auth/oauth/code") { call ->
        val subject = codes[call.requireParam("Code")] ?: return@route loginError(call, "The sign-in has ended")
        val account = links[subject]?.let { id -> state.accounts.firstOrNull { it.id == id } }
            ?: return@route Reply(409, call.ok(LoginErrorScheme("federation_not_linked", "This account is not linked yet")).body)
        codes.remove(call.requireParam("Code"))
        call.ok(state.issueToken(account))
    }
    backend.route("POST", "auth/oauth/link") { call ->
        val account = call.account
        val subject = codes.remove(call.requireParam("Code")) ?: return@route loginError(call, "The sign-in has ended")
        links[subject] = account.id
        call.ok(state.issueToken(account))
    }
    backend.route("GET", "federation/systems") { call ->
        val account = call.account
        call.ok(identities.withIndex().filter { links[it.value.subject] == account.id }.map { (index, identity) ->
            UserInstanceFederationSystemScheme(index + 1, UserInstanceFederationSystemScheme.FederationSystem(FEDERATION_SYSTEM_ID), identity.email)
        })
    }
    backend.route("DELETE", "federation/{id}") { call ->
        val identity = identities.getOrNull(call.path("id").toInt() - 1)
        call.ok(ResultCodeResponse(if (identity != null && links.remove(identity.subject, call.account.id)) 1 else 0))
    }
}

private const val FEDERATION_SYSTEM_ID = 1L

/** A user of the federation, and the account it is linked to, if any. */
data class FederationIdentity(
    @Json(name = "Subject") val subject: String,
    @Json(name = "Email") val email: String,
    @Json(name = "LinkedUserId") val linkedUserId: Long?
)
