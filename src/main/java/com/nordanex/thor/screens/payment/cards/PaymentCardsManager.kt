package com.nordanex.thor.screens.payment.cards

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.google.android.material.snackbar.Snackbar
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.R
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.util.GlobalUndoHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import timber.log.Timber

/**
 * The user's payment cards as the screen's list shows them (the screen without a list only
 * deletes cards): it loads them, marks the default one, and deletes one after a time in which
 * the user can undo it.
 */
@ScreenScope
class PaymentCardsManager @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val dataSource: Optional<RecyclerDataSource>,
    private val activityViewModel: ActivityViewModel,
    private val globalUndoHandler: GlobalUndoHandler,
    private val localisationService: LocalisationService,
    @ForScreen private val disposableManager: DisposableManager
) {
    /** The card being added (Cardcom), until it is among the cards. */
    private var addedCardId: Long? = null

    init {
        if (dataSource.isPresent) getCardsAndSetDataSource(false)
    }

    /** Loads the cards into the list; with showErrors a failure shows the error popup. */
    fun getCardsAndSetDataSource(showErrors: Boolean) {
        disposableManager.add(paymentRepository.getPaymentCards()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cards ->
                dataSource.ifPresent { it.setData(cards) }
                if (cards.any { it.id == addedCardId }) {
                    addedCardId = null
                    activityViewModel.onPopup().accept(Popup.GENERAL_SUCCESS)
                }
            }, {
                Timber.e(it)
                if (showErrors) activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
            }))
    }

    fun trackAddingACard(methodId: Long) {
        addedCardId = methodId
    }

    /** Shows the card as the default one before the backend has answered. */
    fun setFavourite(id: Long) = dataSource.ifPresent { source ->
        source.setData(source.data.map { if (it is PaymentCard) it.copy(isDefault = it.id == id) else it })
    }

    /** Deletes the card at the backend; true when it was deleted, and the list is then reloaded. */
    fun deleteCard(id: Long): Single<Boolean> = paymentRepository.deletePaymentCard(id)
        .map { it.deleted }
        .doOnSuccess { if (it && dataSource.isPresent) getCardsAndSetDataSource(false) }

    /**
     * Deletes the card when the user can no longer undo it: when the snackbar that offers the
     * undo goes away, or when the screen closes first. Undoing calls onCancel instead of
     * onDelete; onDone follows either.
     */
    fun shouldDeleteCard(cardId: Long, onDelete: (Long) -> Unit, onCancel: () -> Unit, context: Context, onDone: () -> Unit = {}) {
        val deletion = globalUndoHandler.hold {
            onDelete(cardId)
            onDone()
        }
        disposableManager.add(Single.zip(localisationService.getTranslation(R.string.card_removed), localisationService.getTranslation(R.string.undo_btn),
            BiFunction<String, String, Pair<String, String>> { text, undo -> Pair(text, undo) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (text, undo) ->
                Snackbar.make(context.activity().findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG)
                    .setAction(undo) {
                        if (globalUndoHandler.cancel(deletion)) {
                            onCancel()
                            onDone()
                        }
                    }
                    .addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(snackbar: Snackbar, event: Int) = globalUndoHandler.run(deletion)
                    })
                    .show()
            }, Timber::e))
    }

    private fun Context.activity(): Activity = this as? Activity ?: (this as ContextWrapper).baseContext.activity()
}
