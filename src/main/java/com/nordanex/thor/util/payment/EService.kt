/*
 * Asks the backend for an EService payment page URL and opens it in CardActivity for a result.
 * Both entry points pass their URL Single to open, which switches to the main thread before
 * starting the activity from the controller. If the controller has no activity by then, nothing
 * opens, and a failed request is only logged.
 */
package com.nordanex.thor.util.payment

import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PurchaseTypeEnum
import com.nordanex.thor.screens.payment.CardActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * EService's payment page, opened in the payment window (CardActivity). The controller gets
 * REQUEST_CODE in onActivityResult with EService's result code (1 paid, 2 cancelled).
 */
class EService @Inject constructor(private val paymentRepository: PaymentRepository) {

    /**
     * Only the provider id, converted from providerId, and the purchase type id are sent; the
     * other arguments are null.
     */
    fun startAddACard(purchaseType: PurchaseTypeEnum, controller: Controller) = open(
        paymentRepository.getPaymentRedirectUrl(null, PaymentProviderEnum.ESERVICE.providerId.toInt(), purchaseType.id, null, null, null),
        controller
    )

    fun startInvoicePayment(invoiceId: Long, controller: Controller) = open(paymentRepository.payInvoiceEservice(invoiceId), controller)

    private fun open(page: Single<String>, controller: Controller) {
        page.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                controller.activity?.let { controller.startActivityForResult(CardActivity.intent(it, url), REQUEST_CODE) }
            }, Timber::e)
    }

    companion object {
        const val REQUEST_CODE = 1000
    }
}
