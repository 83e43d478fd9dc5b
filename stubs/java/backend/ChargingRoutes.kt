// Part of the backend stand-in (see Backend.kt): charging: the chargers that codes name, starting
// and stopping sessions (roaming too), the running sessions as they advance with time, their
// bills with the discounts of their coupons, the charging preferences, the offers of the
// locations, and the parking barriers lowered.
package backend

import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.PoiOffer
import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.bodies.charging.RoamingChargingCommandBody
import com.nordanex.thor.model.charging.ChargingSessionState
import com.nordanex.thor.model.charging.StartChargingDataObj
import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.schemes.charging.BillingStatusEnum
import com.nordanex.thor.model.schemes.charging.ChargingSessionCostScheme
import com.squareup.moshi.Json
import org.threeten.bp.Duration
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.atomic.AtomicLong

/** How an account pays for charging: through its payment provider, or from a prepaid wallet. */
enum class Billing { CARD, WALLET }

/** What an account's payment for charging at the charger blocks: its amount for the charger's type. */
fun Account.preauthAmount(charger: SeedCharger?) =
    (if (charger?.chargerType == ChargerType.DC) user.userData.preauthFundsDC else user.userData.preauthFundsAC) ?: 0.0

/**
 * What a coupon (the seed's "CouponDiscounts", by coupon id) takes off a session's cost: a percent
 * of it and an amount; with hours [from, to), only for a session started within them (UTC).
 */
data class CouponDiscount(
    @Json(name = "Percent") val percent: Double = 0.0,
    @Json(name = "Amount") val amount: Double = 0.0,
    @Json(name = "Hours") val hours: List<Int>? = null
) {
    fun of(cost: Double, startedAt: ZonedDateTime): Double {
        val hour = startedAt.hour
        val inHours = hours == null || if (hours[0] <= hours[1]) hour >= hours[0] && hour < hours[1] else hour >= hours[0] || hour < hours[1]
        return if (inHours) minOf(cost, cost * percent / 100 + amount) else 0.0
    }
}

/** An EVSE of the seed data and how its charger behaves. Power is in kW, the price per kWh. */
data class SeedCharger(
    @Json(name = "Evse") val evse: String,
    @Json(name = "ConnectorId") val connectorId: Long,
    @Json(name = "ChargePointId") val chargePointId: Long,
    @Json(name = "LocationId") val locationId: Long,
    @Json(name = "LocationName") val locationName: String,
    @Json(name = "ChargerType") val chargerType: ChargerType,
    @Json(name = "Power") val power: Double,
    @Json(name = "PricePerKwh") val pricePerKwh: Double,
    @Json(name = "RoamingActorId") val roamingActorId: Long? = null,
    @Json(name = "RoamingPlatformId") val roamingPlatformId: Long? = null,
    /** Whether a vehicle is plugged in. */
    @Json(name = "VehicleConnected") val vehicleConnected: Boolean = true,
    /** An offline charger never confirms a start. */
    @Json(name = "Online") val online: Boolean = true,
    /** A faulty charger reports a fault while charging and does not carry out stop commands. */
    @Json(name = "Faulty") val faulty: Boolean = false
)

/** A session on a charger; it charges at the charger's power from its start until it is stopped. */
class ChargingSession(
    val id: Long,
    val charger: SeedCharger,
    @Volatile var startedAt: ZonedDateTime,
    val preauthId: Long? = null,
    val coupon: CouponDiscount? = null,
    val energyLimit: Float? = null,
    val timeLimit: Float? = null
) {
    @Volatile
    var stoppedAt: ZonedDateTime? = null

    @Volatile
    var departureTime: ZonedDateTime? = null

    val isRunning: Boolean get() = stoppedAt == null

    private val power: Double get() = if (charger.faulty) 0.0 else charger.power

    /** kWh so far, or until the stop. */
    val energy: Double get() = power * Duration.between(startedAt, stoppedAt ?: now()).seconds / 3600.0

    fun state() = ChargingSessionState(
        id, charger.locationId, charger.locationName, charger.evse, charger.connectorId, charger.chargePointId,
        charger.roamingPlatformId,
        if (charger.faulty) ChargingSessionState.Status.FAULT else ChargingSessionState.Status.CHARGING,
        startedAt, power, charger.power, energy, energy * KM_PER_KWH, energyLimit, timeLimit, departureTime
    )

    /** Billed BILLING_SECONDS after the stop. */
    fun cost(): ChargingSessionCostScheme {
        val stopped = stoppedAt
        val hours = Duration.between(startedAt, stopped ?: now()).seconds / 3600.0
        if (stopped == null || stopped.plusSeconds(BILLING_SECONDS).isAfter(now())) {
            return ChargingSessionCostScheme(BillingStatusEnum.NOT_YET_PROCESSED, energy.toFloat(), hours, emptyList(), null)
        }
        val energyCost = cents(energy * charger.pricePerKwh)
        val discount = cents(coupon?.of(energyCost, startedAt) ?: 0.0)
        val total = cents(energyCost - discount)
        return ChargingSessionCostScheme(
            if (total > 0) BillingStatusEnum.PAYABLE else BillingStatusEnum.FREE, energy.toFloat(), hours,
            listOfNotNull(ChargingSessionCostScheme.Cost(ChargingSessionCostScheme.CostType("Energy"), energyCost),
                if (discount > 0) ChargingSessionCostScheme.Cost(ChargingSessionCostScheme.CostType("Coupon"), -discount) else null), total
        )
    }

    companion object {
        const val BILLING_SECONDS = 2L
        const val KM_PER_KWH = 6.0
    }
}

private fun now(): ZonedDateTime = ZonedDateTime.now(ZoneOffset.UTC)

private fun cents(amount: Double) = Math.round(amount * 100) / 100.0

fun chargingRoutes(backend: Backend) {
    val state = backend.state
    val offers: Map<String, PoiOffer> = state.seed("Offers", mapType(String::class.java, PoiOffer::class.java))
    val discounts: Map<String, CouponDiscount> = state.seed("CouponDiscounts", mapType(String::class.java, CouponDiscount::class.java))
    val sessionIds = AtomicLong(1000)

    fun charger(evse: String) = state.chargerOf(evse)
        ?: throw ReplyException(errorReply(404, "No charger has the code $evse"))

    fun connector(connectorId: Long) = state.chargerAt(connectorId)
        ?: throw ReplyException(errorReply(404, "No such connector"))

    fun Account.runningSession(test: (ChargingSession) -> Boolean) =
        chargingSessions.firstOrNull { it.isRunning && test(it) } ?: throw ReplyException(errorReply(404, "No such charging session"))

    fun Account.session(call: Call) = chargingSessions.firstOrNull { it.id == call.path("id").toLong() }
        ?: throw ReplyException(errorReply(404, "No such charging session"))

    /** Checks the charger and what the account must pay, then starts the session. */
    fun start(call: Call, charger: SeedCharger, preauthId: Long?, couponId: Long?, energyLimit: Float?, timeLimit: Float?): Reply {
        val account = call.account
        if (!charger.online) return errorReply(504, "The charger did not confirm the start in time")
        if (state.accounts.any { other -> other.chargingSessions.any { it.isRunning && it.charger.connectorId == charger.connectorId } }) {
            return errorReply(409, "The connector is in use")
        }
        // No payment provider or wallet takes money here, unless a test says it does.
        if (!state.payments.paid) return errorReply(402, "The payment was not authorised")
        // The wallet must hold what a card would have blocked.
        if (account.user.billing == Billing.WALLET && state.payments.of(account).balance < account.preauthAmount(charger)) {
            return errorReply(402, "Insufficient balance")
        }
        val session = ChargingSession(sessionIds.incrementAndGet(), charger, now(), preauthId, couponId?.let { discounts[it.toString()] },
            energyLimit, timeLimit)
        account.chargingSessions += session
        return call.ok(AddResourceResponse(session.id))
    }

    /** Ends the session, unless its charger does not carry out the command. */
    fun stop(call: Call, session: ChargingSession, force: Boolean): Reply {
        if (session.charger.faulty && !force) return errorReply(502, "The charger does not answer")
        session.stoppedAt = now()
        return call.ok(ResultCodeResponse(1))
    }

    backend.route("GET", "charging/connector") { call ->
        val charger = charger(call.requireParam("evse"))
        call.ok(StartChargingDataObj(charger.connectorId, charger.chargePointId, charger.evse, charger.locationId,
            charger.chargerType, charger.roamingActorId, charger.roamingPlatformId))
    }
    backend.route("GET", "charging/vehicle-connected") { call ->
        call.account
        call.ok(connector(call.requireParam("connectorId").toLong()).vehicleConnected)
    }
    backend.route("POST", "charging/start") { call ->
        val charger = charger(call.requireParam("evse"))
        start(call, charger, call.param("preauthId")?.toLong(), call.param("couponId")?.toLong(),
            call.param("energyLimits")?.toFloat(), call.param("timeLimits")?.toFloat())
    }
    backend.route("POST", "charging/roaming/start") { call ->
        val body = call.json<RoamingChargingCommandBody>(RoamingChargingCommandBody::class.java)
        val charger = charger(body.evse)
        if (charger.roamingPlatformId != body.roamingPlatformId) return@route errorReply(400, "Not a charger of this network")
        start(call, charger, body.preauthId, body.couponId, null, null)
    }
    backend.route("POST", "charging/stop") { call ->
        val evse = call.requireParam("evse")
        stop(call, call.account.runningSession { it.charger.evse.equals(evse, ignoreCase = true) }, false)
    }
    backend.route("POST", "charging/roaming/stop") { call ->
        val evse = call.requireParam("evse")
        stop(call, call.account.runningSession { it.charger.evse.equals(evse, ignoreCase = true) }, false)
    }
    backend.route("POST", "charging/stop/force") { call ->
        val connectorId = call.requireParam("connectorId").toLong()
        stop(call, call.account.runningSession { it.charger.connectorId == connectorId }, true)
    }
    backend.route("POST", "charging/{id}/preferences") { call ->
        call.account.session(call).departureTime = ZonedDateTime.parse(call.requireParam("departureTime"))
        call.ok(ResultCodeResponse(1))
    }
    backend.route("GET", "sessions/{id}/cost") { call ->
        call.ok(call.account.session(call).cost())
    }
    backend.route("POST", "parking/barrier") { call ->
        call.account
        state.loweredBarriers += Pair(call.requireParam("parkingSensorId"), call.requireParam("instanceParkingSystemId").toInt())
        call.ok(ResultCodeResponse(1))
    }
    backend.route("GET", "locations/{id}/offer") { call ->
        call.account
        offers[call.path("id")]?.let { call.ok(it) } ?: empty()
    }
}
