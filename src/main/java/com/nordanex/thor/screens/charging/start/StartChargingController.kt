/*
 * Runs the screen that starts a charging session and shows its outcome. After the views are bound,
 * subscriptions listens to streams from the injected view model and from the activity view model.
 * For each charging state it redraws the Lottie animation, the info texts and the action and
 * support buttons. Payment-state emissions go to the presenter, or to the activity's Braintree
 * request relay. Results coming back from the coupon list, wallet deposit, card selection, PayU
 * 3-D Secure callbacks and activity results are all handed to the presenter, which pushes new
 * states back through the view model. The isBackEnabled flag is written by the state stream and
 * read by both the toolbar icon and handleBack, so back navigation is blocked while a payment is
 * being polled.
 */
package com.nordanex.thor.screens.charging.start

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group

import butterknife.BindView
import butterknife.OnClick

import com.airbnb.lottie.LottieAnimationView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.braintreepayments.api.DropInResult
import com.braintreepayments.api.UserCanceledException
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.main.BraintreePaymentRequest
import com.nordanex.thor.model.charging.StartChargingDataObj
import com.nordanex.thor.model.coupons.Coupon
import com.nordanex.thor.model.enums.PaymentProviderEnum.*
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.model.user.AccountStatus
import com.nordanex.thor.screens.charging.start.StartChargingStateEnum.*
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.location.LocationController
import com.nordanex.thor.screens.payment.BraintreeHandler
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaResultListener
import com.nordanex.thor.screens.payment.wallet.cards.CardSelectedListener
import com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.GlideApp
import com.nordanex.thor.util.onAnimationEnd
import com.nordanex.thor.util.extensions.delayedSingle
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.HorizontalVerticalButtonsFlow
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

import eu.nets.pia.ProcessResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements four listener interfaces so that screens opened from here can pass their results
 * straight back to this instance; each callback only forwards to the presenter.
 */
class StartChargingController(bundle: Bundle) : BaseController(bundle), CouponListController.CouponSelectionListener, PayuRussiaResultListener, WalletDepositController.WalletDepositListener, CardSelectedListener {

    @Inject
    lateinit var dataObj: StartChargingDataObj
    @Inject
    lateinit var presenter: StartChargingPresenter
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var viewModel: StartChargingViewModel
    @Inject
    lateinit var braintreeHandler: BraintreeHandler

    @BindView(ro.engie.evhub.R.id.root)
    lateinit var root: View
    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.lottie_waiting_for_charging_to_start)
    lateinit var lottieAnimation: LottieAnimationView
    @BindView(R.id.tv_info)
    lateinit var infoText: TextView
    @BindView(R.id.tv_error_msg)
    lateinit var errorMessageText: TextView
    @BindView(R.id.btn_continue)
    lateinit var continueButton: MaterialButton
    @BindView(R.id.iv_poi)
    lateinit var poiImage: ImageView
    @BindView(R.id.tv_poi_title)
    lateinit var poiTitleText: TextView
    @BindView(R.id.tv_poi_desc)
    lateinit var poiDescText: TextView
    @BindView(R.id.btn_support)
    lateinit var supportBtn: MaterialButton
    @BindView(R.id.btn_action)
    lateinit var actionBtn: MaterialButton
    @BindView(R.id.group_start_charging)
    lateinit var startChargingGroup: Group
    @BindView(R.id.group_poi)
    lateinit var poiGroup: Group
    @BindView(R.id.fab_poi_visit_page)
    lateinit var visitPageFab: FloatingActionButton
    @BindView(R.id.loading_indicator)
    lateinit var loadingView: ProgressBar
    @BindView(ro.engie.evhub.R.id.f_buttons)
    lateinit var flowButtons: HorizontalVerticalButtonsFlow

    /**
     * Follows the latest charging state: it is false only while that state is POLLING_PAYMENT, and
     * handleBack and the toolbar nav icon both depend on it.
     */
    private var isBackEnabled = true

    override fun layoutRes(): Int = R.layout.screen_start_charging

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        bindTranslate(toolbar, R.string.title_start_charging)
        bindTranslate(continueButton, R.string.continue_btn)
        // The support label is bound through a callback instead of bindTranslate, so that each
        // time a translation arrives the flow container can rearrange the support and action
        // buttons to fit the new text.
        localisationService.bindTranslation(R.string.nav_support) { trans: String ->
            supportBtn.text = trans
            flowButtons.rearrangeButtonsIfNeeded(supportBtn, actionBtn)
        }
        toolbar.setNavIcon(R.drawable.ic_back)
        // The POI group starts hidden; only the poiOffer subscription makes it visible.
        poiGroup.visibility = GONE
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // The listener is set on every attach and cleared in onDetach, so it exists only while the
        // view is attached.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    override fun onDetach(view: View) {
        toolbar.setNavigationOnClickListener(null)
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)

        // When this screen comes back into view through a pop, any charging data the presenter is
        // still holding is shown once as the preauthorization bottom sheet. The data is then set
        // to null so that a later pop does not show the sheet again.
        if (changeType == ControllerChangeType.POP_ENTER) {
            presenter.chargingData?.let {
                presenter.showPreauthorizationBottomSheet(it)
                presenter.chargingData = null
            }
        }
    }

    /**
     * Every stream is observed on the main thread because every handler changes views. The state,
     * paymentState and activity response streams drop their first emission with skip(1), so only
     * later emissions drive the UI.
     */
    override fun subscriptions(view: View): Array<Disposable> {
        return arrayOf(

                viewModel.loading()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Each loading emission, whether true or false, restarts the loading
                            // animation and hides the support button; only the spinner's
                            // visibility follows the boolean value.
                            loadingView.visibilityFromBoolean(it)
                            setLottieAnimation(R.raw.start_charging_loading)
                            supportBtn.visibility = GONE
                        },

                viewModel.state()
                        .skip(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { state ->
                            isBackEnabled = state.state != POLLING_PAYMENT

                            // The back icon is shown again whenever a state other than
                            // POLLING_PAYMENT arrives.
                            if (isBackEnabled) {
                                toolbar.setNavIcon(R.drawable.ic_back)
                            } else {
                                toolbar.navigationIcon = null
                            }

                            // Hidden on every state and shown again only by setupActionButton in
                            // the error branches, so a retry or deposit button never carries over
                            // into a success or coupon state.
                            actionBtn.visibility = GONE

                            // A null infoMessage leaves the previous info text unchanged.
                            state.infoMessage?.let {
                                infoText.text = it
                            }

                            when (state.state) {
                                START_CHARGING_SUCCESSFUL -> {
                                    // repeatCount 0 plays the success animation once, so its end
                                    // callback fires; this branch then shows the success view,
                                    // while the POI branch below shows the offer.
                                    lottieAnimation.repeatCount = 0
                                    lottieAnimation.setAnimation(R.raw.start_charging_success)
                                    lottieAnimation.playAnimation()
                                    lottieAnimation.onAnimationEnd(showSuccessOnAnimationEnd(this, state))
                                }
                                START_CHARGING_SUCCESSFUL_SHOW_POI -> {
                                    lottieAnimation.repeatCount = 0
                                    lottieAnimation.setAnimation(R.raw.start_charging_success)
                                    lottieAnimation.playAnimation()
                                    lottieAnimation.onAnimationEnd(showPoiOnAnimationEnd(this, state))
                                }
                                ERROR_START_CHARGING, VEHICLE_NOT_FOUND -> {
                                    setupActionButton()
                                    setLottieAnimation(R.raw.start_charging_error)
                                    supportBtn.visibility = VISIBLE
                                    setChargingStateInfo(state)
                                }
                                ERROR_START_CHARGING_TIMEOUT -> {
                                    // This is the same as the general error branch except that it
                                    // first binds the plug-check title, and setChargingStateInfo
                                    // then writes infoText again.
                                    bindTranslate(infoText, R.string.check_vehicle_plug_title)
                                    setupActionButton()
                                    setLottieAnimation(R.raw.start_charging_error)
                                    supportBtn.visibility = VISIBLE
                                    setChargingStateInfo(state)
                                }
                                COUPONS -> {
                                    // Opens the coupon list with this controller as the listener
                                    // and immediately pushes START_CHARGING, so the state stream
                                    // moves on while the list is open; the chosen coupon comes
                                    // back through onCouponSelected.
                                    screenNavigator.goToCouponsList(CouponListController.Mode.PRE_CHARGING, dataObj.connectorId, this)
                                    viewModel.onState().accept(StartChargingState(START_CHARGING))
                                }
                                PAYMENT_ERROR -> {
                                    setupActionButton()
                                    setLottieAnimation(R.raw.start_charging_error)
                                    supportBtn.visibility = VISIBLE
                                    setChargingStateInfo(state)
                                }
                                INSUFFICIENT_BALANCE -> {
                                    // This is the only branch that makes a deposit button, and it
                                    // passes accountStatus, which openDepositScreen asserts is
                                    // non-null; the support button's visibility is left unchanged
                                    // here.
                                    setupActionButton(true, state.accountStatus)
                                    setLottieAnimation(R.raw.start_charging_error)
                                    setChargingStateInfo(state)
                                }
                                else -> Timber.e("${state.state.name} not supported.")
                            }
                        },

                viewModel.paymentState()
                        .skip(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { paymentStateFilter(it) }
                        .map { paymentStateMapper(it) }
                        .subscribe { state ->
                            when (state.provider) {
                                // ESERVICE, PAYURUSSIA and CARDCOM/NETS/BEPAID start payment
                                // through the presenter, with this controller as the host.
                                // BRAINTREE instead builds a request through braintreeHandler and
                                // posts it to the activity view model, and the answer comes back
                                // in the braintreePaymentResponse subscription below.
                                ESERVICE -> presenter.startEservicePayment(this, state.shouldSkipPreAuth)
                                PAYURUSSIA -> presenter.startPayuRussiaPayment(this)
                                BRAINTREE -> {
                                    activityViewModel.onBraintreePaymentRequest().accept(BraintreePaymentRequest(braintreeHandler.getBraintreeRequest(state, presenter.isAdhocMit)))
                                }
                                CARDCOM, NETS, BEPAID -> {
                                    presenter.startNordanexPayment(this)
                                }
                                else -> Timber.e("Payment Provider for state not supported.")
                            }
                        },

                viewModel.poiOffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { offer ->
                            poiGroup.visibility = VISIBLE
                            // The offer view replaces the charging group, and any visible action
                            // button is hidden.
                            startChargingGroup.visibility = GONE
                            actionBtn.visibility = GONE

                            GlideApp.with(poiImage).load(offer.image).into(poiImage)
                            bindTranslate(poiTitleText, R.string.charging_poi_title)
                            poiDescText.text = offer.title

                            // The visit-page button is scaled to full size and given a click
                            // listener only when the uri is not blank; otherwise it keeps its
                            // current scale and has no listener.
                            if (offer.uri.isNotBlank()) {
                                visitPageFab.animate()
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(600)
                                        .setInterpolator(OvershootInterpolator(1f))
                                        .start()

                                visitPageFab.setOnClickListener { presenter.onVisitPageClicked(offer.title, offer.uri) }
                            }
                        },

                viewModel.onthreedsecure()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            presenter.handlePayuRussia3dSecure(it, this)
                        },

                activityViewModel.braintreePaymentResponse()
                        .observeOn(AndroidSchedulers.mainThread())
                        .skip(1)
                        .subscribe { response ->
                            when {
                                // The cases are checked in order: success with a drop-in result,
                                // then user cancellation (which pops back to LocationController),
                                // then any other exception. A failure with no exception, or a
                                // success with a null result, is ignored.
                                response.success && response.dropInResult != null -> {
                                    onDropInSuccess(response.dropInResult!!)
                                }
                                response.exception is UserCanceledException -> {
                                    screenNavigator.popUntil(LocationController::class.java)
                                }
                                response.exception != null -> {
                                    onDropInFailure(response.exception!!)
                                }
                            }
                        },

                activityViewModel.eservicePaymentResponse()
                        .observeOn(AndroidSchedulers.mainThread())
                        .skip(1)
                        .subscribe { response ->
                            if (response.success) {
                                // Only successful responses that carry a non-null result reach the
                                // presenter; failed responses are dropped here.
                                response.result?.let {
                                    presenter.onEServiceResult(it)
                                }
                            }
                        }
        )
    }

    /**
     * paymentMethodNonce is asserted non-null and throws if it is missing; a null
     * paymentDescription is passed on as an empty string.
     */
    private fun onDropInSuccess(dropInResult: DropInResult) = presenter.onBraintreePaymentProviderResult(
            dropInResult.paymentMethodNonce!!,
            dropInResult.deviceData,
            dropInResult.paymentDescription ?: ""
    )

    private fun onDropInFailure(error: Exception) = presenter.onPaymentException(error)

    /**
     * With the defaults this makes a retry button that calls presenter.onActionClicked; with
     * showDeposit set to true it makes a deposit button that opens the wallet top-up screen.
     */
    private fun setupActionButton(showDeposit: Boolean = false, accountStatus: AccountStatus? = null) {
        val labelId = if (showDeposit) {
            R.string.deposit_btn
        } else {
            R.string.retry_btn
        }

        localisationService.bindTranslation(labelId, actionButtonLabelBinder(actionBtn, this))

        actionBtn.apply {
            isEnabled = true
            visibility = VISIBLE
            setOnClickListener {
                // Disabled as soon as it is clicked, so repeated taps cannot start the action
                // twice; it is enabled again only when setupActionButton runs for the next error
                // state.
                isEnabled = false

                if (showDeposit) {
                    // Depends on the INSUFFICIENT_BALANCE branch having passed accountStatus; a
                    // null value throws here.
                    openDepositScreen(accountStatus!!)
                } else {
                    presenter.onActionClicked()
                }
            }
        }
    }

    private fun openDepositScreen(accountStatus: AccountStatus) {
        // The flag is set before navigating away and cleared in onDepositComplete only after a
        // delay.
        presenter.isDepositFlowOpen = true
        screenNavigator.goToWalletDeposit(
                WalletDepositController.WalletDepositStatus(
                        accountStatus.topupAccountStatus!!.currency,
                        accountStatus.quantityLimits,
                        accountStatus.areCustomValuesEnabled,
                        accountStatus.topupAccountStatus!!.balance
                ),
                this
        )
    }

    private fun setInfoText(state: StartChargingState) {
        // A translated resource is used when errorRes is present; otherwise the raw errorMessage
        // is used, and it may be null.
        if (state.errorRes != null) {
            bindTranslate(infoText, state.errorRes!!)
        } else {
            infoText.text = state.errorMessage
        }
    }

    @OnClick(R.id.btn_support)
    fun onSupportClicked() {
        presenter.onSupportClicked()
    }

    @OnClick(R.id.btn_continue)
    fun onContinueClicked() {
        presenter.onContinueFromOfferClicked()
    }

    override fun onCouponSelected(coupon: Coupon?) {
        presenter.onCouponSelected(coupon)
    }

    override fun onPayuRussiaResult(token: String, cardMask: String, cardScheme: String) {
        presenter.handlePayuRussiaResult(token, cardMask, cardScheme)
    }

    override fun onPayuRussiaSecure3dResult(isAuthorized: Boolean, preauthorizationId: String, preauthorizationProviderId: String, resultMessage: String) {
        // preauthorizationId is parsed with toLong(), which throws NumberFormatException for text
        // that is not numeric.
        presenter.handlePayuRussia3dSecureResult(isAuthorized, preauthorizationId.toLong(), preauthorizationProviderId, resultMessage)
    }

    override fun handleBack(): Boolean {
        // While back is blocked this returns true, so the back press is consumed and the screen is
        // not popped; the presenter is told about the denied back press instead.
        return if (!isBackEnabled) {
            presenter.onDenyBack()
            true
        } else {
            super.handleBack()
        }
    }

    override fun onDepositComplete(amountAdded: Double) {
        // Clears the view model state and restarts charging; the deposit-flow flag is cleared only
        // after delayedSingle(2), not right away.
        viewModel.stateReset()
        presenter.beginChargingProcess()
        delayedSingle(2) {
            presenter.isDepositFlowOpen = false
        }
    }

    override fun onPaymentCardSelected(paymentCard: PaymentCard) {
        presenter.onCreditCardSelected(paymentCard)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the external card payment screen (Nets on success, drop-in error otherwise)
        if(requestCode == 10015){
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The data intent is asserted non-null and cast. Success and Cancellation both
                    // pass transactionID to the presenter, while Failure wraps processError's text
                    // in an Exception.
                    val processResult = data!!.getSerializableExtra("NETS_WRAPPER_ACTIVITY_RESULT_KEY") as ProcessResult

                    when (processResult) {
                        is ProcessResult.Success, is ProcessResult.Cancellation -> presenter.onNetsResult(processResult.transactionID)
                        is ProcessResult.Failure -> presenter.onPaymentException(Exception(processResult.processError.toString()))
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // A cancelled external payment pops this screen.
                    screenNavigator.pop()
                }
                else -> {
                    // Any other result code reads an exception from the extras; null data or a
                    // missing extra throws here.
                    presenter.onPaymentException(data!!.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR") as Exception)
                }
            }
        }

        // A separate if rather than an else; the raw resultCode is passed to onEServiceResult
        // without being checked.
        if(requestCode == 1000) {
            presenter.onEServiceResult(resultCode)
        }
    }

    /**
     * Unlike the success branches, this does not reset repeatCount, so the animation repeats
     * according to whatever count was last set.
     */
    private fun setLottieAnimation(resId: Int) {
        lottieAnimation.setAnimation(resId)
        lottieAnimation.playAnimation()
    }

    private fun setChargingStateInfo(startChargingState: StartChargingState) {
        setInfoText(startChargingState)
        // errorMessage always goes to errorMessageText, and it goes to infoText as well when
        // errorRes is null.
        errorMessageText.text = startChargingState.errorMessage
    }

    companion object {
        /**
         * The data is stored in the controller's args bundle under START_CHARGING_DATA_OBJ_KEY
         * instead of being passed to the constructor.
         */
        fun newInstance(data: StartChargingDataObj): StartChargingController {
            val controller = StartChargingController(Bundle())
            controller.args.putParcelable(StartChargingController.START_CHARGING_DATA_OBJ_KEY, data)
            return controller
        }

        const val START_CHARGING_DATA_OBJ_KEY = "startChargingDataObjKey"
        const val BRAINTREE_CODE = 1991
    }
}
