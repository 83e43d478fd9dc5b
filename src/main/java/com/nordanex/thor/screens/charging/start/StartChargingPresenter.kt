/*
 * Drives the start of one charging session from load to outcome, through StartChargingViewModel's
 * relays. beginChargingProcess runs from init and from the retry button; it fills authorize,
 * prerequisites and provider, which every later step reads with !!, so none of them may run before
 * that load has succeeded. The flow either pauses on COUPONS until onCouponSelected, or goes on to
 * checkVehicle and then proceedToPayment. A paid start publishes a PaymentState, which the screen
 * turns into an eService, PayU Russia, saved-card, Braintree or Nets flow whose results come back
 * to the matching methods here. Each successful path ends in startCharging, which sends preauthId
 * and the coupon's id with the start command.
 */
package com.nordanex.thor.screens.charging.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Controller
import com.braintreepayments.api.PaymentMethodNonce
import com.gojuno.koptional.Some
import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.formatters.CurrencyFormatter
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.database.prefs.SettingsPreferences
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.ChargingTypeEnum
import com.nordanex.thor.model.PoiOffer
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.model.charging.Authorize
import com.nordanex.thor.model.charging.StartChargingDataObj
import com.nordanex.thor.model.coupons.Coupon
import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.enums.ContractTypeEnum
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PreauthStatusEnum
import com.nordanex.thor.model.enums.PurchaseTypeEnum
import com.nordanex.thor.model.payment.PaymentProvider
import com.nordanex.thor.model.payment.PurchaseResponse
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller.CurrentChargingV3InitData
import com.nordanex.thor.screens.charging.start.StartChargingStateEnum.*
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaDataObject
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaResultListener
import com.nordanex.thor.screens.payment.wallet.cards.CardSelectedListener
import com.nordanex.thor.screens.pricing.TariffBreakdownRequirements
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.screens.web.WebViewInitObject
import com.nordanex.thor.ui.ScreenNavigator
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import retrofit2.HttpException
import javax.inject.Inject
import javax.inject.Named

/**
 * Starts charging at the screen's connector: loads what the user may do and what the payment
 * needs, offers the connector's coupons, checks that a vehicle is plugged in, then pays as the
 * account asks (the balance of a prepaid account, else a preauthorisation through the payment
 * provider) and sends the start command.
 */
@ScreenScope
class StartChargingPresenter @Inject constructor(
    private val dataObj: StartChargingDataObj,
    private val viewModel: StartChargingViewModel,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val paymentRepository: PaymentRepository,
    private val screenNavigator: ScreenNavigator,
    private val settingsPreferences: SettingsPreferences,
    private val localisationService: LocalisationService,
    private val currencyFormatter: CurrencyFormatter,
    private val activityViewModel: ActivityViewModel,
    private val activity: AppCompatActivity,
    private val context: Context,
    private val moshi: Moshi,
    @Named("network_scheduler") private val scheduler: Scheduler,
    @ForScreen private val disposableManager: DisposableManager
) {
    /** The preauthorisation to confirm once this screen is in front again (its sheet left for the pricing). */
    var chargingData: Pair<Authorize, PaymentPrerequisites>? = null

    /** True while the wallet deposit opened from here handles its own payment results. */
    var isDepositFlowOpen = false

    /** Whether the provider may charge the card again later, for a pay-as-you-go account. */
    var isAdhocMit = false
        /**
         * Only the zip in beginChargingProcess assigns it, so it reflects the latest authorisation
         * answer.
         */
        private set

    /**
     * Null until the first load succeeds; proceedToPayment and requestPayment read it with !!.
     */
    private var authorize: Authorize? = null
    /**
     * Holds the amount, currency and any prepaid account status for this connector;
     * startEservicePayment, startPayuRussiaPayment and preauthorize also read it with !!.
     */
    private var prerequisites: PaymentPrerequisites? = null
    /**
     * Stays UNSUPPORTED until the provider answer arrives, and requestPayment refuses to pay while
     * it is UNSUPPORTED.
     */
    private var provider = PaymentProviderEnum.UNSUPPORTED
    /**
     * Set after the first successful load, so a retry through onActionClicked goes straight to the
     * vehicle check.
     */
    private var couponAsked = false
    /**
     * Null means no coupon or a skipped one; startCharging sends its id, or null.
     */
    private var coupon: Coupon? = null
    /**
     * Set by a pending or successful preauthorisation, or by an authorised PayU 3-D Secure result;
     * onNetsResult confirms it and startCharging sends it.
     */
    private var preauthId: Long? = null
    /**
     * Kept only after a successful start, for onShowPoiOffer.
     */
    private var poiOffer: PoiOffer? = null
    /**
     * True from the eService page's launch until its first result, so onEServiceResult handles one
     * result per launch.
     */
    private var awaitingEService = false

    /**
     * The load starts as soon as the screen scope creates the presenter, before any view is
     * attached.
     */
    init {
        beginChargingProcess()
    }

    /**
     * Loading is shown first; if any of the three requests or the coupon request fails, onError
     * shows ERROR_START_CHARGING.
     */
    fun beginChargingProcess() {
        viewModel.loadingUpdated().accept(true)
        // Single.zip waits for all three answers and stores them as a side effect, returning Unit;
        // the coupon step runs only after all three are stored.
        disposableManager.add(
            Single.zip(
                duskyPrivateRepository.getAuthorize(),
                paymentRepository.getPrerequisites(dataObj.chargePointId, dataObj.connectorId, PurchaseTypeEnum.PAY_AS_YOU_GO),
                paymentRepository.getPaymentProvider(),
                Function3<Authorize, PaymentPrerequisites, PaymentProvider, Unit> { authorize, prerequisites, provider ->
                    this.authorize = authorize
                    this.prerequisites = prerequisites
                    this.provider = provider.provider
                    // For example, a pay-as-you-go contract id with merchant-initiated payment
                    // allowed gives true; any other contract id gives false whatever the flag
                    // says.
                    isAdhocMit = authorize.userData.paymentTypeId == ContractTypeEnum.PAY_AS_YOU_GO.id &&
                            authorize.userData.allowMerchantInitiatedPayment
                })
                // The coupons are offered once; a new attempt keeps the answer.
                .flatMap {
                    // The empty list takes the same path as a connector without coupons, and a
                    // null coupon page becomes an empty list too.
                    if (couponAsked) Single.just(emptyList())
                    else duskyPrivateRepository.getConnectorCompatibleCoupons(dataObj.connectorId, 1, 1).map { it.data.orEmpty() }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ coupons ->
                    couponAsked = true
                    // With coupons, the flow waits for onCouponSelected; couponAsked is already
                    // true, so a later attempt never shows the coupons again.
                    if (coupons.isNotEmpty()) viewModel.onState().accept(StartChargingState(COUPONS))
                    else checkVehicle()
                }, ::onError)
        )
    }

    /**
     * A null coupon is the user's skip. The coupon list leaves right after this, so the vehicle
     * check's answer, which comes later on the main thread, finds this screen in front again.
     */
    fun onCouponSelected(coupon: Coupon?) {
        // A skip (null) replaces any coupon picked before.
        this.coupon = coupon
        checkVehicle()
    }

    /**
     * Runs on the network scheduler; an unplugged vehicle ends the attempt with VEHICLE_NOT_FOUND,
     * and a failed request shows the generic start error.
     */
    private fun checkVehicle() {
        disposableManager.add(
            duskyPrivateRepository.isVehicleConnected(dataObj.connectorId, dataObj.chargePointId)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ connected ->
                    if (connected) proceedToPayment()
                    else showError(StartChargingState(VEHICLE_NOT_FOUND, errorRes = R.string.vehicle_not_found_message))
                }, ::onError)
        )
    }

    /**
     * Chooses between paying from the prepaid balance, paying straight away, or first showing the
     * preauthorisation sheet.
     */
    private fun proceedToPayment() {
        val prereq = prerequisites!!
        val accountStatus = prereq.accountStatus
        when {
            // A prepaid account pays from its balance.
            accountStatus != null -> {
                // A missing top-up status counts as 0.0, and the test is strict: a balance of 10.0
                // against an amount of 12.5 fails, while 12.5 against 12.5 starts charging.
                if ((accountStatus.topupAccountStatus?.balance ?: 0.0) < prereq.amount) {
                    // The account status travels with the error so the screen can offer a top-up
                    // for this account.
                    showError(StartChargingState(INSUFFICIENT_BALANCE, errorRes = R.string.insufficient_balance_message, accountStatus = accountStatus))
                } else {
                    // This path makes no preauthorisation of its own.
                    startCharging()
                }
            }
            // The user earlier ticked "do not show again" on the sheet, so payment starts without
            // it.
            !settingsPreferences.showPreauthMessage -> requestPayment()
            else -> showPreauthorizationBottomSheet(Pair(authorize!!, prereq))
        }
    }

    /**
     * The screen also calls this with chargingData when it is back from the pricing page, so the
     * sheet is shown again with the same data.
     */
    fun showPreauthorizationBottomSheet(data: Pair<Authorize, PaymentPrerequisites>) {
        val manager = activity.supportFragmentManager
        // The newest registration is the one each new sheet ends up calling.
        PreauthorizationBottomSheetFragment.registerConfirmCallback(manager) { confirmed, _, doNotShowAgain ->
            if (confirmed) {
                if (doNotShowAgain) settingsPreferences.showPreauthMessage = false
                requestPayment()
            } else {
                // Declining the preauthorisation leaves the start screen.
                screenNavigator.pop()
            }
        }
        // Only a DC charger is labelled DC; every other charger type is shown as AC.
        PreauthorizationBottomSheetFragment(
            localisationService, currencyFormatter, settingsPreferences, data.first, data.second,
            if (dataObj.chargerType == ChargerType.DC) ChargingTypeEnum.DC else ChargingTypeEnum.AC,
            onPricingClick = {
                chargingData = data
                screenNavigator.goToPricing(TariffBreakdownRequirements(dataObj.connectorId, dataObj.chargePointId, dataObj.locationId.toString()))
            }
        ).show(manager, PreauthorizationBottomSheetFragment::class.java.name)
    }

    /** Hands the payment to the provider's flow, which the screen starts. */
    private fun requestPayment() {
        // Without a provider the user gets the payment error and no flow is started.
        if (provider == PaymentProviderEnum.UNSUPPORTED) {
            onPaymentException(Exception("No payment provider for this account"))
            return
        }
        // shouldSkipPreAuth is true only when the account both skips preauthorisation and allows
        // merchant-initiated payment; either flag false keeps the preauthorisation.
        val userData = authorize!!.userData
        // A Some is what paymentStateFilter lets through to the screen's provider flow; the relay
        // otherwise holds None.
        viewModel.paymentStateUpdated().accept(Some(PaymentState.fromPaymentPrerequisites(prerequisites!!, provider)
            .copy(shouldSkipPreAuth = userData.skipPreauthorization && userData.allowMerchantInitiatedPayment)))
    }

    /**
     * Gets the eService page for this charge point and opens it in a browser through the
     * controller; onEServiceResult receives the outcome under ESERVICE_REQUEST_CODE.
     */
    fun startEservicePayment(controller: Controller, shouldSkipPreAuth: Boolean) {
        disposableManager.add(
            paymentRepository.getPaymentRedirectUrl(
                dataObj.chargePointId, PaymentProviderEnum.ESERVICE.providerId.toInt(), PurchaseTypeEnum.PAY_AS_YOU_GO.id,
                if (shouldSkipPreAuth) null else prerequisites!!.amount, dataObj.evse, dataObj.connectorId
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url ->
                    awaitingEService = true
                    controller.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(url)), ESERVICE_REQUEST_CODE)
                }, ::onPaymentError)
        )
    }

    /**
     * The result reaches here twice (the screen's and the activity's), and the deposit's own
     * payment not at all: only the first one of a payment started here counts.
     */
    fun onEServiceResult(resultCode: Int) {
        // For example, a second delivery of the same result finds awaitingEService already false
        // and is ignored.
        if (isDepositFlowOpen || !awaitingEService) return
        awaitingEService = false
        when (resultCode) {
            // ESERVICE_OK (1) starts charging, ESERVICE_CANCELLED (2) leaves the screen, and any
            // other code, such as 0, becomes a payment error that names the code.
            ESERVICE_OK -> startCharging()
            ESERVICE_CANCELLED -> screenNavigator.pop()
            else -> onPaymentException(Exception("EService payment ended with $resultCode"))
        }
    }

    fun startPayuRussiaPayment(controller: Controller) {
        // The prerequisites travel to the PayU screen as Moshi JSON; the controller has to
        // implement PayuRussiaResultListener or the cast throws.
        val prereq = moshi.adapter(PaymentPrerequisites::class.java).toJson(prerequisites!!)
        screenNavigator.goToPayuRussia(PayuRussiaDataObject(prereq, null), controller as PayuRussiaResultListener)
    }

    fun handlePayuRussiaResult(token: String, cardMask: String, cardScheme: String) {
        // The PayU screen is closed before the purchase request is sent.
        screenNavigator.pop()
        val prereq = prerequisites!!
        disposableManager.add(
            paymentRepository.purchaseWithNoncePayuRussia(
                prereq.amount, token, context.getString(R.string.charging_payment_description), false,
                null, token, cardMask, prereq.currency
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val secure3d = result.data?.secure3dUrl
                    // A 3-D Secure page goes out on the relay, and the screen answers with
                    // handlePayuRussia3dSecure; without one, onPreauthorized checks the purchase
                    // status.
                    if (secure3d != null) viewModel.onthreedsecureUpdated().accept(secure3d) else onPreauthorized(result)
                }, ::onPaymentError)
        )
    }

    fun handlePayuRussia3dSecure(secure3d: String, controller: Controller) {
        // Reopens the PayU screen with only the 3-D Secure page and no prerequisites.
        screenNavigator.goToPayuRussia(PayuRussiaDataObject(null, secure3d), controller as PayuRussiaResultListener)
    }

    fun handlePayuRussia3dSecureResult(isAuthorized: Boolean, preauthorizationId: Long, providerId: String, message: String) {
        screenNavigator.pop()
        // The outcome is reported to the backend even when the card was refused; only once that
        // report succeeds does an authorised result start charging.
        disposableManager.add(
            paymentRepository.updatePreauthorization(isAuthorized, PaymentProviderEnum.PAYURUSSIA, preauthorizationId, providerId, message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isAuthorized) {
                        preauthId = preauthorizationId
                        startCharging()
                    } else {
                        onPaymentException(Exception(message))
                    }
                }, ::onPaymentError)
        )
    }

    /** The user picks one of the saved cards, which comes back through onCreditCardSelected. */
    fun startNordanexPayment(controller: Controller) {
        // The cast requires the controller to implement CardSelectedListener.
        screenNavigator.goToPaymentCards(CardsListController.CardListMode.CARD_SELECT, listener = controller as CardSelectedListener)
    }

    /**
     * A saved card is preauthorised by its id with an empty nonce.
     */
    fun onCreditCardSelected(card: PaymentCard) = preauthorize("", context.getString(R.string.charging_payment_description), card.id.toInt())

    /**
     * Braintree sends the nonce's string and the device data, with no saved-card id.
     */
    fun onBraintreePaymentProviderResult(nonce: PaymentMethodNonce, deviceData: String?, description: String) =
        preauthorize(nonce.string, description, deviceData = deviceData)

    /** The Nets page took the card: the pending preauthorisation is confirmed with its transaction. */
    fun onNetsResult(transactionId: String?) {
        // Only a pending preauthorisation from preauthorize leaves an id here; without one the
        // user gets the payment error.
        val id = preauthId ?: return onPaymentException(Exception("No preauthorization to confirm"))
        disposableManager.add(
            paymentRepository.confirmPreauthorization(id, transactionId.orEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    if (status == PreauthStatusEnum.SUCCESS.id) startCharging()
                    else onPaymentException(Exception("Preauthorization was not confirmed"))
                }, ::onPaymentError)
        )
    }

    /** Preauthorises the amount on the card, waiting while the provider has not decided yet. */
    private fun preauthorize(nonce: String, description: String, payInMethodId: Int? = null, deviceData: String? = null) {
        // POLLING_PAYMENT is shown while the preauthorisation and any tracking run.
        viewModel.onState().accept(StartChargingState(POLLING_PAYMENT))
        disposableManager.add(
            paymentRepository.preauthorizeWithNonce(
                dataObj.connectorId, dataObj.chargePointId, nonce, description, provider, payInMethodId,
                currency = prerequisites!!.currency, deviceData = deviceData
            )
                .flatMap { result ->
                    val response = result.data
                    // A pending answer with an id is tracked, and the tracked status replaces the
                    // original one in a copied response; any other answer passes through
                    // unchanged.
                    if (response?.purchaseStatus?.status == PreauthStatusEnum.PENDING.id && response.id != null) {
                        // Kept so onNetsResult can confirm this preauthorisation.
                        preauthId = response.id
                        paymentRepository.trackPaymentPreauthStatus(response.id.toString(), provider)
                            .map { Result(response.copy(purchaseStatus = PurchaseResponse.PurchaseStatus(it)), null, true) }
                    } else {
                        Single.just(result)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onPreauthorized, ::onPaymentError)
        )
    }

    /**
     * Only a SUCCESS status starts charging; any other status, or a missing response, shows the
     * result's error message or the generic payment-failed text.
     */
    private fun onPreauthorized(result: Result<PurchaseResponse>) {
        val response = result.data
        if (response?.purchaseStatus?.status == PreauthStatusEnum.SUCCESS.id) {
            preauthId = response.id
            startCharging()
        } else {
            onPaymentException(Exception(result.error?.message ?: context.getString(R.string.error_payment_process_failed)))
        }
    }

    /**
     * Loading covers the start command and the offer request, and is switched off once their
     * answer arrives.
     */
    private fun startCharging() {
        viewModel.loadingUpdated().accept(true)
        // The roaming start is used only when both roaming ids are present; otherwise the direct
        // start is sent.
        val start = if (dataObj.roamingActorId != null && dataObj.roamingPlatformId != null) {
            duskyPrivateRepository.startChargingRoaming(
                dataObj.evse, dataObj.roamingActorId, dataObj.roamingPlatformId, dataObj.connectorId, preauthId, coupon?.id)
        } else {
            duskyPrivateRepository.startCharging(dataObj.evse, preauthId, coupon?.id, false, connectorId = dataObj.connectorId)
        }
        // The location's offer is fetched only after a successful start, and a failed offer
        // request sends the whole chain to onError.
        disposableManager.add(
            start.flatMap { result ->
                if (result.isSuccess) duskyPrivateRepository.getPoiOffer(dataObj.locationId).map { Pair(result, it.data) }
                else Single.just(Pair(result, null))
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (result, offer) ->
                    viewModel.loadingUpdated().accept(false)
                    when {
                        result.isSuccess -> {
                            poiOffer = offer
                            // With an offer, the success animation leads to onShowPoiOffer;
                            // without one, it leads to onChargingStarted.
                            viewModel.onState().accept(StartChargingState(if (offer != null) START_CHARGING_SUCCESSFUL_SHOW_POI else START_CHARGING_SUCCESSFUL))
                        }
                        // The charger did not confirm the start in time.
                        (result.error?.throwable as? HttpException)?.code() == 504 -> viewModel.onState().accept(StartChargingState(
                            ERROR_START_CHARGING_TIMEOUT, errorRes = R.string.check_vehicle_plug_title, errorMessage = result.error?.message))
                        else -> viewModel.onState().accept(StartChargingState(
                            ERROR_START_CHARGING, errorRes = R.string.error_start_charging, errorMessage = result.error?.message))
                    }
                }, ::onError)
        )
    }

    /**
     * Does nothing when no offer was stored.
     */
    fun onShowPoiOffer() {
        poiOffer?.let { viewModel.poiOfferUpdated().accept(it) }
    }

    fun onVisitPageClicked(title: String, uri: String) {
        screenNavigator.goToWebView(WebViewInitObject(uri, showToolbar = true, title = title))
    }

    /**
     * Leaving the offer opens the running session.
     */
    fun onContinueFromOfferClicked() = onChargingStarted()

    /** The running session takes this screen's place. */
    fun onChargingStarted() {
        screenNavigator.goToCurrentCharging(CurrentChargingV3InitData(false), replaceTop = true)
    }

    /**
     * A retry reloads the account, prerequisites and provider; the coupons are not asked for
     * again.
     */
    fun onActionClicked() = beginChargingProcess()

    fun onSupportClicked() {
        screenNavigator.goToAddSupportTicket(NavigateToAddTicketBody("", null, null))
    }

    /**
     * Shows an error popup asking the user to wait for the payment.
     */
    fun onDenyBack() {
        activityViewModel.onPopup().accept(Popup(PopupType.ERROR, messageRes = R.string.wait_for_payment_message))
    }

    /**
     * Shows the failure's message below the payment-failed title.
     */
    fun onPaymentException(e: Exception) {
        showError(StartChargingState(PAYMENT_ERROR, errorRes = R.string.error_payment_process_failed, errorMessage = e.message))
    }

    /**
     * A Throwable that is not an Exception is wrapped, so its toString() becomes the message
     * shown.
     */
    private fun onPaymentError(throwable: Throwable) = onPaymentException(throwable as? Exception ?: Exception(throwable))

    /**
     * Used for every failure outside the payment steps.
     */
    private fun onError(throwable: Throwable) {
        showError(StartChargingState(ERROR_START_CHARGING, errorRes = R.string.error_start_charging, errorMessage = throwable.message))
    }

    /** The loading ends before the state that replaces its animation. */
    private fun showError(state: StartChargingState) {
        viewModel.loadingUpdated().accept(false)
        viewModel.onState().accept(state)
    }

    /**
     * ESERVICE_REQUEST_CODE tags the eService browser launch; ESERVICE_OK and ESERVICE_CANCELLED
     * are the result codes that onEServiceResult compares.
     */
    private companion object {
        const val ESERVICE_REQUEST_CODE = 1000
        const val ESERVICE_OK = 1
        const val ESERVICE_CANCELLED = 2
    }
}
