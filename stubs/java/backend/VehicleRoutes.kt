// Part of the backend stand-in (see Backend.kt): the vehicle brands with their models and the
// models' versions, and the signed-in user's vehicles (each known by its version's id), to list,
// show, add, change and delete.
package backend

import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.bodies.support.UpsertVehicleBody
import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.nordanex.thor.model.vehicles.VehicleBrand
import com.nordanex.thor.model.vehicles.VehicleDetails

fun vehicleRoutes(backend: Backend) {
    val state = backend.state
    val brands: List<VehicleBrand> = state.seed("VehicleBrands", listType(VehicleBrand::class.java))
    val versions: Map<String, List<VehicleDetails>> =
        state.seed("VehicleVersions", mapType(String::class.java, listType(VehicleDetails::class.java)))

    backend.route("GET", "vehicles/brands") { it.ok(brands) }
    backend.route("GET", "vehicles/models/{id}/versions") { call ->
        versions[call.path("id")]?.let { call.ok(it) } ?: errorReply(404, "No such model")
    }
    backend.route("GET", "vehicles") { call -> call.ok(call.account.vehicles) }
    backend.route("GET", "vehicles/{id}") { call ->
        call.account.vehicles.firstOrNull { it.id == call.path("id").toLong() }?.let { call.ok(it) } ?: errorReply(404, "No such vehicle")
    }
    backend.route("PUT", "vehicles") { call ->
        val body = call.json<UpsertVehicleBody>(UpsertVehicleBody::class.java)
        // The version names the model, and the model its brand.
        val modelId = versions.entries.firstOrNull { (_, list) -> list.any { it.id == body.details.id } }?.key?.toLong()
            ?: return@route errorReply(400, "No such vehicle version")
        val brand = brands.first { brand -> brand.vehicleModels.any { it.id == modelId } }
        val model = brand.vehicleModels.first { it.id == modelId }
        val vehicle = body.details.copy(
            vehicleBrand = UserVehicleDetails.Named(brand.id, brand.title),
            vehicleModel = UserVehicleDetails.Named(model.id, model.title)
        )
        val list = call.account.vehicles
        synchronized(list) {
            if (body.vehicleId != null && list.none { it.id == body.vehicleId }) return@route errorReply(404, "No such vehicle")
            list.removeAll { it.id == body.vehicleId || it.id == vehicle.id }
            list += vehicle
        }
        call.ok(AddResourceResponse(vehicle.id))
    }
    backend.route("DELETE", "vehicles/{id}") { call ->
        if (call.account.vehicles.removeAll { it.id == call.path("id").toLong() }) call.ok(ResultCodeResponse(1))
        else errorReply(404, "No such vehicle")
    }
}
