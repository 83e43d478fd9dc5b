// Part of the backend stand-in (see Backend.kt): payments: the payment providers, what a payment
// needs before charging, and preauthorisations. No payment provider can be reached from here, so
// a preauthorisation is never paid: its status ends as failed.
package backend

import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.enums.PreauthStatusEnum
import com.nordanex.thor.model.payment.PaymentProvider
import com.nordanex.thor.model.payment.PurchaseResponse
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.model.user.AccountStatus
import java.util.concurrent.atomic.AtomicLong

/** How an account pays for charging: a card per session, a contract billed later, or a prepaid wallet. */
enum class Billing { CARD, CONTRACT, WALLET }

const val CURRENCY = "EUR"

val PREAUTH_SUCCESS = PreauthStatusEnum.SUCCESS.id

/** What charging at the charger blocks on the account's card, or needs on its wallet. */
fun preauthAmount(account: Account, charger: SeedCharger): Double =
    (if (charger.chargerType == ChargerType.DC) account.user.userData.preauthFundsDC else account.user.userData.preauthFundsAC)
        ?: DEFAULT_PREAUTH

private const val DEFAULT_PREAUTH = 20.0

fun paymentRoutes(backend: Backend) {
    val state = backend.state
    val providers: List<PaymentProvider> = state.seed("PaymentProviders", listType(PaymentProvider::class.java))
    val chargers: List<SeedCharger> = state.seed("Chargers", listType(SeedCharger::class.java))
    val preauthIds = AtomicLong(500)

    backend.route("GET", "payment/providers") { call -> call.ok(providers) }
    backend.route("GET", "payment/prerequisites") { call ->
        val account = call.account
        val amount = call.param("connectorId")?.toLong()
            ?.let { id -> chargers.firstOrNull { it.connectorId == id } }
            ?.let { preauthAmount(account, it) } ?: DEFAULT_PREAUTH
        call.ok(when (account.user.billing) {
            Billing.CARD -> PaymentPrerequisites(amount, CURRENCY)
            Billing.CONTRACT -> PaymentPrerequisites(0.0, CURRENCY, paymentRequired = false)
            Billing.WALLET -> PaymentPrerequisites(amount, CURRENCY, accountStatus = AccountStatus(
                AccountStatus.TopupAccountStatus(CURRENCY, account.walletBalance), listOf("10", "20", "50"), true))
        })
    }
    backend.route("POST", "payment/preauthorize") { call ->
        call.account
        val id = preauthIds.incrementAndGet()
        state.preauthorizations[id] = PreauthStatusEnum.PENDING.id
        call.ok(PurchaseResponse(PurchaseResponse.PurchaseStatus(PreauthStatusEnum.PENDING.id), id = id))
    }
    backend.route("GET", "payment/preauth/{id}/status") { call ->
        call.account
        val id = call.path("id").toLong()
        if (state.preauthorizations[id] == null) return@route errorReply(404, "No such preauthorization")
        // The provider never takes the money.
        state.preauthorizations[id] = PreauthStatusEnum.FAILED.id
        call.ok(PreauthStatusEnum.FAILED.id)
    }
}
