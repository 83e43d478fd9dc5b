/*
 * Wraps the app's payment network calls and exposes them as RxJava Singles and Observables. Most
 * methods obtain a PaymentRequester from the injected Provider at call time, forward their
 * arguments to it and subscribe on the named network scheduler. Card and prerequisite calls first
 * resolve the user's payment provider through getPaymentProvider, which reads a session cache of
 * provider lists that is invalidated whenever authentication state changes. Periodic account data
 * feeds three BehaviorRelays that callers observe as warning flags, and two methods poll purchase
 * or preauthorization status until it is finished.
 */
package com.nordanex.thor.data.payment

import com.nordanex.thor.base.BaseRepository
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateService
import com.nordanex.thor.data.user.SessionCacheService
import com.nordanex.thor.model.toRxOperationResult
import com.nordanex.thor.model.bodies.payment.NoncePayType
import com.nordanex.thor.model.bodies.payment.VerifyCardResponse
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PreauthStatusEnum
import com.nordanex.thor.model.enums.PurchaseStatusEnum
import com.nordanex.thor.model.enums.PurchaseTypeEnum
import com.nordanex.thor.model.payment.PaymentProvider
import com.nordanex.thor.model.payment.nets.NetsPurchaseBody
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.model.wallet.CardDeleteResponse
import com.nordanex.thor.networking.HttpResultParser
import com.nordanex.thor.payment.PaymentProviderSelector
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class PaymentRepository @Inject constructor(
    @param:Named("network_scheduler") private val scheduler: Scheduler,
    private val paymentRequesterProvider: Provider<PaymentRequester>,
    moshi: Moshi,
    private val httpResultParser: HttpResultParser,
    private val authRepository: AuthRepository,
    private val privateRepository: DuskyPrivateRepository,
    internal val paymentProviderSelector: PaymentProviderSelector,
    private val privateService: DuskyPrivateService,
) : BaseRepository(moshi, httpResultParser) {
    /**
     * Passed to the provider cache below and set to false on every distinct authentication state
     * emitted in init. It starts as true.
     */
    private val cacheValidRelay = BehaviorRelay.createDefault(true)

    /**
     * The three warning relays hold their defaults (false, false, 0) until checkPeriodicData
     * succeeds. As BehaviorRelays, they replay the latest value to each new subscriber.
     */
    private val paymentWarningRelay = BehaviorRelay.createDefault(false)
    fun paymentWarningObservable(): Observable<Boolean> = paymentWarningRelay

    private val invoiceWarningRelay = BehaviorRelay.createDefault(false)
    fun invoiceWarningObservable(): Observable<Boolean> = invoiceWarningRelay

    private val helpdeskWarningRelay = BehaviorRelay.createDefault(0)
    fun helpdeskWarningObservable(): Observable<Int> = helpdeskWarningRelay

    /**
     * Kotlin runs initializers and init blocks in declaration order. The relays above are already
     * set here, but paymentProvidersCacheService is not yet created, so this block must not touch
     * it.
     */
    init {
        // distinctUntilChanged still lets the first value through, so the cache is also marked
        // invalid on the first authentication value, not only on later changes.
        authRepository.isUserAuthenticated()
            .distinctUntilChanged()
            .subscribe(
                { cacheValidRelay.accept(false) },
                { Timber.e(it) }
            )
        // This fetch runs at construction. It does nothing if no token is stored yet.
        checkPeriodicData()
    }

    /**
     * Shared by getPaymentProvider, getPaymentProviders and, through them, every
     * provider-dependent call. The loader lambda performs the actual fetch, and cacheValidRelay is
     * the invalidation signal.
     */
    private val paymentProvidersCacheService = SessionCacheService(
            3600, {
        // The requester is resolved each time the loader runs, not once when the repository is
        // built.
        paymentRequesterProvider.get()
            .getPaymentProviders().subscribeOn(scheduler)
    }, cacheValidRelay
    )

    /**
     * Passes ignoreCache = true, so the provider list is re-fetched before prerequisites are
     * requested. Null arguments are forwarded as they are; purchaseType?.id yields null when no
     * purchase type is given. Errors are logged before toRxOperationResult converts them.
     */
    fun getPrerequisites(
        chargePointId: Long? = null,
        connectorId: Long? = null,
        purchaseType: PurchaseTypeEnum? = null,
    ) = getPaymentProvider(true)
        .flatMap { paymentProvider ->
            paymentRequesterProvider.get()
                .getPrerequisites(
                    uid = chargePointId,
                    connectorId = connectorId,
                    provider = paymentProvider.provider.providerId,
                    purchaseTypeId = purchaseType?.id
                )
                .doOnError { Timber.e(it) }
                .toRxOperationResult()
        }
        .map { toPaymentPrerequisites(it) }
        .subscribeOn(scheduler)

    /**
     * isTopup only chooses the pay type value: true sends NoncePayType.TOPUP.value and false sends
     * NoncePayType.CHARGING.value. Every other argument is forwarded unchanged.
     */
    fun purchaseWithNonce(
        amount: Double,
        provider: PaymentProviderEnum,
        nonce: String? = null,
        desc: String,
        isTopup: Boolean,
        payInMethodId: Long? = null,
        purchaseId: Int? = null,
        providerPurchaseId: String? = null
    ) = paymentRequesterProvider.get()
        .purchaseWithNonce(
            amount, provider, nonce, desc, payInMethodId = payInMethodId,
            payType = if(isTopup)NoncePayType.TOPUP.value else NoncePayType.CHARGING.value,
            purchaseId = purchaseId, providerPurchaseId = providerPurchaseId
        ).toResult()
        .subscribeOn(scheduler)

    /**
     * Pays with a stored card. The nonce is sent as an empty string, and the card is identified by
     * paymentCard.id together with the given provider.
     */
    fun payInvoiceWithNonce(provider: PaymentProviderEnum, description: String, invoiceId: Int, paymentCard: PaymentCard) =
            paymentRequesterProvider.get().payInvoiceWithNonce(
                    nonce = "",
                    description = description,
                    invoiceId = invoiceId,
                    paymentProviderId = provider,
                    paymentCardId = paymentCard.id
            ).toResult()
                    .subscribeOn(scheduler)

    /**
     * Uses the same requester call as payInvoiceWithNonce but supplies a nonce and optional
     * deviceData. Provider and card are omitted, so the requester's parameter defaults apply.
     */
    fun payInvoiceBraintree(nonce: String, description: String, invoiceId: Int, deviceData: String? = null) =
            paymentRequesterProvider.get().payInvoiceWithNonce(
                nonce = nonce,
                description = description,
                invoiceId = invoiceId,
                deviceData = deviceData,
                    ).toResult()
                            .subscribeOn(scheduler)

    /**
     * The provider is fixed to ESERVICE. There is no toResult conversion, so a logged error still
     * reaches the subscriber.
     */
    fun payInvoiceEservice(invoiceId: Long) = paymentRequesterProvider.get()
        .getPaymentRedirectUrlForInvoice(
            invoiceId = invoiceId,
            paymentProviderId = PaymentProviderEnum.ESERVICE.providerId
        )
        .doOnError { Timber.e(it) }
        .subscribeOn(scheduler)

    /**
     * The provider is always PAYURUSSIA and no EVSE or connector is sent. Null providerCardId,
     * maskedCardNumber or currency become empty strings before the call.
     */
    fun purchaseWithNoncePayuRussia(
        amount: Double,
        nonce: String,
        desc: String,
        isTopup: Boolean,
        payInMethodId: Int?,
        providerCardId: String?,
        maskedCardNumber: String?,
        currency: String?
    ) = paymentRequesterProvider.get()
        .preauthorizeWithNoncePayuRussia(
            evseId = null,
            connectorId = null,
            nonce, desc, PaymentProviderEnum.PAYURUSSIA,
            payInMethodId, if(isTopup)NoncePayType.TOPUP.value else NoncePayType.CHARGING.value,
            providerCardId = providerCardId ?: "", maskedCardNumber = maskedCardNumber ?: "",
            currency = currency ?: "", amount = amount
        ).toResult()
        .subscribeOn(scheduler)

    /**
     * There is no logging or result conversion here, so errors propagate directly to the caller.
     */
    fun confirmPreauthorization(preauthId: Long, providerPreauthId: String): Single<Int> =
        paymentRequesterProvider.get()
            .confirmPreauth(preauthId, providerPreauthId)
            .subscribeOn(scheduler)

    /**
     * preauthId is sent as its string form, so 42L becomes "42".
     */
    fun updatePreauthorization(isAuth: Boolean, paymentProvider: PaymentProviderEnum,
                               preauthId: Long, preauthProviderId: String, resultMessage: String): Single<Any> =
        paymentRequesterProvider.get().updatePreauth(isAuth, paymentProvider, preauthId.toString(), preauthProviderId,
            resultMessage)
            .subscribeOn(scheduler)


    /**
     * Arguments are passed positionally, so their order must match the requester's
     * preauthorizeWithNonce parameters exactly. purchaseType is reduced to its id and defaults to
     * PAY_AS_YOU_GO.
     */
    fun preauthorizeWithNonce(
        connectorId: Long,
        chargePointId: Long,
        nonce: String = "",
        desc: String,
        provider: PaymentProviderEnum,
        payInMethodId: Int? = null,
        purchaseType: PurchaseTypeEnum = PurchaseTypeEnum.PAY_AS_YOU_GO,
        currency: String = "",
        cardProvider: String? = null,
        cardNumber: String? = null,
        preauthId: Long? = null,
        deviceData: String? = null
    ) =
        paymentRequesterProvider.get()
            .preauthorizeWithNonce(
                connectorId,
                chargePointId,
                nonce,
                desc,
                provider,
                payInMethodId,
                purchaseType.id,
                currency,
                cardProvider,
                cardNumber,
                preauthId,
                deviceData
            ).toResult()
            .subscribeOn(scheduler)

    /**
     * Resolves the user's authorization data first and then picks a provider from the cached list.
     * A failure while loading or mapping the list yields PaymentProvider.unsupported(), but a
     * failure from getAuthorize is not caught. Results are observed on the network scheduler; the
     * method has no subscribeOn.
     */
    fun getPaymentProvider(ignoreCache: Boolean = false): Single<PaymentProvider> {
        return privateRepository.getAuthorize()
            .flatMap { authorize ->
                return@flatMap if (authorize.userData.paymentProviderId != null) {  // Get assigned payment provider
                    paymentProvidersCacheService.getValue(ignoreCache)
                        .map { paymentProviders ->
                            paymentProviders.mapPaymentProvider(authorize)
                        }
                        .onErrorReturnItem(PaymentProvider.unsupported())
                } else {  // Get first payment provider in list
                    paymentProvidersCacheService.getValue(ignoreCache)
                        .map {
                            // Receives the repository itself, so the default choice can use its
                            // members.
                            it.mapDefaultPaymentProvider(this)
                        }
                        .onErrorReturnItem(PaymentProvider.unsupported())
                }
            }
            .observeOn(scheduler)
    }

    /**
     * Unlike getPaymentProvider, this has no error fallback: a failed load reaches the subscriber.
     */
    fun getPaymentProviders(ignoreCache: Boolean = false): Single<List<PaymentProvider>> {
        return paymentProvidersCacheService.getValue(ignoreCache)
            .observeOn(scheduler)
    }

    /**
     * Resolves the provider using the cache, calls get with its providerId and passes the outcome
     * through mapConsoleError with the given message. getPaymentCard uses it.
     */
    private fun <T> wrapInGetPaymentProvider(get: (paymentProviderId: Long) -> Single<T>, consoleErrorMessage: String): Single<T> =
        getPaymentProvider()
            .flatMap { get(it.provider.providerId) }
            .map { mapConsoleError(it, consoleErrorMessage) }
            .subscribeOn(scheduler)

    /**
     * Needs the current provider id, so a getPaymentProvider failure or an unsupported provider
     * affects this request. Errors are logged, then converted and mapped to the card list.
     */
    fun getPaymentCards(): Single<List<PaymentCard>> = getPaymentProvider()
            .flatMap { paymentProvider ->
                paymentRequesterProvider.get()
                        .getPaymentCards(paymentProvider.provider.providerId)
                        .doOnError { Timber.e(it) }
                        .toRxOperationResult()
            }
            .map { toPaymentCards(it) }
            .subscribeOn(scheduler)

    fun getPaymentCard(payInMethodId: Long) = wrapInGetPaymentProvider({ paymentProviderId ->
            paymentRequesterProvider.get()
            .getPaymentCard(payInMethodId, paymentProviderId)
    }, "Error getting payment card")

    /**
     * Identifies the card by id alone and does not resolve a provider first.
     */
    fun setPaymentCartDefault(cardId: Long) =
        paymentRequesterProvider.get()
            .setCardAsDefault(cardId = cardId)
            .toResult()
            .subscribeOn(scheduler)

    /**
     * A null nonce is forwarded as is. The response is mapped by toCreatePayInMethod after the
     * provider lookup.
     */
    fun addPaymentCard(nonce: String? = null) = getPaymentProvider()
            .flatMap { paymentProvider ->
                paymentRequesterProvider.get()
                        .addPaymentCard(paymentProvider.provider.providerId, nonce)
                        .doOnError { Timber.e(it) }
                        .toRxOperationResult()
            }
            .map { toCreatePayInMethod(it) }
            .subscribeOn(scheduler)

    fun verifyPaymentCard(transactionId: String): Single<VerifyCardResponse> = paymentRequesterProvider.get().verifyPaymentCard(transactionId = transactionId)
            .subscribeOn(scheduler)

    /**
     * Errors are logged but still propagate, because there is no conversion step.
     */
    fun deletePaymentCard(cardId: Long): Single<CardDeleteResponse> = paymentRequesterProvider.get()
            .deletePaymentCard(cardId)
            .doOnError { Timber.e(it) }
            .subscribeOn(scheduler)

    fun getAddCardRedirectUrl(paymentProvider: PaymentProviderEnum) =
        paymentRequesterProvider.get()
            .getAddCardRedirectUrl(paymentProvider)
            .subscribeOn(scheduler)

    /**
     * Differs from getAddCardRedirectUrl only in the requester method it calls.
     */
    fun getAddCardRedirectUrlV2(paymentProvider: PaymentProviderEnum) =
        paymentRequesterProvider.get()
            .getAddCardRedirectUrlV2(paymentProvider)
            .subscribeOn(scheduler)

    /**
     * All six values are forwarded in this order, nullable ones unchanged.
     */
    fun getPaymentRedirectUrl(
        chargePointId: Long?,
        paymentProviderId: Int,
        purchaseTypeId: Int,
        amount: Double?, evseId: String?, connectorId: Long?
    ) =
        paymentRequesterProvider.get()
            .getPaymentRedirectUrl(chargePointId, paymentProviderId, purchaseTypeId, amount, evseId, connectorId)
            .doOnError { Timber.e(it) }
            .subscribeOn(scheduler)

    /**
     * Needs only the provider id, without chargepoint or amount.
     */
    fun getPaymentRedirectUrlForNewCard(paymentProviderId: Int) =
        paymentRequesterProvider.get()
            .getPaymentRedirectUrlForNewCard(
                paymentProviderId = paymentProviderId,
            )
            .doOnError { Timber.e(it) }
            .subscribeOn(scheduler)

    /**
     * Polls every 3 seconds, with the first request sent 3 seconds after subscription. interval
     * runs on RxJava's computation scheduler by default. A failed poll becomes
     * PurchaseStatusEnum.UNKNOWN.id, so polling continues. firstOrError emits the first finished
     * status and stops the interval. There is no time limit; polling ends only on a finished
     * status or disposal.
     */
    fun trackPaymentPurchaseStatus(purchaseId: String, provider: PaymentProviderEnum): Single<Int> {
        return Observable
            .interval(3, TimeUnit.SECONDS)
            .flatMapSingle {
                paymentRequesterProvider.get().getPaymentPurchaseStatus(provider.providerId, purchaseId)
                    .doOnError { Timber.e(it) }
                    .onErrorReturnItem(PurchaseStatusEnum.UNKNOWN.id)
            }
            .filter { it.isPurchaseFinished() }
            .firstOrError()
    }

    /**
     * Same polling scheme as trackPaymentPurchaseStatus, using preauth status,
     * PreauthStatusEnum.UNKNOWN.id as the fallback and isPreauthFinished as the stop test.
     */
    fun trackPaymentPreauthStatus(preauthId: String, provider: PaymentProviderEnum): Single<Int> {
        return Observable
            .interval(3, TimeUnit.SECONDS)
            .flatMapSingle {
                paymentRequesterProvider.get().getPaymentPreauthStatus(provider.providerId, preauthId)
                    .doOnError { Timber.e(it) }
                    .onErrorReturnItem(PreauthStatusEnum.UNKNOWN.id)
            }
            .filter { it.isPreauthFinished() }
            .firstOrError()
    }

    /**
     * Public so it can be re-run after construction. The subscription is not kept, so a call
     * cannot be cancelled. Relay updates happen on the Android main thread.
     */
    fun checkPeriodicData() {
        if (authRepository.hasToken())
            privateRepository.getPeriodicData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        invoiceWarningRelay.accept(data.unpaidInvoicesCount > 0)
                        // unpaidInvoicesCount maps to a flag: 2 gives true and 0 gives false. The
                        // other two values are copied directly.
                        paymentWarningRelay.accept(data.activePayInMethodMissing)
                        helpdeskWarningRelay.accept(data.pendingUserRequestCount)
                    },
                    {
                        // On failure, the relays keep their previous values.
                        Timber.e(it)
                    }
                )
    }

    /**
     * The url, secret and body are forwarded to the requester unchanged.
     */
    fun getNetsPaymentData(url: String, secret: String, purchaseBody: NetsPurchaseBody) =
        paymentRequesterProvider.get()
            .getNetsPaymentData(url, secret, purchaseBody)
            .subscribeOn(scheduler)

}
