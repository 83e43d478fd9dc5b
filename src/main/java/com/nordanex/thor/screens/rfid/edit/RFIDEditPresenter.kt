package com.nordanex.thor.screens.rfid.edit

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.model.rfid.RFID
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Blocks or unblocks the card; an expired card can only be taken to the helpdesk, in a new ticket
 * that names it.
 */
@ScreenScope
class RFIDEditPresenter @Inject constructor(
    private var rfid: RFID,
    private val viewModel: RFIDEditViewModel,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val localisationService: LocalisationService,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) {

    fun onActionButtonClicked() {
        when (RFIDEditActionEnum.of(rfid)) {
            RFIDEditActionEnum.BLOCK -> setBlocked(true)
            RFIDEditActionEnum.UNBLOCK -> setBlocked(false)
            RFIDEditActionEnum.HELPDESK -> {
                viewModel.loadingUpdated().accept(false)
                disposableManager.add(
                    localisationService.getTranslation(R.string.rfid_expired_ticket_message_pS).subscribe({
                        screenNavigator.goToAddSupportTicket(NavigateToAddTicketBody(it.format(rfid.number), null, null))
                    }, Timber::e)
                )
            }
        }
    }

    private fun setBlocked(blocked: Boolean) {
        viewModel.loadingUpdated().accept(true)
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposableManager.add(
            (if (blocked) duskyPrivateRepository.blockRfidCard(rfid.id) else duskyPrivateRepository.unblockRfidCard(rfid.id))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({
                    rfid = rfid.copy(isBlocked = blocked)
                    viewModel.rfidUpdated().accept(rfid)
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                }, {
                    Timber.e(it)
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
                })
        )
    }
}
