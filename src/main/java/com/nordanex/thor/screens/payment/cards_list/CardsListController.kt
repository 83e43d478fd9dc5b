/*
 * Shows the user's payment cards in a list where a card can be added through the payment provider
 * the view model reports, deleted with a swipe, or, in the select modes, picked and handed back to
 * a listener. onViewBound sets up the list, toolbar and add button and passes the mode and invoice
 * id to the presenter; after that, subscriptions reacts to the view-model streams. Each
 * payment-state emission starts one provider flow: a BRAINTREE request through the activity view
 * model, the ESERVICE add-card flow, a prerequisites fetch for CARDCOM or BEPAID, or the NETS
 * wrapper activity started for a result. Results come back through the Braintree response stream
 * or onActivityResult, and the presenter then saves the card or reloads the list. isAdhocMit is
 * set from the authorize call and read whenever a Braintree request is built.
 */
package com.nordanex.thor.screens.payment.cards_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.formatters.CurrencyFormatter
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.databinding.ScreenPaymentCardsBindingImpl
import com.nordanex.thor.main.BraintreePaymentRequest
import com.nordanex.thor.main.BraintreePaymentResponse
import com.nordanex.thor.model.enums.ContractTypeEnum
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PurchaseTypeEnum
import com.nordanex.thor.screens.charging.start.StartChargingController
import com.nordanex.thor.screens.location.LocationController
import com.nordanex.thor.screens.payment.BraintreeHandler
import com.nordanex.thor.screens.payment.NetsWrapperActivity
import com.nordanex.thor.screens.payment.cards.PaymentCardsManager
import com.nordanex.thor.screens.payment.helpers.PaymentProviderHelper
import com.nordanex.thor.screens.payment.wallet.cards.CardSelectedListener
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.SwipeToDeleteCallback
import com.nordanex.thor.util.TealiumHelper
import com.nordanex.thor.util.subscribeSafe
import com.nordanex.thor.util.extensions.delayedSingle
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.util.payment.EService
import com.nordanex.thor.views.PaddedItemDecoration
import com.gojuno.koptional.rxjava2.filterSome
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource

import eu.nets.pia.ProcessResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

/**
 * Conductor controller that holds the view wiring only; card loading, adding and deleting go
 * through the presenter.
 */
class CardsListController : BaseController {

    companion object {
        /**
         * With no arguments this builds a NORMAL list with no listener and no invoice id.
         */
        fun newInstance(
            cardListMode: CardListMode = CardListMode.NORMAL,
            listener: CardSelectedListener? = null,
            invoiceId: Int? = null
        ) =
            CardsListController(cardListMode, listener, invoiceId)
    }

    /**
     * Copied into the presenter in onViewBound, so a value set after the view is bound does not
     * reach the presenter until the next bind. It also decides where the back button goes.
     */
    var cardListMode: CardListMode = CardListMode.NORMAL

    private var invoiceId: Int? = null
    /**
     * Receives the card emitted by paymentCardSelected; when it is null the screen still pops, but
     * nothing receives the card.
     */
    private var cardSelectedListener: CardSelectedListener? = null

    @Inject lateinit var privateRepository: DuskyPrivateRepository
    @Inject lateinit var presenter: CardsListPresenter
    @Inject lateinit var viewModel: CardsListViewModel
    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var dataSource: RecyclerDataSource
    @Inject lateinit var paymentCardsManager: PaymentCardsManager
    @Inject lateinit var priceFormatter: CurrencyFormatter
    @Inject lateinit var paymentRepository: PaymentRepository
    @Inject lateinit var paymentHelper: PaymentProviderHelper
    @Inject lateinit var braintreeHandler: BraintreeHandler
    @Inject lateinit var eservice: EService

    @BindView(R.id.root_layout) lateinit var rootView: CoordinatorLayout
    @BindView(R.id.cards_list) lateinit var cardsList: RecyclerView
    @BindView(R.id.loading_indicator) lateinit var loadingView: View
    @BindView(ro.engie.evhub.R.id.fab_add_card) lateinit var addACardFab : FloatingActionButton
    @BindView(ro.engie.evhub.R.id.toolbar) lateinit var toolbar: Toolbar

    // isMerchantInitiatedTransaction
    private var isAdhocMit: Boolean = false

    override fun layoutRes(): Int = R.layout.screen_payment_cards

    /**
     * Null until onViewBound runs, so it is read with ?.
     */
    private var binding: ScreenPaymentCardsBindingImpl? = null

    override fun onViewBound(view: View) {
        // Binds the already inflated view so that layout expressions can reach this controller
        // through binding.controller, for example onAddCreditCardClicked.
        binding = DataBindingUtil.bind(view)
        binding?.controller = this
        cardsList.addItemDecoration(
                PaddedItemDecoration(
                        cardsList.context,
                        RecyclerView.VERTICAL,
                        0,
                        true,
                        20f
                )
        )
        setupAdapter()
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            TealiumHelper.trackEvent(context, TealiumHelper.Event.PAYMENT_CARDS_EXIT)
            // When a card is being chosen for StartChargingController, back pops every screen down
            // to LocationController instead of only this one. targetController is set only by the
            // main constructor, and only when the listener is a Controller.
            if(cardListMode == CardListMode.CARD_SELECT && targetController is StartChargingController)
                screenNavigator.popUntil(LocationController::class.java)
            else
                screenNavigator.pop()
        }
        toolbar.bindTranslate(R.string.manage_payment_cards)

        addACardFab.setOnClickListener {
            presenter.onAddACard()
        }
        // Runs on every view bind, so a recreated view hands the presenter the same mode and
        // invoice id.
        presenter.cardListMode = cardListMode
        presenter.invoiceId = invoiceId

        disposables.add(
                privateRepository.getAuthorize()
                .subscribeSafe({
                    // True only when the contract is pay-as-you-go and merchant-initiated payment
                    // is allowed; a pay-as-you-go user with the flag off gets false. Until this
                    // call returns, the field keeps its default of false.
                    isAdhocMit = (it.userData.paymentTypeId == ContractTypeEnum.PAY_AS_YOU_GO.id) && it.userData.allowMerchantInitiatedPayment
                }, Timber::e)
        )
        super.onViewBound(view)
    }

    private fun setupAdapter() {
        val adapter = RecyclerAdapter(dataSource)
        cardsList.adapter = adapter
        // The swipe hands over the card id, and shouldDeleteCard receives presenter.deleteCard as
        // the delete action. Both trailing lambdas call refreshCards, so the list is reloaded on
        // whichever of those paths PaymentCardsManager takes.
        ItemTouchHelper(SwipeToDeleteCallback(adapter, context) { paymentCardId ->
            paymentCardsManager.shouldDeleteCard(
                    paymentCardId,
                    presenter::deleteCard,
                    { presenter.refreshCards() },
                    addACardFab.context,
                    { presenter.refreshCards() }
            )
        })
                .attachToRecyclerView(cardsList)
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // POP_ENTER means this screen is showing again because the controller above it was popped,
        // for example after returning from card details.
        if (changeType == ControllerChangeType.POP_ENTER) {
            presenter.onReturnedFromDetails()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // After the delay passed to delayedSingle, signals popup dismissal through the activity
        // view model each time the activity resumes.
        delayedSingle(2) {
            activityViewModel.onPopupDismiss().accept(true)
        }

        presenter.onResumeCheck()
    }

    override fun onDestroyView(view: View) {
        // Removes the click listener so the destroyed view no longer holds a lambda that points at
        // this controller.
        addACardFab.setOnClickListener(null)
        presenter.clean()
        super.onDestroyView(view)
    }

    /**
     * The payment-state stream skips its first emission and drops empty optionals. A value already
     * held when the view subscribes therefore starts no provider flow; only later changes do.
     */
    override fun subscriptions(view: View): Array<Disposable?> = arrayOf(
            viewModel.allowAddingPaymentCards().observeOn(AndroidSchedulers.mainThread()).subscribe { bool ->
                addACardFab.visibilityFromBoolean(bool)
            },
            viewModel.paymentState()
                    .skip(1)
                    .filterSome()
                    .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The provider checks are separate ifs, and each one handles a single enum
                    // value.
                    if(it.provider == PaymentProviderEnum.BRAINTREE)
                        activityViewModel.onBraintreePaymentRequest().accept(
                                BraintreePaymentRequest(
                                    braintreeHandler.getBraintreeRequest(it, isAdhocMit)
                                )
                        )

                    if(it.provider == PaymentProviderEnum.ESERVICE) {
                        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
                        eservice.startAddACard(PurchaseTypeEnum.PRELOAD_ON_USER_VIRTUAL_ACCOUNT, this)
                    }

                    if(it.provider == PaymentProviderEnum.CARDCOM || it.provider == PaymentProviderEnum.BEPAID) {
                        // The inner it is the prerequisites result. It is passed on only while the
                        // controller is still attached to an activity.
                        disposables.add(paymentRepository.getPrerequisites(null, null).subscribe({
                            if(activity != null)
                                paymentHelper.onAddPaymentCardClicked(context, it)
                        }, Timber::e))
                    }

                    if(it.provider == PaymentProviderEnum.NETS) {
                        // Fetches the provider to get its username, then sends a copy of the
                        // payment state with isNets, the currency and that username to the wrapper
                        // activity. The request code 10015 is the one onActivityResult checks.
                        disposables.add(paymentRepository.getPaymentProvider(true).subscribe({ provider ->
                            val serviceIntent = Intent(context, NetsWrapperActivity::class.java).apply {
                                putExtra("WRAPPER_ACTIVITY_INIT_OBJ_KEY", it.copy(
                                        isNets = true,
                                        currency = priceFormatter.getCurrency(),
                                        username = provider.username
                                ))
                            }
                            startActivityForResult(serviceIntent, 10015)
                        }, Timber::e))
                    }
                },
            viewModel.loading().observeOn(AndroidSchedulers.mainThread()).subscribe { bool ->
                loadingView.visibilityFromBoolean(bool)
            },
            activityViewModel.braintreePaymentResponse().subscribe { response: BraintreePaymentResponse ->
                if (response.success == true && response.dropInResult != null) {
                    // The nonce string is passed as it is, even when the drop-in result has no
                    // payment method nonce.
                    presenter.addCardNordanexViaNonce(response.dropInResult.paymentMethodNonce?.string)
                    // Clears the Braintree state in the activity view model once the nonce has
                    // been handed to the presenter.
                    activityViewModel.resetBraintree()
                } else if (response.exception != null) {
                    Timber.e(response.exception)
                }
            },
            viewModel.paymentCardSelected().observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Delivers the chosen card, leaves the screen, then clears the stored selection so
                // it is not delivered again.
                if (it.paymentCard != null) {
                    cardSelectedListener?.onPaymentCardSelected(it.paymentCard)
                    screenNavigator.pop()
                    viewModel.resetPaymentCardSelected()
                }
            }
    )

    /**
     * Reached from the layout through binding.controller and does the same thing as the add-card
     * button.
     */
    fun onAddCreditCardClicked() {
        presenter.onAddACard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // EService's request code shows success and reloads the cards without looking at resultCode.
        if (requestCode == EService.REQUEST_CODE)
        {
            activityViewModel.onPopup().accept(Popup.GENERAL_SUCCESS)
            presenter.refreshCards()
        }
        // Matches the request code used when the NETS wrapper activity was started.
        if (requestCode == 10015) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Success and Cancellation both save the card under the result's transaction
                    // id. Failure shows the error text in an error popup, and a missing result
                    // does nothing.
                    val processResult : ProcessResult? = data!!.getParcelableExtra("NETS_WRAPPER_ACTIVITY_RESULT_KEY")
                    when (processResult) {
                        is ProcessResult.Success,
                        is ProcessResult.Cancellation -> {
                            presenter.saveCard(processResult?.transactionID ?: "")
                        }
                        is ProcessResult.Failure -> {
                            val errorText = processResult.processError.toString()
                            activityViewModel.onPopup().accept(Popup(PopupType.ERROR, errorText))
                        }
                        null -> {}
                    }
                }
                // A cancelled result is ignored. Any other result code reads an Exception from the
                // extras and logs it.
                Activity.RESULT_CANCELED -> {}
                else -> {
                    val error = data!!.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR") as Exception
                    Timber.e(error)
                }
            }
        }
    }

    /**
     * A listener that is a Controller also becomes targetController, and the back navigation
     * checks that target.
     */
    constructor(cardListMode: CardListMode, listener: CardSelectedListener?, invoiceId: Int?) : super() {
        this.cardListMode = cardListMode
        this.invoiceId = invoiceId
        if (listener != null) {
            cardSelectedListener = listener
            if (listener is Controller) {
                targetController = listener
            }
        }
    }
    /**
     * Only the state that super(bundle) restores comes back on this path. invoiceId and
     * cardSelectedListener are assigned only by the other constructor, and cardListMode stays
     * NORMAL.
     */
    constructor(bundle: Bundle) : super(bundle)

    /**
     * NORMAL is the default. The controller itself only checks for CARD_SELECT; the presenter
     * receives whichever mode is set.
     */
    enum class CardListMode {
        NORMAL,
        CARD_SELECT,
        CARD_SELECT_AND_PAY
    }
}
