/*
 * Fills the sheet from the given texts and invoice id, then pays through whichever provider the
 * repository reports. A Braintree provider gets a drop-in request sent through the activity view
 * model, and the answer is awaited on that view model's response stream. Any other provider opens
 * the card list in select-and-pay mode and closes the sheet. All subscriptions share one
 * CompositeDisposable that is cleared with the view, and every error is logged and shown as the
 * general error popup.
 */
package com.nordanex.thor.screens.payment.invoices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.databinding.BottomSheetDialogBinding
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.main.BraintreePaymentRequest
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PurchaseStatusEnum
import com.nordanex.thor.screens.charging.start.PaymentState
import com.nordanex.thor.screens.payment.BraintreeHandler
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.fromHtml
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Tells the user that paying is blocked until the invoice is paid, and pays it: with the
 * Braintree drop-in, or with a saved card chosen from the cards. A message without a title or
 * body gets the general ones; without an invoice there is nothing to pay.
 */
class PaymentBlockedBottomSheet(
    private val title: String?,
    private val body: String?,
    private val invoiceId: String?,
    private val localisationService: LocalisationService,
    private val screenNavigator: ScreenNavigator,
    private val paymentRepository: PaymentRepository,
    private val activityViewModel: ActivityViewModel,
    private val braintreeHandler: BraintreeHandler,
    private val duskyPrivateRequester: DuskyPrivateRequester
) : BottomSheetDialogFragment() {

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetDialogBinding.inflate(inflater, container, false)
        if (title.isNullOrEmpty()) {
            disposables.add(localisationService.translate(binding.tvTitle, R.string.payment_blocked_title))
        } else {
            binding.tvTitle.text = title
        }
        if (body.isNullOrEmpty()) {
            disposables.add(localisationService.translate(binding.tvBody, R.string.payment_blocked_message))
        } else {
            // The body is read as HTML, but the title is set as plain text.
            binding.tvBody.text = body.fromHtml()
        }
        // An id that is not a whole number, such as "abc", gives null just as a missing id does,
        // and that hides the pay button.
        val invoice = invoiceId?.toLongOrNull()
        binding.btnPositive.visibility = if (invoice != null) View.VISIBLE else View.GONE
        disposables.add(localisationService.translate(binding.btnPositive, R.string.pay_now_btn))
        // The button is hidden when invoice is null, so here the let only narrows the type.
        binding.btnPositive.setOnClickListener { invoice?.let { pay(it) } }
        disposables.add(localisationService.translate(binding.btnNegative, R.string.close))
        binding.btnNegative.setOnClickListener { dismiss() }
        return binding.root
    }

    private fun pay(invoiceId: Long) {
        disposables.add(paymentRepository.getPaymentProvider()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ provider ->
                if (provider.provider == PaymentProviderEnum.BRAINTREE) {
                    payWithBraintree(invoiceId)
                } else {
                    // toInt keeps the low 32 bits, so an id beyond Int range would reach the card
                    // list changed.
                    screenNavigator.goToPaymentCards(CardsListController.CardListMode.CARD_SELECT_AND_PAY, invoiceId = invoiceId.toInt())
                    dismiss()
                }
            }, ::onError))
    }

    private fun payWithBraintree(invoiceId: Long) {
        // The response listener is subscribed before the request below is sent, so the answer
        // cannot be missed. skip(1) drops the stream's first emission, so only a later one is
        // handled as this payment's result.
        disposables.addAll(
            activityViewModel.braintreePaymentResponse().skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response ->
                    val result = response.dropInResult
                    // Without success and a result, only an exception is reported; if there is no
                    // exception either, nothing happens.
                    if (response.success && result != null) {
                        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
                        // The nonce is asserted present, so a result without one throws inside
                        // this subscriber.
                        disposables.add(paymentRepository.payInvoiceBraintree(result.paymentMethodNonce!!.string,
                            getString(R.string.invoice_payment_description), invoiceId.toInt(), result.deviceData)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Only a purchase status equal to SUCCESS's id counts as paid.
                                // Missing data or a missing status shows the error popup and
                                // leaves the sheet open for another try.
                                val paid = it.data?.purchaseStatus?.status == PurchaseStatusEnum.SUCCESS.id
                                activityViewModel.onPopupChanged().accept(if (paid) Popup.GENERAL_SUCCESS else Popup.GENERAL_ERROR)
                                if (paid) dismiss()
                            }, ::onError))
                    } else {
                        response.exception?.let(::onError)
                    }
                },
            duskyPrivateRequester.getInvoice(invoiceId).subscribeOn(Schedulers.io())
                .zipWith(paymentRepository.getPrerequisites()) { invoice, prereq ->
                    PaymentState.fromPaymentPrerequisites(prereq.copy(amount = invoice.amount), PaymentProviderEnum.BRAINTREE)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs only once both the invoice and the prerequisites arrive, because zip
                    // fails if either request fails. The prerequisites' amount was replaced with
                    // the invoice's amount, so the drop-in is set up for what the invoice costs.
                    activityViewModel.onBraintreePaymentRequest().accept(BraintreePaymentRequest(braintreeHandler.getBraintreeRequest(it)))
                }, ::onError)
        )
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
        activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
    }

    override fun onDestroyView() {
        // Clearing disposes any pending request, so no callback calls dismiss or touches the view
        // after it is gone. A cleared CompositeDisposable stays usable if the view is created
        // again.
        disposables.clear()
        super.onDestroyView()
    }
}
