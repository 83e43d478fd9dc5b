/*
 * Renders PaymentCard items as list rows. createView inflates the row layout, builds a ViewBinder
 * with the row's views and a listener, and stores that binder in the view's tag. render reads the
 * tag back and fills the views from the card. The binder keeps the last bound card, so a click on
 * the row reports that card to the listener.
 */
package com.nordanex.thor.screens.payment.cards_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import butterknife.BindView
import butterknife.ButterKnife

import com.nordanex.thor.R
import com.nordanex.thor.databinding.ListItemPaymentCardBindingImpl
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.kokaba.poweradapter.item.ItemRenderer

import javax.inject.Inject
import javax.inject.Provider

class ListItemPaymentCardRenderer @Inject constructor(
    private val listenerProvider: Provider<ListItemPaymentCardListener>
) : ItemRenderer<PaymentCard> {

    inner class ViewBinder(itemView: View, listener: ListItemPaymentCardListener?) {
        @BindView(ro.engie.evhub.R.id.root_view) lateinit var rootView: View
        @BindView(ro.engie.evhub.R.id.tv_title) lateinit var titleText: TextView
        @BindView(R.id.ib_default) lateinit var defaultBtn: ImageView
        @BindView(ro.engie.evhub.R.id.iv_warning) lateinit var warning: ImageView
        @BindView(R.id.tv_card_number) lateinit var cardNumberText: TextView

        /**
         * Stays null until bind runs, so a click before the first bind calls nothing.
         */
        private var paymentCard: PaymentCard? = null

        /**
         * This is nullable because DataBindingUtil.bind can return null for the view.
         */
        private val binding: ListItemPaymentCardBindingImpl? = DataBindingUtil.bind(itemView)

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                // Nothing happens if either the card or the listener is null.
                paymentCard?.let { listener?.onCreditCardSelected(it) }
            }
        }

        fun bind(item: PaymentCard) {
            paymentCard = item

            titleText.text = item.cardholderTitle
            cardNumberText.text = hideIban(item.iban)
            // The warning is hidden only for validity state 2
            warning.visibility = if (item.paymentCardValidity == 2) View.GONE else View.VISIBLE

            // Both branches set the visibility, so a reused row never keeps a star from an earlier
            // card.
            if (item.isDefault) {
                defaultBtn.visibility = View.VISIBLE
                defaultBtn.setImageResource(R.drawable.ic_fill_star_partner)
            } else {
                defaultBtn.visibility = View.GONE
            }
        }
    }

    override fun layoutRes(): Int {
        return R.layout.list_item_payment_card
    }

    override fun createView(parent: ViewGroup): View {
        val itemView = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)

        // Each row that createView builds asks the provider for its own listener instance.
        val listener = listenerProvider.get()
        val holder = ViewBinder(itemView, listener)
        itemView.tag = holder

        return itemView
    }

    override fun render(itemView: View, item: PaymentCard) {
        // The cast only works for views built by createView, which put a ViewBinder in the tag.
        // Any other view throws here.
        val holder = itemView.tag as ViewBinder
        holder.bind(item)
    }

    interface ListItemPaymentCardListener {
        fun onCreditCardSelected(creditCard: PaymentCard)
        fun onCreditCardSetDefault(id: Long)
    }

    private fun hideIban(iban: String?): String {
        // A null or blank value gives "". Otherwise the value is trimmed and its last four
        // characters are kept, so " AB1234567890 " becomes "**** **** **** 7890". A value shorter
        // than four characters is kept whole.
        return if (iban.isNullOrBlank()) "" else "**** **** **** ${iban.trim().takeLast(4)}"
    }
}
