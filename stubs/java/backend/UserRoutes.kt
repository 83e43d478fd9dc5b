// Part of the backend stand-in (see Backend.kt): the signed-in user: what the user may do, and
// the data the app polls.
package backend

import com.nordanex.thor.model.OnlineData
import com.nordanex.thor.model.PeriodicData
import com.nordanex.thor.model.charging.Authorize

fun userRoutes(backend: Backend) {
    backend.route("GET", "authorize") { call -> call.ok(Authorize(call.account.user.userData)) }
    backend.route("GET", "online-data") { call ->
        val running = call.account.chargingSessions.filter { it.isRunning }
        call.ok(OnlineData(running.size, running.map { it.state() }))
    }
    backend.route("GET", "periodic-data") { call ->
        val user = call.account.user
        call.ok(PeriodicData(user.unpaidInvoicesCount, user.activePayInMethodMissing, user.pendingUserRequestCount))
    }
}
