/*
 * Drives an invoice list screen: it builds a paged list of invoices, feeds each page into the
 * recycler data source, and lets the user pay, download or raise a support ticket for an invoice.
 * Paying first asks the payment repository for the active provider, then branches to a Braintree
 * drop-in flow, a card-selection screen or an eService payment. The invoice and row binder being
 * acted on are kept in shared mutable fields, which each payment outcome reads and the failure
 * paths clear. Subscriptions opened in init are registered with the screen-scoped disposable
 * manager.
 */
package com.nordanex.thor.screens.payment.invoices

import android.app.Activity
import android.content.Context
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import com.braintreepayments.api.PaymentMethodNonce
import com.nordanex.thor.R
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.main.BraintreePaymentRequest
import com.nordanex.thor.model.bodies.support.AddTicketMetadata
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.model.enums.ContractTypeEnum
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PurchaseStatusEnum
import com.nordanex.thor.model.enums.SupportCategoriesEnum
import com.nordanex.thor.model.payment.Invoice
import com.nordanex.thor.model.payment.PaymentProvider
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.payment.BraintreeHandler
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import com.nordanex.thor.screens.payment.wallet.cards.CardSelectedListener
import com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupStatus
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.CrudRepository
import com.nordanex.thor.util.downloaders.InvoiceDownloader
import com.nordanex.thor.util.payment.EService
import com.nordanex.thor.util.runOnMainThread
import com.nordanex.thor.util.settings.Settings
import com.nordanex.thor.util.subscribeSafe
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource
import com.kokaba.poweradapter.item.RecyclerItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Screen-scoped presenter for the invoice list. It implements CardSelectedListener so that the
 * card-selection screen it opens for card-based providers reports the chosen card back to
 * onPaymentCardSelected.
 */
@ScreenScope
class InvoicesPresenter @Inject constructor(
    private val settings: Settings,
    internal val viewModel: InvoicesViewModel,
    private val screenNavigator: ScreenNavigator,
    private val dataSourceFactory: InvoiceDataSourceFactory,
    private val dataSource: RecyclerPagedDataSource,
    private val context: Context,
    private val activity: Activity,
    private val auth: AuthRepository,
    @ForScreen private val disposableManager: DisposableManager,
    private val invoiceDownloader: InvoiceDownloader,
    private val invoiceRepo: CrudRepository<RecyclerItem>,
    private val paymentRepository: PaymentRepository,
    internal val activityViewModel: ActivityViewModel,
    private val braintreeHandler: BraintreeHandler,
    private val duskyPrivateRequester: DuskyPrivateRequester,
    private val privateRepository: DuskyPrivateRepository,
    private val eService: EService
    ) : CardSelectedListener {

    /**
     * Must be assigned before a payment reaches the ESERVICE branch of handlePayment, since that
     * branch passes it to eService; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: InvoicesController
    /**
     * The invoice currently being paid or downloaded. Both payment calls read its id with !!, so
     * onPayNowClicked must set it before a payment result or card selection arrives.
     */
    private var handledInvoice: Invoice? = null
    /**
     * Row view of the handled invoice, used to toggle its pay button and to mark it paid.
     */
    private var handledInvoiceBinder: InvoiceRenderer.ViewBinder? = null
    /**
     * True only when the authorize response reports a pay-as-you-go contract and
     * merchant-initiated payments are allowed; it becomes allowRepeatingCapture on each Braintree
     * request.
     */
    private var isAdhocMit: Boolean = false

    /**
     * Page size and initial load size come from settings. Placeholders are enabled, so the list
     * keeps its full size while pages are still loading.
     */
    private val listObservable: Observable<PagedList<RecyclerItem>> = RxPagedListBuilder(
        dataSourceFactory,
        PagedList.Config.Builder()
            .setPageSize(this.settings.itemsPerPage)
            .setInitialLoadSizeHint(this.settings.itemsPerPageInitial)
            .setEnablePlaceholders(true).build()
    ).buildObservable()

    init {
        // Registers four streams: contract type lookup, invoice pages, Braintree drop-in results
        // and payment requests. Each emission of the page stream, including errors, clears the
        // loading indicator.
        disposableManager.add(
            // Get contract type
            privateRepository.getAuthorize().subscribeSafe(
                onNext = {
                    isAdhocMit = it.userData.paymentTypeId == ContractTypeEnum.PAY_AS_YOU_GO.id
                            && it.userData.allowMerchantInitiatedPayment
                },
                onError = Timber.Forest::e),
            // Load invoice pages
            listObservable
                .doOnEach { viewModel.loadingUpdated().accept(false) }
                .subscribe({ page ->
                    dataSource.setData(page)
                }, { error ->
                    viewModel.onError().accept(error)
                }),

            activityViewModel.braintreePaymentResponse()
                .skip(1)
                .subscribe {
                    // Only a successful response with a drop-in result starts the purchase. Its
                    // nonce and description are force-unwrapped, so a success missing either
                    // throws. skip(1) above drops the first response emitted after subscription.
                    if (it.success && it.dropInResult != null) {
                        purchaseWithBraintree(
                            it.dropInResult.paymentMethodNonce!!,
                            it.dropInResult.paymentDescription!!,
                            it.dropInResult.deviceData)
                    } else if (it.exception != null) {
                        Timber.e(it.exception)
                    }
                },

            // Handle payment request
            viewModel.paymentState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each paymentState value becomes a Braintree request sent to the activity on
                    // the main thread. Repeating capture is allowed only when isAdhocMit is true.
                    activityViewModel.onBraintreePaymentRequest().accept(
                        BraintreePaymentRequest(
                            braintreeHandler.getBraintreeRequest(it, allowRepeatingCapture = isAdhocMit)))
                }
        )
    }

    /**
     * When the list rebinds a row whose externalId matches the handled invoice, the stored invoice
     * and binder are replaced, so later updates reach the view now on screen. Nothing changes
     * while no invoice is handled.
     */
    fun checkIsHandledInvoice(
        invoice: Invoice,
        invoiceBinder: InvoiceRenderer.ViewBinder
    ) {
        if (handledInvoice != null && handledInvoice?.externalId == invoice.externalId) {
            handledInvoice = invoice
            handledInvoiceBinder = invoiceBinder
        }
    }

    /**
     * Shows the success popup, re-enables the pay button and switches the row to its paid state.
     */
    fun handleInvoicePaid() {
        activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
        handledInvoiceBinder?.setPayNowEnabled(true)
        handledInvoiceBinder?.setInvoicePaid()
    }

    /**
     * Opens a payment-issues support ticket with an empty first field, linked to the invoice's
     * charging session id, or to null when the invoice has none.
     */
    fun onHelpdeskClicked(item: Invoice) {
        screenNavigator.goToAddSupportTicket(
            NavigateToAddTicketBody(
                "",
                SupportCategoriesEnum.PAYMENT_ISSUES,
                AddTicketMetadata(
                    chargingSession = item.chargingSession?.id
                ))
        )
    }

    /**
     * The invoice and binder are stored before the provider lookup so that the asynchronous
     * callbacks know which invoice to pay.
     */
    fun onPayNowClicked(item: Invoice, binder: InvoiceRenderer.ViewBinder) {
        handledInvoiceBinder = binder
        handledInvoice = item

        disposableManager.add(paymentRepository.getPaymentProvider().subscribe(
            { paymentProvider ->
                handlePayment(paymentProvider, item)
            }, ::onPaymentProcessError
        ))

        // Disables the pay button to block repeated taps; the success and error paths turn it back
        // on.
        handledInvoiceBinder?.setPayNowEnabled(false)
    }

    /**
     * Also records the invoice and binder, which replaces the target of any payment still in
     * progress.
     */
    fun onDownloadClicked(item: Invoice, binder: InvoiceRenderer.ViewBinder) {
        handledInvoiceBinder = binder
        handledInvoice = item
        invoiceDownloader.download(item.id, item.year, item.number)
    }

    private fun handlePayment(paymentProvider: PaymentProvider, invoice: Invoice) {
        when (paymentProvider.provider) {
            // Braintree needs prerequisites first; they go to HandlePaymentPrerequisites along
            // with this presenter, and errors go to the shared error path.
            PaymentProviderEnum.BRAINTREE -> paymentRepository.getPrerequisites().subscribe(
                HandlePaymentPrerequisites(invoice, this),
                ::onPaymentProcessError
            )
            // These providers pay with a stored card, so the card list opens in select mode on the
            // main thread, and the result comes back through onPaymentCardSelected.
            PaymentProviderEnum.BEPAID, PaymentProviderEnum.NETS, PaymentProviderEnum.CARDCOM ->
                runOnMainThread {
                    screenNavigator.goToPaymentCards(CardsListController.CardListMode.CARD_SELECT, listener = this)
                }
            // eService handles the payment itself, using the invoice id and the screen controller.
            PaymentProviderEnum.ESERVICE -> eService.startInvoicePayment(invoice.id, controller)

            else -> Timber.e("Provider not implemented yet!")
        }
    }

    /**
     * Waits for the first paymentState value, then pays the handled invoice with the nonce string.
     * doOnEvent clears loading on both success and error, and the result is handled on the main
     * thread.
     */
    private fun purchaseWithBraintree(nonce: PaymentMethodNonce, paymentDescription: String, deviceData: String?) {
        disposableManager.add(
            viewModel.paymentState()
                .firstOrError()
                .flatMap {
                    paymentRepository.payInvoiceBraintree(
                        nonce.string,
                        paymentDescription,
                        handledInvoice!!.id.toInt(),
                        deviceData
                    )
                }
                .doOnEvent { _, _ ->
                    viewModel.loadingUpdated().accept(false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.data?.purchaseStatus?.status == PurchaseStatusEnum.SUCCESS.id) {
                        activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                        handleInvoicePaid()
                    } else {
                        // Failure resets the pay button and the handled state in the same way as
                        // onPaymentProcessError. response.error is force-unwrapped here.
                        activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
                        Timber.e(response.error!!.throwable)
                        handledInvoiceBinder?.setPayNowEnabled(true)
                        handledInvoice = null
                        handledInvoiceBinder = null
                    }
                }, ::onPaymentProcessError)
        )
    }

    /** Payment card selected */
    override fun onPaymentCardSelected(paymentCard: PaymentCard) {
        // Shows the top-up loading message while the card payment runs.
        activityViewModel.onPopupState().accept(PopupStatus(
            messageId = WalletDepositController.TOP_UP_FUNDS_LOADING,
            type = Popup.GENERAL_ERROR))

        // Fetches the provider again, so the card payment is sent with the provider that is
        // current at selection time.
        paymentRepository.getPaymentProvider().subscribe(
            { payInvoiceThroughNordanex(it.provider, paymentCard) },
            ::onPaymentProcessError)
    }

    /**
     * Pays the handled invoice with the chosen card, using the localized invoice payment
     * description.
     */
    private fun payInvoiceThroughNordanex(paymentProviderEnum: PaymentProviderEnum, paymentCard: PaymentCard) {
        disposableManager.add(
            paymentRepository.payInvoiceWithNonce(paymentProviderEnum,
                    context.getString(R.string.invoice_payment_description),
                    handledInvoice!!.id.toInt(),
                    paymentCard)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Any status other than SUCCESS sends the response's error through the shared
                    // failure handler.
                    if (it.data?.purchaseStatus?.status == PurchaseStatusEnum.SUCCESS.id) {
                        handleInvoicePaid()
                    } else {
                        onPaymentProcessError(it.error!!.throwable)
                    }
                }, ::onPaymentProcessError))
    }

    /**
     * Shared failure handler: it logs the error, shows the error popup, re-enables the pay button
     * and clears the handled invoice and binder, so a later result cannot target a stale invoice.
     */
    internal fun onPaymentProcessError(throwable: Throwable) {
        Timber.e(throwable)
        activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
        handledInvoiceBinder?.setPayNowEnabled(true)
        handledInvoice = null
        handledInvoiceBinder = null
    }
}
