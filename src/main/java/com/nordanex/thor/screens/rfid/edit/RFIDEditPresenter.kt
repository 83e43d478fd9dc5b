/*
 * Keeps the shown card as a var and replaces it with a copy after each successful block or
 * unblock. Because of that, RFIDEditActionEnum.of picks the opposite action on the next tap.
 * Progress goes to the screen's view model and popups go to the activity's view model. Every
 * request is added to the screen's DisposableManager.
 */
package com.nordanex.thor.screens.rfid.edit

import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.rfid.RFID
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Blocks or unblocks the card; an expired card can only be taken to the helpdesk, in a new ticket
 * of its own.
 */
@ScreenScope
class RFIDEditPresenter @Inject constructor(
    private var rfid: RFID,
    private val viewModel: RFIDEditViewModel,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) {

    fun onActionButtonClicked() {
        // For example, a card that is neither expired nor blocked gives BLOCK. After success its
        // isBlocked is true, and the next tap gives UNBLOCK. An expired card gives HELPDESK
        // whatever its blocked flag.
        when (RFIDEditActionEnum.of(rfid)) {
            RFIDEditActionEnum.BLOCK -> setBlocked(true)
            RFIDEditActionEnum.UNBLOCK -> setBlocked(false)
            RFIDEditActionEnum.HELPDESK -> disposableManager.add(
                // Once the screen is done with the tap: the new ticket takes its view.
                AndroidSchedulers.mainThread().scheduleDirect {
                    // Loading is switched off before leaving for the new ticket.
                    viewModel.loadingUpdated().accept(false)
                    screenNavigator.goToAddSupportTicket(null)
                }
            )
        }
    }

    private fun setBlocked(blocked: Boolean) {
        // Loading shows both on the screen and as a general popup while the request runs.
        viewModel.loadingUpdated().accept(true)
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        // doFinally clears the screen's loading flag on success and on error alike.
        disposableManager.add(
            (if (blocked) duskyPrivateRepository.blockRfidCard(rfid.id) else duskyPrivateRepository.unblockRfidCard(rfid.id))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({
                    // The card is replaced only on success. After an error it keeps its old flag,
                    // so the next tap retries the same action.
                    rfid = rfid.copy(isBlocked = blocked)
                    // Pushing the new card updates the button's action through rfidAction.
                    viewModel.rfidUpdated().accept(rfid)
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                }, {
                    Timber.e(it)
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
                })
        )
    }
}
