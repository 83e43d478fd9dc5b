// Part of the backend stand-in (see Backend.kt): its in-memory state, starting from the seed
// data in stubs/resources/backend/seed.json.
package backend

import com.nordanex.thor.model.Token
import com.nordanex.thor.model.charging.Authorize
import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BackendState(private val moshi: Moshi) {

    private val seed: Map<String, Any?> = javaClass.getResourceAsStream("/backend/seed.json")!!
        .bufferedReader().use { moshi.adapter<Map<String, Any?>>(mapType(String::class.java, Any::class.java)).fromJson(it.readText())!! }

    /** A part of the seed data, read as type. */
    fun <T> seed(key: String, type: Type): T = moshi.adapter<T>(type).fromJsonValue(seed[key])!!

    val accounts: MutableList<Account> =
        CopyOnWriteArrayList(seed<List<SeedUser>>("Users", listType(SeedUser::class.java)).map { Account(it) })

    /** The seed's chargers, which charging, bookings and payments look up. */
    private val chargers: List<SeedCharger> = seed("Chargers", listType(SeedCharger::class.java))

    /** The charger that the EVSE code names, in any case. */
    fun chargerOf(evse: String): SeedCharger? = chargers.firstOrNull { it.evse.equals(evse, ignoreCase = true) }

    fun chargerAt(connectorId: Long): SeedCharger? = chargers.firstOrNull { it.connectorId == connectorId }

    private val sessions = ConcurrentHashMap<String, Session>()

    val payments = Payments(this)

    /** The users' support tickets. */
    val tickets: MutableList<StoredTicket> = CopyOnWriteArrayList(seed<List<StoredTicket>>("Tickets", listType(StoredTicket::class.java))
        .map { StoredTicket(it.id, it.userId, it.title, it.createdAt, it.unread, CopyOnWriteArrayList(it.messages)) })

    /** The parking barriers lowered, as (parking sensor id, parking system id). */
    val loweredBarriers: MutableSet<Pair<String, Int>> = ConcurrentHashMap.newKeySet()

    /** A new access token (valid for an hour) and refresh token for the account. */
    fun issueToken(account: Account): Token {
        val session = Session(account, UUID.randomUUID().toString(), UUID.randomUUID().toString(),
            ZonedDateTime.now(ZoneOffset.UTC).plusHours(1))
        sessions[session.accessToken] = session
        return Token(session.accessToken, "bearer", session.expiration, session.refreshToken)
    }

    /** Replaces the session of the refresh token with a new one; null for an unknown token. */
    fun refresh(refreshToken: String): Token? =
        sessions.values.firstOrNull { it.refreshToken == refreshToken }?.let { old ->
            sessions.remove(old.accessToken)
            issueToken(old.account)
        }

    fun revoke(accessToken: String) {
        sessions.remove(accessToken)
    }

    /** The account a valid, unexpired access token belongs to. */
    fun accountOf(accessToken: String): Account? =
        sessions[accessToken]?.takeIf { it.expiration.isAfter(ZonedDateTime.now(ZoneOffset.UTC)) }?.account

    private class Session(val account: Account, val accessToken: String, val refreshToken: String, val expiration: ZonedDateTime)
}

/** A user of the seed data. */
data class SeedUser(
    @Json(name = "Username") val username: String,
    @Json(name = "Password") val password: String,
    @Json(name = "Name") val name: String,
    @Json(name = "UserData") val userData: Authorize.UserData,
    @Json(name = "UnpaidInvoicesCount") val unpaidInvoicesCount: Int,
    @Json(name = "ActivePayInMethodMissing") val activePayInMethodMissing: Boolean,
    @Json(name = "PendingUserRequestCount") val pendingUserRequestCount: Int,
    @Json(name = "Age") val age: Int = 0,
    @Json(name = "Profile") val profile: Map<String, Any> = emptyMap(),
    @Json(name = "Billing") val billing: Billing = Billing.CARD
)

/** Whose a seed item is. */
data class Owned(@Json(name = "UserId") val userId: Long)

/** A user's account with what the backend keeps for it. */
class Account(val user: SeedUser) {
    val id: Long get() = user.userData.id

    /** The account's charging sessions, running and stopped. */
    val chargingSessions = CopyOnWriteArrayList<ChargingSession>()

    @Volatile
    var password: String = user.password

    /** The profile form's data object. */
    @Volatile
    var profile: Map<String, Any> = user.profile

    /** Set while the account waits for its e-mail address to be confirmed. */
    @Volatile
    var validationCode: String? = null

    /** Set while a password reset e-mail is out. */
    @Volatile
    var passwordResetCode: String? = null
    /** When the user accepted each consent in force, by consent id. */
    val acceptedConsents: MutableMap<Long, ZonedDateTime> = ConcurrentHashMap()

    /** The ids of the terms in force that the user declined; the others hold. */
    val declinedTerms: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    val vehicles: MutableList<UserVehicleDetails> = CopyOnWriteArrayList()
}

fun listType(element: Type): Type = Types.newParameterizedType(List::class.java, element)

fun mapType(key: Type, value: Type): Type = Types.newParameterizedType(Map::class.java, key, value)
