package com.nordanex.thor.screens.payment

import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.payment.cards.PaymentCardsManager
import com.nordanex.thor.screens.status_indicators.Popup
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Provider
import timber.log.Timber

/**
 * Base of the presenters that delete payment cards: a deletion shows the loading popup, then
 * success or error.
 */
open class DeleteCreditCardPresenter(
    private val disposableManager: DisposableManager,
    private val paymentCardsManager: Provider<PaymentCardsManager>,
    private val activityViewModel: ActivityViewModel
) {
    fun deleteCard(id: Long) {
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposableManager.add(paymentCardsManager.get().deleteCard(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deleted ->
                activityViewModel.onPopupChanged().accept(if (deleted) Popup.GENERAL_SUCCESS else Popup.GENERAL_ERROR)
                if (deleted) onCardDeleted()
            }, {
                Timber.e(it)
                activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
            }))
    }

    /** Called once the backend has deleted the card. */
    protected open fun onCardDeleted() {}
}
