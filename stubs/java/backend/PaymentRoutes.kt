// Part of the backend stand-in (see Backend.kt): payments (the providers, the user's cards,
// invoices and wallet, purchases and preauthorisations) and the pages of the payment providers
// that the app opens. It is a billing stand-in: no money moves here, so every charge, card
// registration and verification is refused (unpaid), unless a test sets Payments.paid.
package backend

import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.bodies.payment.NoncePayType
import com.nordanex.thor.model.bodies.payment.VerifyCardResponse
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PurchaseStatusEnum
import com.nordanex.thor.model.payment.CreatePayInMethod
import com.nordanex.thor.model.payment.Invoice
import com.nordanex.thor.model.payment.PaymentProvider
import com.nordanex.thor.model.payment.PurchaseResponse
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.model.user.AccountStatus
import com.nordanex.thor.model.wallet.CardDeleteResponse
import com.nordanex.thor.model.wallet.Subscription
import com.nordanex.thor.screens.payment.add_card.AddCardForm
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** The payment data of the accounts, from the seed's Payments (by user name, else Default). */
class Payments(state: BackendState) {
    /** Whether charges go through; false (unpaid) unless a test sets it. */
    @Volatile
    var paid = false

    private val seeds: Map<String, SeedPayments> = state.seed("Payments", mapType(String::class.java, SeedPayments::class.java))
    private val wallets = ConcurrentHashMap<Long, Wallet>()
    private val ids = AtomicLong(1000)

    /** Amount and whether it tops up the wallet, by preauthorisation id. */
    val preauths = ConcurrentHashMap<Long, Pair<Double, Boolean>>()

    fun of(account: Account): Wallet = wallets.getOrPut(account.id) { Wallet(seeds[account.user.username] ?: seeds.getValue("Default")) }

    fun nextId() = ids.incrementAndGet()
}

data class SeedPayments(
    @Json(name = "Cards") val cards: List<PaymentCard>,
    @Json(name = "Invoices") val invoices: List<Invoice>,
    @Json(name = "Balance") val balance: Double,
    @Json(name = "QuantityLimits") val quantityLimits: List<String>,
    @Json(name = "AreCustomValuesEnabled") val areCustomValuesEnabled: Boolean,
    @Json(name = "Subscription") val subscription: Subscription?
)

class Wallet(val seed: SeedPayments) {
    val cards = CopyOnWriteArrayList(seed.cards)
    val invoices = CopyOnWriteArrayList(seed.invoices)

    @Volatile
    var balance = seed.balance
}

fun paymentRoutes(backend: Backend) {
    val payments = backend.state.payments
    fun wallet(call: Call) = payments.of(call.account)
    fun provider(call: Call) = PaymentProviderEnum.values().first { it.providerId == call.account.user.userData.paymentProviderId }
    fun status(paid: Boolean) = if (paid) PurchaseStatusEnum.SUCCESS.id else PurchaseStatusEnum.FAILED.id
    // A charge that is not paid is refused, with the message the app shows.
    fun purchase(call: Call) = if (payments.paid) call.ok(PurchaseResponse(PurchaseResponse.PurchaseStatus(status(true))))
        else errorReply(402, "The payment was declined")
    fun id(call: Call) = call.path("id").toLong()
    // Bepaid's card is the one typed into the app's form, which comes as the nonce.
    fun addCard(call: Call): PaymentCard {
        val form = if (provider(call) != PaymentProviderEnum.BEPAID) null
            else backend.moshi.adapter(AddCardForm::class.java).fromJson(call.requireParam("nonce"))
        val title = form?.let { "${it.name} ${it.lastName}" } ?: (provider(call).name.lowercase().replaceFirstChar { it.uppercase() } + " card")
        return PaymentCard(payments.nextId(), title, form?.cardNumber ?: "0000000000000000", 2, false, form?.expirationDate ?: "12/30",
            ZonedDateTime.now()).also { wallet(call).cards += it }
    }
    // The page of the provider's own that the app opens for the payment.
    fun page(call: Call, provider: PaymentProviderEnum, query: String) = call.origin + when (provider) {
        PaymentProviderEnum.NETS -> "/nets/terminal.html?transactionId=${payments.nextId()}&$query"
        PaymentProviderEnum.BEPAID -> "/bepaid/card.html?$query"
        else -> "/eservice/pay.html?$query"
    }

    backend.route("GET", "payment/providers") { call ->
        call.ok(PaymentProviderEnum.values().filter { it != PaymentProviderEnum.UNSUPPORTED }.map { PaymentProvider(it, call.account.user.name) })
    }
    backend.route("GET", "payment/prerequisites") { call ->
        // Braintree's drop-in asks the client token's configUrl for the merchant's settings;
        // this server has none, so the drop-in ends with an error.
        val clientToken = if (call.param("provider") == PaymentProviderEnum.BRAINTREE.providerId.toString()) {
            Base64.getEncoder().encodeToString("""{"authorizationFingerprint":"stand-in","configUrl":"${call.origin}${Backend.ROOT}braintree/configuration"}""".toByteArray())
        } else null
        val amount = call.account.preauthAmount(call.param("connectorId")?.let { backend.state.chargerAt(it.toLong()) })
        call.ok(when (call.account.user.billing) {
            Billing.CARD -> PaymentPrerequisites(amount, CURRENCY, clientToken)
            // A prepaid account pays from its wallet.
            Billing.WALLET -> wallet(call).let {
                PaymentPrerequisites(amount, CURRENCY, clientToken, accountStatus = AccountStatus(AccountStatus.TopupAccountStatus(CURRENCY, it.balance),
                    it.seed.quantityLimits, it.seed.areCustomValuesEnabled, it.seed.subscription))
            }
        })
    }
    backend.route("POST", "payment/purchase") { call ->
        if (payments.paid && call.requireParam("payType").toInt() == NoncePayType.TOPUP.value) {
            wallet(call).balance += call.requireParam("amount").toDouble()
        }
        purchase(call)
    }
    backend.route("POST", "payment/preauthorize") { call -> purchase(call) }
    backend.route("POST", "payment/payuru/preauthorize") { call ->
        val preauthId = payments.nextId()
        payments.preauths[preauthId] = Pair(call.requireParam("amount").toDouble(), call.requireParam("payType").toInt() == NoncePayType.TOPUP.value)
        call.ok(PurchaseResponse(PurchaseResponse.PurchaseStatus(PurchaseStatusEnum.PENDING.id),
            "${call.origin}/payuru/3ds.aspx?ORDER_REF=$preauthId&REFNO=PAYU$preauthId"))
    }
    // The bank's verdict on a preauthorisation, which its confirmation removes later.
    backend.route("POST", "payment/preauth/update") { call ->
        payments.preauths[call.requireParam("preauthId").toLong()] ?: return@route errorReply(404, "No such preauthorisation")
        if (call.requireParam("isAuth").toBoolean()) purchase(call) else errorReply(402, "The payment was declined")
    }
    backend.route("POST", "payment/preauth/{id}/confirm") { call ->
        val (amount, topup) = payments.preauths.remove(id(call)) ?: return@route errorReply(404, "No such preauthorisation")
        if (payments.paid && topup) wallet(call).balance += amount
        call.ok(status(payments.paid))
    }
    backend.route("GET", "payment/purchases/status") { call -> call.ok(status(payments.paid)) }
    backend.route("GET", "payment/preauth/status") { call -> call.ok(status(payments.paid)) }

    backend.route("GET", "payment/cards") { call -> call.ok(wallet(call).cards) }
    backend.route("GET", "payment/cards/{id}") { call ->
        wallet(call).cards.firstOrNull { it.id == id(call) }?.let { call.ok(it) } ?: errorReply(404, "No such card")
    }
    backend.route("POST", "payment/cards/{id}/default") { call ->
        val cards = wallet(call).cards
        if (cards.none { it.id == id(call) }) return@route errorReply(404, "No such card")
        cards.replaceAll { it.copy(isDefault = it.id == id(call)) }
        call.ok(ResultCodeResponse(1))
    }
    backend.route("DELETE", "payment/cards/{id}") { call -> call.ok(CardDeleteResponse(wallet(call).cards.removeIf { it.id == id(call) })) }
    backend.route("POST", "payment/cards") { call ->
        when {
            // Cardcom takes the card on its page, which registers none here.
            provider(call) == PaymentProviderEnum.CARDCOM -> payments.nextId().let { call.ok(CreatePayInMethod("${call.origin}/CardCom/index.html?methodId=$it", it)) }
            payments.paid -> call.ok(CreatePayInMethod("", addCard(call).id))
            else -> errorReply(402, "The card was not accepted")
        }
    }
    backend.route("POST", "payment/cards/verify") { call ->
        if (payments.paid) addCard(call).let { call.ok(VerifyCardResponse(true)) } else errorReply(402, "The card was not verified")
    }
    for (path in listOf("payment/cards/redirect", "payment/cards/redirect/v2")) {
        backend.route("GET", path) { call -> call.ok(page(call, PaymentProviderEnum.valueOf(call.requireParam("provider")), "newCard=true")) }
    }
    backend.route("GET", "payment/cards/redirect/new") { call ->
        call.ok(page(call, PaymentProviderEnum.values().first { it.providerId == call.requireParam("providerId").toLong() }, "newCard=true"))
    }
    backend.route("GET", "payment/redirect") { call ->
        call.ok(page(call, PaymentProviderEnum.values().first { it.providerId == call.requireParam("providerId").toLong() },
            "purchaseTypeId=${call.requireParam("purchaseTypeId")}&amount=${call.param("amount").orEmpty()}"))
    }
    backend.route("GET", "payment/invoices/{id}/redirect") { call -> call.ok(page(call, PaymentProviderEnum.ESERVICE, "invoiceId=${id(call)}")) }
    backend.route("POST", "payment/invoices/{id}/pay") { call ->
        val invoices = wallet(call).invoices
        if (invoices.none { it.id == id(call) }) return@route errorReply(404, "No such invoice")
        if (payments.paid) invoices.replaceAll { if (it.id == id(call)) it.copy(isPaid = true) else it }
        purchase(call)
    }

    backend.route("GET", "invoices") { call -> call.okPage(wallet(call).invoices.sortedByDescending { it.date }, Invoice::class.java) }
    backend.route("GET", "invoices/{id}") { call ->
        wallet(call).invoices.firstOrNull { it.id == id(call) }?.let { call.ok(it) } ?: errorReply(404, "No such invoice")
    }
    backend.route("GET", "invoices/{id}/pdf") { call ->
        val invoice = wallet(call).invoices.firstOrNull { it.id == id(call) } ?: return@route errorReply(404, "No such invoice")
        Reply(200, null, mapOf("Content-Type" to "application/pdf"),
            "%PDF-1.4\n% Invoice ${invoice.year}/${invoice.number}: ${invoice.amount} $CURRENCY\n%%EOF\n".toByteArray())
    }
    backend.route("GET", "account-status") { call ->
        val wallet = wallet(call)
        call.ok(AccountStatus(AccountStatus.TopupAccountStatus(CURRENCY, wallet.balance), wallet.seed.quantityLimits,
            wallet.seed.areCustomValuesEnabled, wallet.seed.subscription))
    }

    for (path in listOf("payuru/payuru.aspx", "payuru/3ds.aspx", "CardCom/index.html", "eservice/pay.html", "nets/terminal.html", "bepaid/card.html")) {
        backend.page("GET", path) { providerPage(path.substringBefore('/')) }
    }
}

private const val CURRENCY = "EUR"

/**
 * A provider's page: no payment can be made on it here. PayU's card page gets the payment's
 * prerequisites through setPrereq; Nets' terminal leaves with responseCode=Cancel.
 */
private fun providerPage(provider: String) = Reply(200, null, mapOf("Content-Type" to "text/html; charset=utf-8"), """
    <html><head><script>function setPrereq(prereq) { document.getElementById('prereq').textContent = prereq; }</script></head>
    <body><h1>$provider</h1><p id="prereq"></p><p>Payments cannot be made here: nothing is paid.</p><a href="?responseCode=Cancel">Cancel</a></body></html>
""".trimIndent().toByteArray())
