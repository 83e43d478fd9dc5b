// Part of the backend stand-in (see Backend.kt): the charging locations: found around a point with
// the map's filters, their details, photos, points of interest and connector tariffs, the types
// the filters offer, and the signed-in user's favourites.
package backend

import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.ConnectorType
import com.nordanex.thor.model.Image
import com.nordanex.thor.model.Location
import com.nordanex.thor.model.Poi
import com.nordanex.thor.model.PoiType
import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.enums.LocationStatus
import com.nordanex.thor.model.schemes.FavouriteLocationScheme
import com.nordanex.thor.model.schemes.LocationsDetailsScheme
import com.nordanex.thor.model.schemes.payment.TariffScheme
import com.squareup.moshi.Json
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun locationRoutes(backend: Backend) {
    val state = backend.state
    val locations: List<SeedLocation> = state.seed("Locations", listType(SeedLocation::class.java))
    val poiTypes: List<PoiType> = state.seed("PoiTypes", listType(PoiType::class.java))
    val connectorTypes: List<ConnectorType> = state.seed("ConnectorTypes", listType(ConnectorType::class.java))
    val tariffs: Map<String, List<TariffScheme.Tariff>> =
        state.seed("Tariffs", mapType(String::class.java, listType(TariffScheme.Tariff::class.java)))
    val favourites = ConcurrentHashMap<Long, MutableSet<Long>>()

    fun location(call: Call) = locations.firstOrNull { it.id == call.path("id").toLong() }
        ?: throw ReplyException(errorReply(404, "No such location"))

    fun favouritesOf(call: Call) = favourites.getOrPut(call.account.id) { ConcurrentHashMap.newKeySet() }

    backend.route("GET", "locations") { call ->
        val lat = call.requireParam("lat").toDouble()
        val lng = call.requireParam("lng").toDouble()
        val radius = call.requireParam("radius").toDouble()
        val poiTypeIds = call.param("poiTypes").ids()
        val connectorTypeIds = call.param("connectorTypes").ids()
        val minPower = call.param("minPower")?.toDouble() ?: 0.0
        val showRoaming = call.param("showRoaming") != "false"
        val onlyValid = call.param("showValidChargePoints") == "true"
        val onlyFree = call.param("showFreeChargePoints") == "true"
        call.ok(locations.filter { location ->
            val connectors = location.connectors()
            distanceKm(lat, lng, location.latitude, location.longitude) <= radius &&
                (poiTypeIds.isEmpty() || location.poiTypes.any { it in poiTypeIds }) &&
                (connectorTypeIds.isEmpty() || connectors.any { it.connectorTypeId.toLong() in connectorTypeIds }) &&
                connectors.any { it.power >= minPower } &&
                (showRoaming || location.chargerType != ChargerType.ROAMING && location.chargerType != ChargerType.PARTNER_ROAMING) &&
                (!onlyValid || location.status() == LocationStatus.AVAILABLE || location.status() == LocationStatus.OCCUPIED) &&
                (!onlyFree || !location.payable)
        }.map { it.toLocation(null) })
    }
    backend.route("GET", "locations/{id}") { call ->
        val location = location(call)
        val signedIn = call.accessToken?.let { state.accountOf(it) }
        val evseStatuses = location.chargePoints.flatMap { it.evses }.map { it.connectors.first().status }
        fun count(status: LocationStatus) = evseStatuses.count { it == status }
        call.ok(LocationsDetailsScheme(id = location.id, friendlyCode = location.friendlyCode, title = location.title,
            address = location.address, owner = location.owner, ownerPhoto = location.ownerPhoto,
            isFavourite = signedIn != null && location.id in favourites[signedIn.id].orEmpty(),
            access = location.access, openingTimes = location.openingTimes, roamingActorId = null, roamingPlatformId = null,
            availableEvses = count(LocationStatus.AVAILABLE), occupiedEvses = count(LocationStatus.OCCUPIED),
            parkingOccupiedEvses = 0, faultyEvses = count(LocationStatus.FAULTY),
            outOfWorkingTimeEvses = count(LocationStatus.OUT_OF_WORKING_TIME), chargePoints = location.chargePoints))
    }
    backend.route("GET", "locations/{id}/photos") { call -> call.ok(location(call).photos.map { Image(it) }) }
    backend.route("GET", "locations/{id}/pois") { call -> call.okPage(location(call).pois, Poi::class.java) }
    backend.route("GET", "connectors/{id}/tariffs") { call ->
        call.ok(TariffScheme(tariffs[call.path("id")] ?: throw ReplyException(errorReply(404, "No tariffs for this connector"))))
    }
    backend.route("GET", "poi-types") { it.ok(poiTypes) }
    backend.route("GET", "connector-types") { it.ok(connectorTypes) }
    backend.route("GET", "favourites") { call ->
        val ids = favouritesOf(call)
        call.ok(locations.filter { it.id in ids }.map { it.toLocation(FavouriteLocationScheme.FavouriteSource.PUBLIC) })
    }
    backend.route("POST", "favourites/{id}") { call ->
        favouritesOf(call).add(location(call).id)
        call.ok(AddResourceResponse(call.path("id").toLong()))
    }
    backend.route("DELETE", "favourites/{id}") { call ->
        favouritesOf(call).remove(location(call).id)
        call.ok(AddResourceResponse(call.path("id").toLong()))
    }
}

/** A charging location of the seed data, with what the filters look at. */
data class SeedLocation(
    @Json(name = "Id") val id: Long,
    @Json(name = "FriendlyCode") val friendlyCode: String,
    @Json(name = "Title") val title: String,
    @Json(name = "Latitude") val latitude: Double,
    @Json(name = "Longitude") val longitude: Double,
    @Json(name = "Address") val address: String,
    @Json(name = "ChargerType") val chargerType: ChargerType,
    @Json(name = "Payable") val payable: Boolean,
    @Json(name = "PoiTypes") val poiTypes: List<Long>,
    @Json(name = "Owner") val owner: String?,
    @Json(name = "OwnerPhoto") val ownerPhoto: String?,
    @Json(name = "Access") val access: LocationsDetailsScheme.Access,
    @Json(name = "OpeningTimes") val openingTimes: LocationsDetailsScheme.OpeningTimes,
    @Json(name = "Photos") val photos: List<String>,
    @Json(name = "ChargePoints") val chargePoints: List<LocationsDetailsScheme.ChargePointScheme>,
    @Json(name = "Pois") val pois: List<Poi>
) {
    fun connectors() = chargePoints.flatMap { it.evses }.flatMap { it.connectors }

    /** The best status among the connectors, as the app ranks them. */
    fun status(): LocationStatus = connectors().map { it.status }.let { statuses ->
        listOf(LocationStatus.AVAILABLE, LocationStatus.OCCUPIED, LocationStatus.FAULTY, LocationStatus.OUT_OF_WORKING_TIME)
            .firstOrNull { it in statuses } ?: LocationStatus.NO_COMMUNICATION
    }

    fun toLocation(favouriteSource: FavouriteLocationScheme.FavouriteSource?) =
        Location(id, title, latitude, longitude, address, chargerType, status(), favouriteSource)
}

private fun String?.ids(): Set<Long> = orEmpty().split(',').filter { it.isNotBlank() }.map { it.trim().toLong() }.toSet()

/** The great-circle distance between two points, in km. */
private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * 6371 * asin(sqrt(a))
}
