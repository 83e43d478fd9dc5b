// Part of the backend stand-in (see Backend.kt): the user's bookings of a charger's connector for a
// time window: list, book by the charger's EVSE code, move and cancel. A seed booking starts the
// given hours after the stand-in starts.
package backend

import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.Address
import com.nordanex.thor.model.ChargingTypeEnum
import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.booking.Booking
import com.nordanex.thor.model.enums.ChargerType
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

private data class SeedBooking(
    @Json(name = "UserId") val userId: Long,
    @Json(name = "Evse") val evse: String,
    @Json(name = "StartsInHours") val startsInHours: Long,
    @Json(name = "Hours") val hours: Long
)

fun bookingRoutes(backend: Backend) {
    val state = backend.state
    val locations: List<SeedLocation> = state.seed("Locations", listType(SeedLocation::class.java))
    val ids = AtomicLong(300)
    val bookings = ConcurrentHashMap<Long, MutableList<Booking>>()

    fun booking(id: Long, evse: String, from: ZonedDateTime, to: ZonedDateTime): Booking? {
        val charger = state.chargerOf(evse) ?: return null
        val location = locations.firstOrNull { it.id == charger.locationId }
        val connector = location?.connectors()?.firstOrNull { it.id == charger.connectorId }
        return Booking(id, Address(location?.address ?: charger.locationName, null, null), location?.friendlyCode ?: charger.evse,
            connector?.connectorTypeId ?: 1, charger.evse, from, to,
            if (charger.chargerType == ChargerType.DC) ChargingTypeEnum.DC else ChargingTypeEnum.AC,
            charger.locationName, charger.connectorId, charger.evse, charger.locationId,
            location?.latitude ?: 0.0, location?.longitude ?: 0.0)
    }

    val now = ZonedDateTime.now()
    state.seed<List<SeedBooking>>("Bookings", listType(SeedBooking::class.java)).forEach { seed ->
        val from = now.plusHours(seed.startsInHours)
        booking(ids.incrementAndGet(), seed.evse, from, from.plusHours(seed.hours))
            ?.let { bookings.getOrPut(seed.userId) { CopyOnWriteArrayList() } += it }
    }

    fun of(call: Call) = bookings.getOrPut(call.account.id) { CopyOnWriteArrayList() }
    fun time(call: Call, name: String) = ZonedDateTime.parse(call.requireParam(name))

    backend.route("GET", "bookings") { call ->
        // Without "all", only the bookings that have not ended yet.
        val all = call.param("all") == "true"
        call.ok(of(call).filter { all || it.to.isAfter(ZonedDateTime.now()) }.sortedBy { it.from })
    }
    backend.route("POST", "bookings") { call ->
        val booking = booking(ids.incrementAndGet(), call.requireParam("evse"), time(call, "start"), time(call, "end"))
            ?: return@route errorReply(404, "No charger has this code")
        of(call) += booking
        call.ok(AddResourceResponse(booking.getId()))
    }
    backend.route("PUT", "bookings/{id}") { call ->
        val list = of(call)
        val old = list.firstOrNull { it.getId() == call.path("id").toLong() } ?: return@route errorReply(404, "No such booking")
        list[list.indexOf(old)] = old.copy(from = time(call, "start"), to = time(call, "end"))
        call.ok(AddResourceResponse(old.getId()))
    }
    backend.route("DELETE", "bookings/{id}") { call ->
        if (of(call).removeIf { it.getId() == call.path("id").toLong() }) call.ok(ResultCodeResponse(1))
        else errorReply(404, "No such booking")
    }
}
