/*
 * Runs the payment-card list screen: when built it loads the payment provider, the authorization
 * flag for adding cards and a first list of cards, then sends each "add card" request down a
 * provider-specific path. Selecting a card does one of three things, chosen by cardListMode: it
 * opens the card's details, it pays invoiceId with that card, or it publishes the selection to the
 * view model. State shared between flows is paymentProvider (filled in asynchronously by init),
 * prereq and the paymentCards snapshot. checkPaymentCardsForNewCard compares that snapshot with
 * fresh lists to spot a newly added card. Until init's provider request finishes, paymentProvider
 * is null, so provider-dependent paths log an error, fall back to addACard or skip payment.
 */
package com.nordanex.thor.screens.payment.cards_list

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.data.payment.util.CardcomPaymentListener
import com.nordanex.thor.data.payment.util.CardcomPaymentResponse
import com.nordanex.thor.data.payment.util.CardcomPaymentStatus
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PurchaseStatusEnum
import com.nordanex.thor.model.payment.PaymentProvider
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.charging.start.PaymentState
import com.nordanex.thor.screens.payment.AddPaymentCardListener
import com.nordanex.thor.screens.payment.DeleteCreditCardPresenter
import com.nordanex.thor.screens.payment.cards.PaymentCardsManager
import com.nordanex.thor.screens.payment.helpers.PaymentProviderHelper
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupStatus
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.GlobalUndoHandler
import com.nordanex.thor.util.TealiumHelper
import com.nordanex.thor.util.extensions.bindProgressVM
import com.nordanex.thor.util.extensions.delayedSingle
import com.nordanex.thor.util.payment.EService
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import com.kokaba.poweradapter.adapter.RecyclerDataSource

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Provider

import timber.log.Timber

/**
 * Screen-scoped presenter; it passes disposableManager, the lazy PaymentCardsManager provider and
 * activityViewModel to DeleteCreditCardPresenter, and implements the listener interfaces so it can
 * hand itself as the callback to the card row renderer and to the Cardcom payment screen.
 */
@ScreenScope
class CardsListPresenter @Inject constructor(
    val screenNavigator: ScreenNavigator,
    val privateRepository: DuskyPrivateRepository,
    val paymentRepository: PaymentRepository,
    val activityViewModel: ActivityViewModel,
    @ForScreen val disposableManager: DisposableManager,
    val dataSource: RecyclerDataSource,
    val paymentCardsManager: Provider<PaymentCardsManager>,
    val viewModel: CardsListViewModel,
    val paymentProviderHelper: PaymentProviderHelper,
    val globalUndoHandler: GlobalUndoHandler,
    val eService: EService,
    val context: Context,
    val activity: Activity,
    val localisationService: LocalisationService
) : DeleteCreditCardPresenter(
    disposableManager,
    paymentCardsManager,
    activityViewModel
),
    AddPaymentCardListener,
    ListItemPaymentCardRenderer.ListItemPaymentCardListener,
    CardcomPaymentListener {

    /**
     * Set only inside initPaymentProviderId's doOnSuccess; it stays null while that request is
     * pending or if it failed.
     */
    private var paymentProvider: PaymentProvider? = null
    /**
     * Written by onAddPaymentCardClicked before it dispatches, and read later by addACard;
     * addACard does nothing while this is null.
     */
    private var prereq: PaymentPrerequisites? = null

    /**
     * NORMAL opens card details on tap, CARD_SELECT_AND_PAY pays invoiceId with the tapped or
     * newly added card, and any other mode publishes the card as the selection.
     */
    var cardListMode: CardsListController.CardListMode = CardsListController.CardListMode.NORMAL

    /**
     * payInvoiceThroughNordanex only sends a payment when this is non-null; otherwise it just
     * shows the loading popup state.
     */
    var invoiceId: Int? = null

    /**
     * Assigned only from init's first card fetch, so it is the baseline count: for example, 2
     * cards at open and 3 in a later fetch counts as one added card. While it is null, no new card
     * is ever detected.
     */
    var paymentCards: List<PaymentCard>? = null

    init {
        // The Single never errors because initPaymentProviderId maps failures to false, so the
        // error branch here is only a fallback log.
        disposableManager.add(initPaymentProviderId()
            .subscribe({ success ->
                if (!success) {
                    // A false result means the request failed or returned no provider, and the
                    // user gets a processor error popup.
                    activityViewModel.onPopup().accept(
                        Popup(
                            popupType = PopupType.ERROR,
                            message = R.string.error_getting_payment_processor
                        )
                    )
                } else {
                    viewModel.paymentProviderInitUpdated().accept(true)
                }
            }, {
                Timber.e(it)
            }))

        // Both subscriptions are registered in one call; their results land on the main thread.
        disposableManager.add(
            privateRepository.getAuthorize().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ authorize ->
                    if (authorize.userData.allowAddingPaymentCards) {
                        // Only a true flag is pushed, so the view never receives false from here
                        // and keeps whatever default it has.
                        viewModel.allowAddingPaymentCardsUpdate()
                            .accept(authorize.userData.allowAddingPaymentCards)
                    }
                }, {
                    Timber.e(it)
                }),
            paymentRepository.getPaymentCards().observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    paymentCards = it
                }, {
                    Timber.e(it)
                })
        )
    }

    fun onAddACard() {
        // Fetches prerequisites with no arguments while the loading indicator is bound, then
        // dispatches on the already-loaded provider.
        disposableManager.add(paymentRepository.getPrerequisites(null, null).bindProgressVM(viewModel.loadingUpdated())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ prerequisites ->
                handleAddingACardForProvider(prerequisites)
            }, {
                Timber.e(it)
            }))
    }

    fun addCardNordanexViaNonce(nonce: String?) {
        // The nonce may be null and is passed through unchanged; on success the list reloads
        // through PaymentCardsManager.
        disposableManager.add(paymentRepository.addPaymentCard(nonce).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activityViewModel.onPopup().accept(Popup.GENERAL_SUCCESS)
                paymentCardsManager.get().getCardsAndSetDataSource(true)
            }, {
                Timber.e(it)
            }))
    }

    fun refreshCards() {
        paymentCardsManager.get().getCardsAndSetDataSource(true)
    }

    /**
     * A null paymentProvider or an unlisted provider falls through to the else branch and only
     * logs.
     */
    fun handleAddingACardForProvider(prereq: PaymentPrerequisites) {
        when (paymentProvider?.provider) {
            PaymentProviderEnum.BRAINTREE -> {
                // The prerequisites are copied with amount forced to 1.0 before the Braintree
                // payment state is built; the ESERVICE branch uses them unchanged.
                viewModel.paymentStateUpdated()
                    .accept(Some(PaymentState.fromPaymentPrerequisites(prereq.copy(amount = 1.0),
                                                                       provider = PaymentProviderEnum.BRAINTREE)))
            }
            PaymentProviderEnum.ESERVICE -> {
                viewModel.paymentStateUpdated().accept(
                    Some(PaymentState.fromPaymentPrerequisites(
                        prereq,
                        provider = PaymentProviderEnum.ESERVICE
                    ))
                )
            }
            PaymentProviderEnum.CARDCOM -> {
                // Asks the repository for a Cardcom card registration, opens the returned redirect
                // URI with this presenter as listener, and records the new methodId for tracking;
                // the outcome comes back through onCardcomPaymentResponse.
                disposableManager.add(paymentRepository.addPaymentCard()
                    .bindProgressVM(viewModel.loadingUpdated())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        val uri = Uri.parse(response.redirectUri)
                        screenNavigator.goToCardcomPayment(uri, this)
                        paymentCardsManager.get().trackAddingACard(response.methodId)

                    }, { error ->
                        Timber.e(error)
                        activityViewModel.onPopup().accept(Popup(popupType = PopupType.ERROR, message = R.string.error_creating_a_card))
                    }))
            }
            PaymentProviderEnum.NETS -> {
                // The helper turns the Nets payment state into a new state asynchronously, and
                // that state is wrapped as an Optional for the view model.
                disposableManager.add(paymentProviderHelper.addPaymentCardClickedNets(
                    PaymentState.fromPaymentPrerequisites(prereq, provider = PaymentProviderEnum.NETS)
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ paymentState ->
                        viewModel.paymentStateUpdated().accept(paymentState.toOptional())
                    }, {
                        Timber.e(it)
                    }))
            }
            PaymentProviderEnum.BEPAID -> {
                // BePaid goes through onAddPaymentCardClicked, which fetches prerequisites again
                // instead of using the ones already passed in here.
                onAddPaymentCardClicked(context, activity)
            }
            else -> {
                Timber.e("We do not support adding cards with this payment provider.")
            }
        }
    }

    private fun initPaymentProviderId(): Single<Boolean> {
        // Records the provider as a side effect, then reports whether it named a concrete
        // provider; any error becomes false instead of an error signal.
        return paymentRepository.getPaymentProvider().doOnSuccess {
            paymentProvider = it
        }
            .map { it.provider != null }
            .onErrorReturn { false }
    }

    override fun onCreditCardSetDefault(cardSelectedId: Long) {
        // The local list marks the card as favourite before the server call, so the UI changes at
        // once; a server error result only shows its message in a popup.
        paymentCardsManager.get().setFavourite(cardSelectedId)
        disposableManager.add(paymentRepository.setPaymentCartDefault(cardSelectedId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isError) {
                    activityViewModel.onPopup().accept(Popup(PopupType.ERROR, result.error?.message))
                }
            }, {
                Timber.e(it)
            }))
    }

    //If adding cards using Nets, we don't have to retry, refresh
    fun onResumeCheck() {
        // The negated OR means this branch runs only when mode is CARD_SELECT and the provider is
        // not NETS; for example, CARD_SELECT with CARDCOM fetches and checks, while NORMAL, or
        // CARD_SELECT with NETS, only refreshes.
        if ((cardListMode != CardsListController.CardListMode.CARD_SELECT ||
                paymentProvider?.provider == PaymentProviderEnum.NETS).not()) {
            paymentCardsManager.get().getCardsAndSetDataSource(true)
            disposableManager.add(paymentRepository.getPaymentCards().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cards ->
                    if (cards.isNullOrEmpty()) {
                        // An empty or null list schedules one delayed refresh of the displayed
                        // cards; no new-card check happens in that case.
                        delayedSingle(1) {
                            refreshCards()
                        }
                    } else {
                        // A non-empty list is compared against the baseline snapshot to find and
                        // act on an added card.
                        checkPaymentCardsForNewCard(cards)
                    }
                }, {
                    Timber.e(it)
                }))
            return
        } else {
            refreshCards()
        }
    }

    private fun checkPaymentCardsForNewCard(cards: List<PaymentCard>) {
        // Detection only needs the fresh list to be longer than the baseline, and the newest card
        // by insertedTime is taken as the added one; for example, 2 cards before and 3 now picks
        // the card with the latest insertedTime.
        if (paymentCards != null && paymentCards!!.size < cards.size) {
            val selectedCard = cards.maxByOrNull { it.insertedTime }
            if (selectedCard != null) {
                // In pay mode the new card is charged straight away, provided the provider is
                // known; in every other mode it is only reported as selected.
                if (cardListMode == CardsListController.CardListMode.CARD_SELECT_AND_PAY) {
                    val paymentProviderEnum = paymentProvider?.provider

                    if (paymentProviderEnum != null) {
                        payInvoiceThroughNordanex(paymentProviderEnum, selectedCard)
                    }
                } else {
                    viewModel.paymentCardSelectedUpdated()
                        .accept(CardsListViewModel.SelectedPaymentCard(selectedCard))
                }
            }
        }
    }

    fun onReturnedFromDetails() {
        paymentCardsManager.get().getCardsAndSetDataSource(true)
    }

    override fun onCardcomPaymentResponse(cardcomPaymentResponse: CardcomPaymentResponse) {
        // Only a SUCCESS status is handled; other statuses leave the list as it is. onResumeCheck
        // then refreshes again and, in CARD_SELECT mode with a non-Nets provider, looks for the
        // new card.
        if (cardcomPaymentResponse.status == CardcomPaymentStatus.SUCCESS) {
            paymentCardsManager.get().getCardsAndSetDataSource(true)

            onResumeCheck()
        }
    }

    override fun onCreditCardSelected(card: PaymentCard) {
        // The entry event is tracked for every tap, whatever the mode.
        TealiumHelper.trackEvent(context, TealiumHelper.Event.PAYMENT_CARDS_ENTRY)

        when (cardListMode) {
            CardsListController.CardListMode.NORMAL -> {
                screenNavigator.goToPaymentCardDetails(card)
            }
            CardsListController.CardListMode.CARD_SELECT_AND_PAY -> {
                val paymentProviderEnum = paymentProvider?.provider

                // With no provider loaded yet, tapping a card in pay mode does nothing beyond the
                // tracking event.
                if (paymentProviderEnum != null) {
                    payInvoiceThroughNordanex(paymentProviderEnum, card)
                }
            }
            else -> {
                viewModel.paymentCardSelectedUpdated().accept(CardsListViewModel.SelectedPaymentCard(card))
            }
        }
    }

    private fun payInvoiceThroughNordanex(paymentProviderEnum: PaymentProviderEnum, selectedCard: PaymentCard) {
        // The loading popup state is posted before the invoiceId check, paired with a general
        // error popup.
        activityViewModel.onPopupState().accept(
            PopupStatus(
                Popup.GENERAL_LOADING,
                Popup.GENERAL_ERROR
            )
        )

        invoiceId?.let { invoiceId ->
            val paymentDescription =
                context.getString(R.string.invoice_payment_description)

            // The fixed localized description is sent together with the provider, invoice and
            // chosen card.
            paymentRepository.payInvoiceWithNonce(
                paymentProviderEnum,
                paymentDescription,
                invoiceId,
                selectedCard
            ).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                val wasSuccessful = response.data?.purchaseStatus?.status ==
                        PurchaseStatusEnum.SUCCESS.id

                if (wasSuccessful) {
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                } else {
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
                }

                // The screen returns to the root after either outcome, but not when the request
                // errors.
                screenNavigator.popToRoot()
            }, {
                Timber.e(it)
            })
        }
    }

    fun clean() {
        // Forces any pending undoable action held by GlobalUndoHandler to run now.
        globalUndoHandler.forceExecution()
    }

    fun saveCard(transactionId: String) {
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)

        // Each verification error is paired with the next number from range(1, 3), giving up to
        // three retries after 1, 2 and 3 seconds; once the range runs out, no further retry
        // follows.
        disposableManager.add(paymentRepository.verifyPaymentCard(transactionId)
            .bindProgressVM(viewModel.loadingUpdated())
            .retryWhen { errors ->
                errors.zipWith(Flowable.range(1, 3)) { _, counter ->
                    counter
                }.flatMap { retryCount ->
                    Flowable.timer(retryCount.toLong(), TimeUnit.SECONDS)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                fetchCardsForPaymentCheck()
            }, {
                Timber.e(it)
                // Reached when the verify call fails in a way that is not retried, and replaces
                // the loading popup with an error.
                activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
            }))
    }

    private fun fetchCardsForPaymentCheck() {
        // Card fetches are retried up to five times, waiting 1 to 5 seconds by the retry count,
        // for the case where the card list is still being fetched.
        disposableManager.add(paymentRepository.getPaymentCards()
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen {errors ->
                errors.zipWith(Flowable.range(1, 5)) { _, counter ->
                    counter
                }.flatMap { retryCount ->
                    Flowable.timer(retryCount.toLong(), TimeUnit.SECONDS)
                }
            }
            .subscribe({ paymentCards ->
                if (paymentCards.isNotEmpty()) {
                    // An empty list ends the flow without a popup; a non-empty one shows success,
                    // and the new-card check runs after delayedSingle(2).
                    activityViewModel.onPopup().accept(Popup.GENERAL_SUCCESS)
                    delayedSingle(2) {
                        checkPaymentCardsForNewCard(paymentCards)
                    }
                }
            }, {
                Timber.e(it)
            }))
    }

    override fun onAddPaymentCardClicked(context: Context, activity: Activity) {
        // Tracks the add-card tap, then fetches prerequisites and stores them in prereq before
        // branching on the provider.
        TealiumHelper.trackEvent(context, TealiumHelper.Event.PAYMENT_CARDS_ADD)

        disposableManager.add(paymentRepository.getPrerequisites(null, null)
            .subscribe({
                prereq = it
                if (this.paymentProvider != null) {
                    when (this.paymentProvider?.provider) {
                        PaymentProviderEnum.NETS -> {
                            disposableManager.add(paymentProviderHelper.addPaymentCardClickedNets(
                                PaymentState.fromPaymentPrerequisites(it, provider = PaymentProviderEnum.NETS)
                            ).observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ paymentState ->
                                    viewModel.paymentStateUpdated().accept(paymentState.toOptional())
                                }, {
                                    Timber.e(it)
                                }))
                        }
                        PaymentProviderEnum.BEPAID -> {
                            // BePaid issues its own second prerequisites request and shows a
                            // success popup only when the helper's result reports success.
                            paymentRepository.getPrerequisites(null, null).subscribe({ paymentPrereq ->
                                paymentProviderHelper.onAddPaymentCardClicked(
                                    context,
                                    paymentPrereq
                                ).ifSome { paymentResultObservable ->
                                    disposableManager.add(paymentResultObservable.observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                            {
                                                if (it.wasSuccessful) {
                                                    activityViewModel.onPopup().accept(Popup.GENERAL_SUCCESS)
                                                }
                                            }
                                        ))
                                }
                            }, {
                                Timber.e(it)
                            })
                        }
                        else -> {
                            // Providers other than NETS and BEPAID use the generic helper flow in
                            // addACard with the prereq just stored.
                            addACard(this, context)
                        }
                    }
                } else {
                    // With no provider loaded yet, the generic addACard flow is used as well.
                    addACard(this, context)
                }
            }, {
                // Any failure to fetch prerequisites is shown as a card-creation error popup.
                activityViewModel.onPopup().accept(
                    Popup(
                        popupType = PopupType.ERROR,
                        message = R.string.error_creating_a_card
                    )
                )
            }))
    }
    /**
     * Uses the prereq stored on the given presenter; if the helper returns no result stream,
     * nothing happens.
     */
    private fun addACard(presenter: CardsListPresenter, context: Context) {
        presenter.prereq?.let { prereq ->
            paymentProviderHelper.onAddPaymentCardClicked(
                context,
                prereq
            ).ifSome { paymentResultObservable ->
                disposableManager.add(paymentResultObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ paymentResult ->
                        viewModel.loadingUpdated().accept(false)
                        // The loading flag is cleared for every result, but refreshing the list
                        // and looking for a new card happen only on success.
                        if (paymentResult.wasSuccessful) {
                            refreshCards()
                            disposableManager.add(paymentRepository.getPaymentCards()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ paymentCards ->
                                    activityViewModel.onPopup().accept(Popup.GENERAL_SUCCESS)
                                    // The baseline comparison decides whether the new card is
                                    // selected or used to pay the invoice.
                                    checkPaymentCardsForNewCard(paymentCards)
                                }, {
                                    Timber.e(it)
                                }))
                        }
                    }))
            }
        }
    }
}
