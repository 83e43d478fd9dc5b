/*
 * Checks the amount typed on the deposit screen, asks the backend which payment provider the user
 * has, and starts that provider's flow. The provider's results come back through the handle and on
 * methods and end in a purchase. The amount and provider are stored in fields by onDeposit, so
 * every later purchase charges that amount with that provider, and onDeposit must run first.
 * Outcomes reach the screen through the deposit view model's relays. Errors and cancels go to the
 * activity's popups.
 */
package com.nordanex.thor.screens.payment.wallet.topup

import android.content.Context
import com.braintreepayments.api.PaymentMethodNonce
import com.nordanex.thor.R
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PurchaseStatusEnum
import com.nordanex.thor.model.enums.PurchaseTypeEnum
import com.nordanex.thor.model.payment.PurchaseResponse
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.charging.start.PaymentState
import com.nordanex.thor.screens.payment.CardActivity
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaDataObject
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.payment.EService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject

/**
 * Deposits the amount into the wallet with the user's payment provider: Braintree's drop-in, the
 * Nets wrapper, EService's page, a saved card (Cardcom, Bepaid), or PayU's card page and the bank's
 * 3-D Secure page.
 */
@ScreenScope
class WalletDepositPresenter @Inject constructor(
    private val status: WalletDepositController.WalletDepositStatus,
    private val viewModel: WalletDepositViewModel,
    private val paymentRepository: PaymentRepository,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    private val context: Context,
    @ForScreen private val disposableManager: DisposableManager
) {
    /**
     * Set by onDeposit once the amount passes checkLimits, and read by prerequisites and every
     * purchase.
     */
    private var amount = 0.0
    /**
     * Replaced by the backend's answer inside onDeposit before prerequisites runs, because the
     * state is built with it.
     */
    private var provider = PaymentProviderEnum.UNSUPPORTED

    fun onDeposit(controller: WalletDepositController) {
        // A comma decimal separator is accepted, so "12,50" becomes 12.5. Text that is not a
        // number becomes null, which checkLimits rejects.
        val amount = viewModel.amount.get()?.replace(',', '.')?.toDoubleOrNull()
        val error = checkLimits(amount)
        if (error != null) {
            viewModel.paymentStateErrorUpdated().accept(error)
            return
        }
        // checkLimits returns an error for a null amount, so the amount cannot be null here.
        this.amount = amount!!
        disposableManager.add(paymentRepository.getPaymentProvider()
            .flatMap { provider ->
                this.provider = provider.provider
                // NETS and ESERVICE also need the provider's redirect URL. It is fetched alongside
                // the prerequisites and stored in the state, while the other providers get the
                // prerequisites alone.
                when (provider.provider) {
                    PaymentProviderEnum.NETS, PaymentProviderEnum.ESERVICE -> prerequisites().zipWith(
                        paymentRepository.getPaymentRedirectUrl(null, provider.provider.providerId.toInt(),
                            PurchaseTypeEnum.PRELOAD_ON_USER_VIRTUAL_ACCOUNT.id, this.amount, null, null),
                        BiFunction<PaymentState, String, PaymentState> { state, url ->
                            state.copy(redirectUrl = url, isNets = provider.provider == PaymentProviderEnum.NETS)
                        })
                    else -> prerequisites()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                when (provider) {
                    // Braintree and Nets hand the state to the screen, which opens the provider's
                    // drop-in or wrapper activity.
                    PaymentProviderEnum.BRAINTREE, PaymentProviderEnum.NETS -> viewModel.paymentStateUpdated().accept(state)
                    // Saved-card providers open the cards list in select mode, and the controller,
                    // as the listener, is told which card was chosen.
                    PaymentProviderEnum.CARDCOM, PaymentProviderEnum.BEPAID ->
                        screenNavigator.goToPaymentCards(CardsListController.CardListMode.CARD_SELECT, listener = controller)
                    // EService's page in the payment window; the screen gets its result.
                    PaymentProviderEnum.ESERVICE ->
                        controller.startActivityForResult(CardActivity.intent(context, state.redirectUrl!!), EService.REQUEST_CODE)
                    // PayU gets the amount and currency as a small JSON object. An amount of 20.0
                    // is put under "Amount", with the state's currency beside it.
                    PaymentProviderEnum.PAYURUSSIA -> screenNavigator.goToPayuRussia(PayuRussiaDataObject(
                        prereq = JSONObject().put("Amount", state.amount).put("Currency", state.currency).toString()), controller)
                    else -> onPaymentException(Exception("$provider does not take deposits"))
                }
            }, ::onPaymentException))
    }

    /**
     * Why the amount cannot be deposited (the message, and the limit it names), or null when it
     * can. With custom values the amount must lie between the lowest and highest preset amounts,
     * without them it must be one of them.
     */
    fun checkLimits(amount: Double?): Pair<Int?, Number?>? {
        // Presets that are not numbers are dropped. With presets "5", "10" and "50" and custom
        // values on, 3 gives the min error with 5.0, 60 gives the max error with 50.0, and 7
        // passes.
        val presets = status.presetAmounts.mapNotNull { it.toDoubleOrNull() }
        val min = presets.minOrNull()
        val max = presets.maxOrNull()
        return when {
            // Missing and non-positive amounts are rejected before any preset is looked at.
            amount == null || amount <= 0 -> Pair(R.string.error_deposit_amount, null)
            // Without custom values the number must equal a preset exactly: 10.0 matches a preset
            // "10", and 10.5 matches none.
            !status.customValuesEnabled -> if (amount in presets) null else Pair(R.string.error_deposit_amount, null)
            // With no numeric presets, min and max are null and any positive amount passes.
            min != null && amount < min -> Pair(R.string.error_deposit_min_pD, min)
            max != null && amount > max -> Pair(R.string.error_deposit_max_pD, max)
            else -> null
        }
    }

    /**
     * Called inside the flatMap, so it sees the provider that was just set. The prerequisites'
     * amount is replaced by the checked deposit amount.
     */
    private fun prerequisites(): Single<PaymentState> =
        paymentRepository.getPrerequisites(purchaseType = PurchaseTypeEnum.PRELOAD_ON_USER_VIRTUAL_ACCOUNT)
            .map { PaymentState.fromPaymentPrerequisites(it.copy(amount = amount), provider) }

    /**
     * The drop-in's nonce string and the reservation id are sent as a top-up purchase of the
     * stored amount.
     */
    fun purchaseWithBraintree(nonce: PaymentMethodNonce, reservationId: String) =
        purchase(paymentRepository.purchaseWithNonce(amount, provider, nonce.string, reservationId, isTopup = true))

    /**
     * No nonce is sent here. The card's id goes as the pay-in method, together with the deposit
     * description.
     */
    fun onCreditCardSelected(card: PaymentCard) =
        purchase(paymentRepository.purchaseWithNonce(amount, provider, desc = description(), isTopup = true, payInMethodId = card.id))

    /** PayU took the card: the deposit is preauthorised with its token, and the bank may want to confirm it. */
    fun handlePayuRussiaResult(token: String, cardMask: String, cardScheme: String) {
        // The PayU card page is popped before the purchase is sent.
        screenNavigator.pop()
        purchase(paymentRepository.purchaseWithNoncePayuRussia(amount, token, description(), true, null, token, cardMask, status.currency))
    }

    fun handlePayuRussia3dSecure(url: String, controller: WalletDepositController) =
        screenNavigator.goToPayuRussia(PayuRussiaDataObject(secure3d = url), controller)

    /** The bank's verdict on the PayU preauthorisation: it is passed on, and an authorised one is confirmed. */
    fun handlePayuRussia3dSecureResult(isAuthorized: Boolean, preauthId: Long, preauthProviderId: String, resultMessage: String) {
        // The 3-D Secure page is popped first.
        screenNavigator.pop()
        // The preauthorisation is always updated with the bank's verdict. Only an authorised one
        // is confirmed; a refused one maps to FAILED and so ends in the error popup with the
        // bank's message.
        disposableManager.add(paymentRepository.updatePreauthorization(isAuthorized, PaymentProviderEnum.PAYURUSSIA, preauthId, preauthProviderId, resultMessage)
            .flatMap { if (isAuthorized) paymentRepository.confirmPreauthorization(preauthId, preauthProviderId) else Single.just(PurchaseStatusEnum.FAILED.id) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it == PurchaseStatusEnum.SUCCESS.id) onPurchaseSuccessful() else onPaymentException(Exception(resultMessage)) }, ::onPaymentException))
    }

    /**
     * Tells the screen the deposit finished, passing the stored amount.
     */
    fun onPurchaseSuccessful() = viewModel.onTopupCompleteUpdated().accept(amount)

    /**
     * A cancelled provider flow only dismisses the activity's popup.
     */
    fun onPaymentCanceled() = activityViewModel.onPopupDismiss().accept(true)

    /**
     * Every failure, including purchase results that are not a success, is logged and shown as the
     * general error popup.
     */
    fun onPaymentException(e: Throwable) {
        Timber.e(e)
        activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
    }

    private fun purchase(request: Single<Result<PurchaseResponse>>) {
        disposableManager.add(request
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val secure3dUrl = result.data?.secure3dUrl
                // A 3-D Secure URL wins over the status, and the screen is sent the bank's page
                // instead of a result. Only SUCCESS counts as paid; any other status, or no data
                // at all, becomes an error.
                when {
                    secure3dUrl != null -> viewModel.onthreedsecureUpdated().accept(secure3dUrl)
                    result.data?.purchaseStatus?.status == PurchaseStatusEnum.SUCCESS.id -> onPurchaseSuccessful()
                    else -> onPaymentException(result.error?.throwable ?: Exception("The deposit was not paid"))
                }
            }, ::onPaymentException))
    }

    /**
     * The localised description sent with card and PayU purchases.
     */
    private fun description() = context.getString(R.string.deposit_payment_description)
}
