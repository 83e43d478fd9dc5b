/*
 * Draws invoice rows for a recycler adapter. createView inflates a row and stores a ViewBinder in
 * its tag, and render takes that binder back to bind each invoice. Button clicks go to the
 * presenter, fetched lazily through a Provider, and the presenter calls back into the binder to
 * enable or disable paying or to mark the invoice paid. The paid set belongs to the renderer, so
 * every row drawn by it shares that set.
 */
package com.nordanex.thor.screens.payment.invoices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.kokaba.poweradapter.item.ItemRenderer
import com.nordanex.thor.R
import com.nordanex.thor.data.formatters.CurrencyFormatter
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.payment.Invoice
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider

/** An invoice row: number, date and amount, whether it is paid, and its pay, download and helpdesk buttons. */
class InvoiceRenderer @Inject constructor(
    private val presenter: Provider<InvoicesPresenter>,
    private val localisationService: LocalisationService,
    private val currencyFormatter: CurrencyFormatter
) : ItemRenderer<Invoice> {

    /** The invoices paid while the list shows them, so that their rows stay paid when drawn again. */
    private val paidInvoices = mutableSetOf<Long>()

    override fun layoutRes(): Int = R.layout.list_item_invoice

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false).also { it.tag = ViewBinder(it) }

    /**
     * Depends on the tag set in createView; a view made elsewhere would fail this cast.
     */
    override fun render(itemView: View, item: Invoice) = (itemView.tag as ViewBinder).bind(item)

    inner class ViewBinder(itemView: View) {
        private val numberText: TextView = itemView.findViewById(R.id.tv_invoice_number)
        private val detailsText: TextView = itemView.findViewById(R.id.tv_invoice_details)
        private val statusText: TextView = itemView.findViewById(R.id.tv_invoice_status)
        private val payNowBtn: Button = itemView.findViewById(R.id.btn_pay_now)
        private val downloadBtn: Button = itemView.findViewById(R.id.btn_download)
        private val helpdeskBtn: Button = itemView.findViewById(R.id.btn_helpdesk)
        private val translations = CompositeDisposable()
        private var invoice: Invoice? = null

        init {
            // Listeners are set once per view and read the invoice field only when clicked, so
            // after a rebind they act on the invoice now shown. Before the first bind they do
            // nothing.
            payNowBtn.setOnClickListener { invoice?.let { presenter.get().onPayNowClicked(it, this) } }
            downloadBtn.setOnClickListener { invoice?.let { presenter.get().onDownloadClicked(it, this) } }
            helpdeskBtn.setOnClickListener { invoice?.let { presenter.get().onHelpdeskClicked(it) } }
        }

        fun bind(item: Invoice) {
            invoice = item
            // Disposes the previous invoice's translation subscriptions, so a recycled row stops
            // updating texts for it.
            translations.clear()
            translations.addAll(
                localisationService.translate(payNowBtn, R.string.pay_now_btn),
                localisationService.translate(downloadBtn, R.string.download_btn),
                localisationService.translate(helpdeskBtn, R.string.helpdesk_btn)
            )
            numberText.text = "${item.year}/${item.number}"
            detailsText.text = "${localisationService.formatTemplateDate(item.date)} · ${currencyFormatter.format(item.amount)}"
            // A row counts as paid if the backend says so or if it was paid while this list showed
            // it, so a recycled row keeps the right status.
            showPaid(item.isPaid || item.id in paidInvoices)
            // Re-enabled on every bind because a recycled view may still hold another invoice's
            // disabled button. The presenter check on the next line may disable it again.
            payNowBtn.isEnabled = true
            presenter.get().checkIsHandledInvoice(item, this)
        }

        fun setPayNowEnabled(enabled: Boolean) {
            payNowBtn.isEnabled = enabled
        }

        fun setInvoicePaid() {
            invoice?.let { paidInvoices += it.id }
            showPaid(true)
        }

        private fun showPaid(paid: Boolean) {
            // The status subscription joins the translations set, so the next bind's clear stops
            // it too.
            translations.add(localisationService.translate(statusText, if (paid) R.string.invoice_paid else R.string.invoice_unpaid))
            payNowBtn.visibility = if (paid) View.GONE else View.VISIBLE
        }
    }
}
