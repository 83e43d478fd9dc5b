/*
 * Shows the details of one payment card and lets the user make it the default or remove it.
 * newInstance stores the card in the arguments bundle under PAYMENT_CARD_OBJECT_KEY. The views are
 * bound by ButterKnife, and onViewBound wires the toolbar and the make-default button.
 * subscriptions then ties three view-model streams to the UI: the card stream fills the views and
 * points the remove button at that card's id, a boolean stream shows or hides the remove button,
 * and a deletion stream closes the screen. The removal request goes through PaymentCardsManager,
 * which is given the presenter's remove method as a callback.
 */
package com.nordanex.thor.screens.payment.payment_card_details

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.payment.cards.PaymentCardsManager
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class PaymentCardDetailsController(bundle: Bundle) : BaseController(bundle) {

    @BindView(R.id.tv_card_issuer) lateinit var cardIssuerText: TextView
    @BindView(R.id.tv_number) lateinit var cardNumberText: TextView
    @BindView(R.id.tv_date_expiry) lateinit var dateExpiredText: TextView
    @BindView(R.id.btn_action) lateinit var actionButton: TextView
    @BindView(R.id.tv_info) lateinit var infoText: TextView
    @BindView(R.id.cardView) lateinit var cardView: View
    @BindView(R.id.btn_remove) lateinit var btnRemove: TextView
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    @Inject lateinit var viewModel: PaymentCardDetailsViewModel
    @Inject lateinit var presenter: PaymentCardDetailsPresenter
    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var paymentCardsManager: PaymentCardsManager


    override fun onViewBound(view: View) {
        super.onViewBound(view)
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        actionButton.bindTranslate(R.string.btn_make_default)
        toolbar.bindTranslate(R.string.manage_payment_cards)
        // The click is always wired, but whether the button can be seen is decided later by the
        // card subscription.
        actionButton.setOnClickListener { presenter.onMakeDefault() }
    }

    override fun subscriptions(view: View): Array<Disposable> {

        val cardObject = viewModel.paymentCard()
                .subscribe { card ->

                    //populate the views
                    cardIssuerText.text = card.cardholderTitle
                    // Only the last four characters of the trimmed iban are shown, e.g. " 1234
                    // 5678 " becomes "**** **** **** 5678". An iban shorter than four characters
                    // is shown whole, and a null iban shows as the text null.
                    cardNumberText.text = "**** **** **** ${card.iban?.trim()?.takeLast(4)}"
                    dateExpiredText.text = card.validThru
                    // Shown only for a card that is not already the default and whose status
                    // enables the button. A default card hides it even when its status would allow
                    // it.
                    actionButton.visibilityFromBoolean(!card.isDefault && card.status.defaultButtonEnabled)
                    infoText.bindTranslate(card.status.descriptionRes)
                    cardView.setBackgroundResource(card.status.gradientRes)

                    // The listener is set again on every emission, so a click always removes the
                    // most recently emitted card's id.
                    btnRemove.setOnClickListener {
                        removeCardFunction(card.id)
                    }
                }

        val showBtnRemove = viewModel.allowAddingPaymentCards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    btnRemove.visibilityFromBoolean(it)
                    // The label is translated only when the button is shown. A hidden button keeps
                    // whatever text it had.
                    if (it) {
                        btnRemove.bindTranslate(R.string.remove_btn)
                    }
                }

        val deleteCard = viewModel.paymentCardDeleted()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A false emission leaves the screen open. Only true pops back.
                    if (it) {
                        screenNavigator.pop()
                    }
                }

        return arrayOf(cardObject, showBtnRemove, deleteCard)
    }

    private fun removeCardFunction(cardId: Long) {
        // Passes the presenter's removePaymentMethod and an empty lambda as the two callbacks,
        // plus the card view's context. The manager decides which callback to invoke.
        paymentCardsManager.shouldDeleteCard(cardId, presenter::removePaymentMethod, {}, cardView.context)
    }

    override fun layoutRes(): Int {
        return R.layout.screen_payment_card_details
    }

    companion object {
        /**
         * newInstance stores the card under this key, so anything reading the card from the
         * arguments must use the same key.
         */
        const val PAYMENT_CARD_OBJECT_KEY = "paymentCardObjectKey"

        fun newInstance(paymentCard: PaymentCard): PaymentCardDetailsController {
            val arguments = Bundle()
            // putParcelable requires PaymentCard to be Parcelable, which lets the card be kept in
            // the controller's arguments bundle.
            arguments.putParcelable(PAYMENT_CARD_OBJECT_KEY, paymentCard)
            return PaymentCardDetailsController(arguments)
        }
    }

}
