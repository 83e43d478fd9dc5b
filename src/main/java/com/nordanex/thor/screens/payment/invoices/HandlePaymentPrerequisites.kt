package com.nordanex.thor.screens.payment.invoices

import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.payment.Invoice
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.screens.charging.start.PaymentState
import io.reactivex.functions.Consumer

/** Asks for the invoice's Braintree payment, for its amount, once the payment's prerequisites are known. */
class HandlePaymentPrerequisites(private val invoice: Invoice, private val presenter: InvoicesPresenter) : Consumer<PaymentPrerequisites> {
    override fun accept(prereq: PaymentPrerequisites) = presenter.viewModel.paymentStateUpdated()
        .accept(PaymentState.fromPaymentPrerequisites(prereq.copy(amount = invoice.amount), PaymentProviderEnum.BRAINTREE))
}
