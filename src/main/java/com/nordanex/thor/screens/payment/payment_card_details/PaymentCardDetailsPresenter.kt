/*
 * Presents one card's screen and writes everything into PaymentCardDetailsViewModel. At creation
 * it reads the user's permission flag and fetches the card again by id. After the card is made
 * default it fetches the card once more, so the screen shows the backend's updated card. Deleting
 * is handled by DeleteCreditCardPresenter, which calls back onCardDeleted. All subscriptions are
 * tied to the screen's disposable manager.
 */
package com.nordanex.thor.screens.payment.payment_card_details

import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.payment.DeleteCreditCardPresenter
import com.nordanex.thor.screens.payment.cards.PaymentCardsManager
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

/** Shows one card as the backend has it, makes it the default card, removes it. */
@ScreenScope
class PaymentCardDetailsPresenter @Inject constructor(
    private val card: PaymentCard,
    private val viewModel: PaymentCardDetailsViewModel,
    private val paymentRepository: PaymentRepository,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager,
    privateRepository: DuskyPrivateRepository,
    paymentCardsManager: Provider<PaymentCardsManager>
) : DeleteCreditCardPresenter(disposableManager, paymentCardsManager, activityViewModel) {

    init {
        disposableManager.add(
            privateRepository.getAuthorize()
                .subscribe({ viewModel.allowAddingPaymentCardsUpdated().accept(it.userData.allowAddingPaymentCards) }, Timber::e)
        )
        reloadCard()
    }

    fun onMakeDefault() {
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        // Only a successful result reloads the card. A backend error replaces the loading popup
        // with its message and leaves the shown card as it was.
        disposableManager.add(paymentRepository.setPaymentCartDefault(card.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isError) {
                    activityViewModel.onPopupChanged().accept(Popup(PopupType.ERROR, result.error?.message))
                } else {
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                    reloadCard()
                }
            }, Timber::e))
    }

    fun removePaymentMethod(id: Long) = deleteCard(id)

    /**
     * Pushes true into the deleted flag, which starts false in the view model.
     */
    override fun onCardDeleted() = viewModel.paymentCardDeletedUpdated().accept(true)

    /**
     * The fetched card replaces the one the screen opened with, and it is observed on the main
     * thread, where the view model expects card updates.
     */
    private fun reloadCard() {
        disposableManager.add(paymentRepository.getPaymentCard(card.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.paymentCardUpdated().accept(it) }, Timber::e))
    }
}
