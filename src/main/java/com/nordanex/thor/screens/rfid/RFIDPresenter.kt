/*
 * Fetches the card list from DuskyPrivateRepository into the RecyclerDataSource that renders it,
 * turning loading off in the view model whether the call succeeds or fails. Ordering takes two
 * steps: onOrderRfidClicked pushes translated dialog texts to the view model, and
 * orderNewRfidCard, once confirmed, sends the request behind a loading popup that is replaced by a
 * success or error popup. Every subscription goes to the screen's DisposableManager.
 */
package com.nordanex.thor.screens.rfid

import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.rfid.RFID
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the user's RFID cards when the screen opens and when asked, and orders a new card once the
 * user confirms it.
 */
@ScreenScope
class RFIDPresenter @Inject constructor(
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val dataSource: RecyclerDataSource,
    private val viewModel: RFIDViewModel,
    private val localisationService: LocalisationService,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * Loading starts as the presenter is created, so the first list arrives without any call from
     * the screen.
     */
    init {
        getRfidCards()
    }

    /**
     * doFinally clears the loading flag after success and after error alike; on error a general
     * error popup is shown and the current list is left as it was.
     */
    fun getRfidCards() {
        disposableManager.add(
            duskyPrivateRepository.getUserRFIDCards()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ dataSource.setData(it) }, {
                    Timber.e(it)
                    activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    fun refreshRfidCards() = getRfidCards()

    fun onOrderRfidClicked() {
        disposableManager.add(
            Single.zip(
                localisationService.getTranslation(R.string.ok_btn),
                localisationService.getTranslation(R.string.cancel_btn),
                localisationService.getTranslation(R.string.title_order_rfid),
                localisationService.getTranslation(R.string.order_rfid_message),
                Function4 { ok: String, cancel: String, title: String, message: String ->
                    RFIDViewModel.RfidAlertDialog(ok, cancel, title, message)
                }
            ).subscribe(viewModel.rfidAlertDialogUpdated(), Timber::e)
        )
    }

    fun orderNewRfidCard() {
        // GENERAL_LOADING goes out through onPopup and is later replaced through onPopupChanged by
        // the result popup, whose error text may be null.
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposableManager.add(
            duskyPrivateRepository.requestNewRfidCard()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    activityViewModel.onPopupChanged().accept(
                        if (result.isSuccess) Popup(PopupType.SUCCESS, R.string.rfid_ordered)
                        else Popup(PopupType.ERROR, result.error?.message)
                    )
                }, Timber::e)
        )
    }

    fun onAddRfidClicked() = screenNavigator.goToRfidActivate()

    fun onRfidClicked(rfid: RFID) = screenNavigator.goToRfidEdit(rfid)
}
