// Part of the backend stand-in (see Backend.kt): signing in with a user name and password or
// with a Google or Facebook identity, refreshing the token, switching between the accounts one
// person holds, signing out.
package backend

import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.schemes.errors.LoginErrorScheme
import com.nordanex.thor.model.user.SwitchUser
import com.squareup.moshi.Json
import java.util.Base64

fun authRoutes(backend: Backend) {
    val state = backend.state

    backend.route("POST", "auth/login") { call ->
        val username = call.requireParam("Username")
        val account = state.accounts.firstOrNull { it.user.username.equals(username, ignoreCase = true) && it.password == call.requireParam("Password") }
        when {
            account == null -> loginError(call, "Wrong user name or password")
            account.validationCode != null -> loginError(call, "Confirm your e-mail address first")
            else -> call.ok(state.issueToken(account))
        }
    }
    backend.route("POST", "auth/refresh") { call ->
        state.refresh(call.requireParam("RefreshToken"))?.let { call.ok(it) } ?: loginError(call, "The session has ended")
    }
    // The provider's token is read as a JWT (Google's ID token is one) whose subject is the
    // identity there; the seed links identities to accounts.
    val identities: List<SocialIdentity> = state.seed("SocialIdentities", listType(SocialIdentity::class.java))
    fun subjectOf(token: String) = runCatching {
        backend.moshi.adapter<Map<String, Any>>(mapType(String::class.java, Any::class.java))
            .fromJson(String(Base64.getUrlDecoder().decode(token.split('.')[1])))?.get("sub") as? String
    }.getOrNull()
    for ((provider, name) in listOf("google" to "Google", "facebook" to "Facebook")) {
        backend.route("POST", "auth/$provider") { call ->
            val subject = subjectOf(call.requireParam("Token"))
            identities.firstOrNull { it.provider == provider && it.subject == subject }
                ?.let { identity -> state.accounts.firstOrNull { it.id == identity.userId } }
                ?.let { call.ok(state.issueToken(it)) }
                ?: loginError(call, "No account is linked to this $name account")
        }
    }

    val switchGroups: List<List<Long>> = state.seed("SwitchGroups", listType(listType(Long::class.javaObjectType)))
    fun switchable(account: Account) = switchGroups.firstOrNull { account.id in it }.orEmpty()
        .mapNotNull { id -> state.accounts.firstOrNull { it.id == id } }
    backend.route("GET", "auth/switch/users") { call ->
        val account = state.accountOf(call.requireParam("TempToken")) ?: return@route errorReply(401, "Not signed in")
        call.ok(switchable(account).map { SwitchUser(it.id, it == account, it.user.username, null, it.user.name, it.user.billing.name) })
    }
    backend.route("POST", "auth/switch") { call ->
        val account = state.accountOf(call.requireParam("AccessToken")) ?: return@route loginError(call, "The session has ended")
        switchable(account).firstOrNull { it.id == call.requireParam("UserId").toLong() }?.let { call.ok(state.issueToken(it)) }
            ?: loginError(call, "This account cannot be switched to")
    }
    backend.route("POST", "auth/logout") { call ->
        call.account
        state.revoke(call.accessToken!!)
        call.ok(ResultCodeResponse(1))
    }
}

internal fun loginError(call: Call, message: String): Reply =
    call.ok(LoginErrorScheme("invalid_grant", message)).let { Reply(400, it.body) }

/** An identity at Google or Facebook, and the account it signs in to. */
data class SocialIdentity(
    @Json(name = "Provider") val provider: String,
    @Json(name = "Subject") val subject: String,
    @Json(name = "UserId") val userId: Long
)
