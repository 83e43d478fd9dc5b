/*
 * Runs the wallet top-up screen: it binds the view model, starts a deposit through the presenter,
 * and opens the payment flow that matches each PaymentState the view model emits. The NETS flow
 * runs in NetsWrapperActivity and Braintree is requested through the activity view model. Results
 * come back through onActivityResult, the activity view model's response streams, or the PayU
 * Russia and card-selection callbacks, and each is passed to the presenter. When the view model
 * reports a finished top-up, onDepositDone shows success, tells the target controller the amount
 * added and leaves the screen.
 */
package com.nordanex.thor.screens.payment.wallet.topup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.databinding.DataBindingUtil

import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.formatters.CurrencyFormatter
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.databinding.ScreenWalletDepositBinding
import com.nordanex.thor.main.BraintreePaymentRequest
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.charging.start.PaymentState
import com.nordanex.thor.screens.payment.BraintreeHandler
import com.nordanex.thor.screens.payment.NetsWrapperActivity
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaResultListener
import com.nordanex.thor.screens.payment.wallet.cards.CardSelectedListener
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupStatus
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator

import eu.nets.pia.ProcessResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements the PayU Russia and card-selection listener interfaces, so those flows call back into
 * this controller, which hands each result to the presenter.
 */
class WalletDepositController : BaseController, PayuRussiaResultListener,
        CardSelectedListener {

    /**
     * Carried in the arguments bundle under WALLET_DEPOSIT_STATUS_KEY, so it must survive
     * parceling.
     */
    data class WalletDepositStatus(
            val currency: String,
            val presetAmounts: List<String>,
            val customValuesEnabled: Boolean,
            val initialBalance: Double
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in a fixed order (currency, presetAmounts, flag, initialBalance), and
         * createFromParcel reads them back in that order. Reordering either side corrupts the
         * restored value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(currency)
            out.writeStringList(presetAmounts)
            // The Boolean is stored as 1 or 0 and read back as "!= 0", so any nonzero int restores
            // as true.
            out.writeInt(if (customValuesEnabled) 1 else 0)
            out.writeDouble(initialBalance)
        }

        companion object CREATOR : Parcelable.Creator<WalletDepositStatus> {
            override fun createFromParcel(parcel: Parcel): WalletDepositStatus {
                // readString and createStringArrayList are forced non-null with !!, so a parcel
                // without them throws instead of producing a status.
                return WalletDepositStatus(
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!,
                        parcel.readInt() != 0,
                        parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<WalletDepositStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Told the amount added once a top-up completes, or 0.0 when the completion carried no amount.
     */
    interface WalletDepositListener {
        fun onDepositComplete(amountAdded: Double)
    }

    companion object {
        /**
         * Loading popup shown by onPaymentCardSelected while a selected card is charged.
         */
        val TOP_UP_FUNDS_LOADING = Popup(PopupType.LOADING, messageRes = R.string.processing_deposit)
        const val WALLET_DEPOSIT_STATUS_KEY = "WALLET_DEPOSIT_STATUS_KEY"

        /**
         * Only the status goes into the bundle; the listener is handed to the constructor, which
         * makes it the target controller.
         */
        fun newInstance(walletDepositStatus: WalletDepositStatus, listener: WalletDepositListener?): WalletDepositController {

            val args = Bundle().apply {
                putParcelable(WALLET_DEPOSIT_STATUS_KEY, walletDepositStatus)
            }

            return WalletDepositController(args, listener)
        }
    }

    @Inject
    lateinit var viewModel: WalletDepositViewModel
    @Inject
    lateinit var presenter: WalletDepositPresenter
    @Inject
    lateinit var paymentRepository: PaymentRepository
    @Inject
    lateinit var currencyFormatter: CurrencyFormatter
    @Inject
    lateinit var priceFormatter: CurrencyFormatter
    @Inject
    lateinit var braintreeHandler: BraintreeHandler
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    private var binding: ScreenWalletDepositBinding? = null
    /**
     * Assigned in subscriptions and disposed in onDepositDone, so onDepositDone must not run
     * before subscriptions has.
     */
    private lateinit var onTopupCompleteDisposable: Disposable

    constructor(bundle: Bundle, listener: WalletDepositListener?) : super(bundle) {
        if (listener != null) {
            // The listener must itself be a Controller, or this cast throws. onDepositDone casts
            // targetController back to WalletDepositListener, and tells no one without it.
            targetController = listener as Controller
        }
    }

    /**
     * Bundle-only constructor; it sets no target controller.
     */
    constructor(bundle: Bundle) : super(bundle)

    override fun layoutRes(): Int = R.layout.screen_wallet_deposit

    override fun onViewBound(view: View) {
        // Exposes both the view model and this controller to the layout, which is why
        // onDepositClicked is public.
        binding = DataBindingUtil.bind(view)
        binding?.viewmodel = viewModel
        binding?.listener = this
    }

    override fun subscriptions(view: View): Array<Disposable> {

        // Kept in a field, unlike the other subscriptions, so onDepositDone can dispose it after
        // the first completion and a later emission cannot pop the screen twice.
        onTopupCompleteDisposable = viewModel.onTopupComplete().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onDepositDone(it) }) {
                    Timber.e(it)
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
                }

        // Each error carries an optional string resource and an optional value. The translation is
        // formatted with the value cut to an Int, so 12.7 shows as 12. Its subscription is added
        // to disposables.
        val paymentStateErrorDisposable = viewModel.paymentStateError().observeOn(AndroidSchedulers.mainThread())
                .subscribe { (errorRes, errVal) ->
                    errorRes?.let {
                        disposables.add(localisationService.bindTranslation(it) { trans ->
                            activityViewModel.onPopup()
                                    .accept(Popup(PopupType.ERROR, String.format(trans, errVal?.toInt())))
                        })
                    }
                }

        // Every emitted PaymentState opens a provider flow, so each emission starts a new payment
        // attempt.
        val paymentStateDisposable = viewModel.paymentState().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    handlePaymentProcess(it)
                }

        val payuRussiaThreeDisposable = viewModel.onthreedsecure().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter.handlePayuRussia3dSecure(it, this)
                }

        // skip(1) ignores the first value the stream emits after subscribing, so only later
        // responses trigger a purchase. No observeOn is applied here, unlike the other
        // subscriptions.
        val braintreeDisposable = activityViewModel.braintreePaymentResponse().skip(1).subscribe { response ->

            if (response.success && response.dropInResult != null) {
                // Both fields are forced non-null. The payment description is passed to the
                // presenter as the reservation id.
                val nonce = response.dropInResult.paymentMethodNonce!!
                val reservationId = response.dropInResult.paymentDescription!!
                presenter.purchaseWithBraintree(nonce, reservationId)
            } else if (response.exception != null) {
                presenter.onPaymentException(response.exception)
                Timber.e(response.exception)
            }

        }

        // Only a success with a non-null result is reported here. Outcomes delivered through
        // onActivityResult under request code 1000 are handled there.
        val eservicePaymentDisposable = activityViewModel.eservicePaymentResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .skip(1)
                .subscribe { response ->
                    if (response.success) {
                        response.result?.let {
                            presenter.onPurchaseSuccessful()
                        }
                    }
                }

        return arrayOf(
                paymentStateErrorDisposable, paymentStateDisposable, onTopupCompleteDisposable,
                payuRussiaThreeDisposable, braintreeDisposable, eservicePaymentDisposable
        )
    }

    /**
     * Only request codes 1000 and 10015 are handled; 10015 is the code handlePaymentProcess uses
     * when it starts NetsWrapperActivity. Any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // EService payment
            1000 -> {
                // Result 1 reports success and 2 a cancellation. Results 3, 4 and 5 report an
                // exception with the message shown, and any other result is ignored.
                when (resultCode) {
                    1 -> {
                        presenter.onPurchaseSuccessful()
                    }
                    4 -> {
                        presenter.onPaymentException(Exception("EService payment undetermined"))
                    }
                    3 -> {
                        presenter.onPaymentException(Exception("EService payment failed"))
                    }
                    5 -> {
                        presenter.onPaymentException(Exception("EService payment session expired"))
                    }
                    2 -> {
                        presenter.onPaymentCanceled()
                    }
                }
            }
            // NETS wrapper activity
            10015 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing or null extra only dismisses the current popup, without telling
                    // the presenter.
                    val result = data!!.getSerializableExtra("NETS_WRAPPER_ACTIVITY_RESULT_KEY") as ProcessResult?
                    when (result) {
                        is ProcessResult.Cancellation -> {
                            presenter.onPaymentCanceled()
                        }
                        is ProcessResult.Success -> {
                            presenter.onPurchaseSuccessful()
                        }
                        is ProcessResult.Failure -> {
                            presenter.onPaymentException(Exception(result.processError.toString()))
                        }
                        null -> {
                            activityViewModel.onPopupDismiss().accept(true)
                        }
                        else -> {
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    presenter.onPaymentCanceled()
                } else {
                    // Any result other than OK or CANCELED is treated as a failure, and the error
                    // extra is cast to Exception before being passed to the presenter.
                    val exception = data!!.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR") as Exception

                    presenter.onPaymentException(exception)
                }
            }
        }
    }

    /**
     * The steps run in this order: stop listening for completions, show success, notify the target
     * (skipped when there is none), then pop. A null amount becomes 0.00.
     */
    private fun onDepositDone(amountAdded: Double?) {
        onTopupCompleteDisposable.dispose()
        activityViewModel.onPopupChanged().accept(Popup(PopupType.SUCCESS, messageRes = R.string.success_topping_up))
        (targetController as WalletDepositListener?)?.onDepositComplete(amountAdded ?: 0.00)
        screenNavigator.pop()
    }

    fun onDepositClicked() {
        // Guards against double taps: the button is disabled and re-enabled 1000 ms later on the
        // current looper, whatever the deposit's state by then.
        binding?.btnDeposit?.isClickable = false
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        presenter.onDeposit(this)
        Handler(Looper.myLooper()!!).postDelayed({ binding?.btnDeposit?.isClickable = true }, 1000)
    }

    private fun startBraintreeActivity(paymentState: PaymentState) {
        // The Braintree result arrives later through braintreePaymentResponse, handled in
        // subscriptions.
        activityViewModel.onBraintreePaymentRequest().accept(BraintreePaymentRequest(braintreeHandler.getBraintreeRequest(paymentState)))
    }

    private fun handlePaymentProcess(paymentState: PaymentState) {
        when (paymentState.provider) {
            PaymentProviderEnum.NETS -> {
                // The provider is fetched only to copy its username into the PaymentState passed
                // to NetsWrapperActivity, and errors go to the presenter. The subscription is kept
                // in disposables.
                disposables.add(paymentRepository.getPaymentProvider(true).subscribe({ response ->
                    val intent = Intent(context, NetsWrapperActivity::class.java)
                    intent.putExtra("WRAPPER_ACTIVITY_INIT_OBJ_KEY", paymentState.copy(username = response.username))
                    startActivityForResult(intent, 10015)
                }, presenter::onPaymentException))
            }
            PaymentProviderEnum.CARDCOM -> {
                // Cardcom is not handled here
            }
            PaymentProviderEnum.BRAINTREE -> {
                startBraintreeActivity(paymentState)
            }
            else -> {
                // Providers not matched above are only logged.
                Timber.e(paymentState.provider.name + " not supported.")
            }
        }
    }


    override fun onPayuRussiaResult(token: String, cardMask: String, cardScheme: String) {
        presenter.handlePayuRussiaResult(token, cardMask, cardScheme)
    }

    override fun onPayuRussiaSecure3dResult(isAuthorized: Boolean, preauthorizationId: String, preauthorizationProviderId: String,
            resultMessage: String) {
        // preauthorizationId is parsed with toLong, which throws NumberFormatException if the
        // string is not a whole number.
        presenter.handlePayuRussia3dSecureResult(isAuthorized, preauthorizationId.toLong(), preauthorizationProviderId, resultMessage)
    }


    override fun onPaymentCardSelected(paymentCard: PaymentCard) {
        // The loading popup is paired with the general error popup before the presenter starts
        // charging the selected card.
        activityViewModel.onPopupState().accept(PopupStatus(TOP_UP_FUNDS_LOADING, Popup.GENERAL_ERROR))
        presenter.onCreditCardSelected(paymentCard)
    }


}
