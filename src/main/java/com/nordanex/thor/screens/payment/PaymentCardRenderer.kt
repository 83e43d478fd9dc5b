/*
 * Builds and fills the rows of a payment card list. createView inflates a row and keeps a
 * ViewBinder in the view's tag. render gets that binder back and binds the card to it, so views
 * are looked up once per row, not on every render. Each binder gets its listener from the provider
 * and reports the card it last bound when its row is clicked. The card number is masked so that
 * only the last four characters of the iban show.
 */
package com.nordanex.thor.screens.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.google.android.material.divider.MaterialDivider
import com.jakewharton.rxbinding2.view.RxView
import com.kokaba.poweradapter.item.ItemRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider

class PaymentCardRenderer @Inject constructor(
    private val listenerProvider: Provider<SimpleCreditCardRendererListener>,
    private val localisationService: LocalisationService
): ItemRenderer<PaymentCard> {

    override fun createView(parent: ViewGroup): View {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(layoutRes(), parent, false)
        // render depends on this tag, and a view not created here would fail the cast there. The
        // provider is called once for each row view that is created.
        view.tag = ViewBinder(view, listenerProvider.get())
        return view
    }

    override fun render(itemView: View, item: PaymentCard) {
        val binder = itemView.tag as ViewBinder
        binder.bind(item)
    }

    override fun layoutRes(): Int {
        return R.layout.list_item_payment_card
    }

    inner class ViewBinder(itemView: View, listener: SimpleCreditCardRendererListener) {
        @BindView(ro.engie.evhub.R.id.root_view) lateinit var rootView: View
        @BindView(ro.engie.evhub.R.id.tv_title) lateinit var titleText: TextView
        @BindView(R.id.ib_default) lateinit var defaultBtn: ImageView
        @BindView(ro.engie.evhub.R.id.iv_warning) lateinit var warning: ImageView
        @BindView(R.id.tv_card_number) lateinit var cardNumberText: TextView
        @BindView(R.id.divider) lateinit var divider: MaterialDivider
        val disposables = CompositeDisposable()
        /**
         * Stays null until the first bind, so a click that comes before any bind does nothing.
         */
        private var creditCard: PaymentCard? = null



        init {
            ButterKnife.bind(this, itemView)
            // The card is read when the click happens, not when the row is created, so a recycled
            // row reports the card it currently shows.
            itemView.setOnClickListener {  creditCard?.let { listener.onCreditCardSelected(it) } }

            RxView.attachEvents(rootView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignore())
        }

        fun bind(item: PaymentCard) {
            creditCard = item
            titleText.text = item.cardholderTitle
            cardNumberText.text = hideIban(item.iban)
            // Set on every bind, so a reused row shows its divider whatever state the view had
            // before.
            divider.visibility = View.VISIBLE
        }

        private fun hideIban(iban: String?): String {
            // The iban is trimmed first, so spaces at the end don't count toward the four kept
            // characters; for example "ABCD12345678 " becomes "**** **** **** 5678", and a value
            // shorter than four characters is shown in full after the mask.
            return "**** **** **** " + iban?.trim()?.takeLast(4)
        }
    }
}
