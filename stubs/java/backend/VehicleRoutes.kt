// Part of the backend stand-in (see Backend.kt): the signed-in user's vehicles.
package backend

fun vehicleRoutes(backend: Backend) {
    backend.route("GET", "vehicles") { call -> call.ok(call.account.vehicles) }
}
