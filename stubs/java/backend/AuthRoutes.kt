// Part of the backend stand-in (see Backend.kt): signing in with a user name and password,
// refreshing the token, signing out.
package backend

import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.schemes.errors.LoginErrorScheme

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
    backend.route("POST", "auth/logout") { call ->
        call.account
        state.revoke(call.accessToken!!)
        call.ok(ResultCodeResponse(1))
    }
}

internal fun loginError(call: Call, message: String): Reply =
    call.ok(LoginErrorScheme("invalid_grant", message)).let { Reply(400, it.body) }
