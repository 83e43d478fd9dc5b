/*
 * Reads the backend instance's settings to tell the view model which activation options to offer,
 * switches the bottom sheet state as the user picks an option, and sends the chosen activation
 * request. Both submit methods go through activate, which shows a loading popup and then, on
 * success, swaps it for a success popup and pops the screen, or on failure pushes the error
 * message for the sheet to show. The screen's DisposableManager owns every subscription.
 */
package com.nordanex.thor.screens.rfid.activate

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.bodies.rfid.ActivateFirstPartyRfidBody
import com.nordanex.thor.model.bodies.rfid.ActivateThirdPartyRfidBody
import com.nordanex.thor.screens.scan.ScanCallback
import com.nordanex.thor.screens.scan.scanner_form.ScannerFormData
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.web.WebViewInitObject
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * Activates a card of ours (its number and issue date) or of another provider (its number, issuer
 * and the connector where it was swiped), as the backend instance allows; an activated card shows
 * in the list the screen goes back to.
 */
@ScreenScope
class RFIDActivatePresenter @Inject constructor(
    private val viewModel: RFIDActivateViewModel,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val instanceDataRepository: InstanceDataRepository,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) {

    init {
        disposableManager.add(
            instanceDataRepository.getInstanceData()
                .subscribe({
                    // The state is built once, when the presenter is created; the link flag is
                    // true only when the compatible-cards link is neither null nor empty.
                    viewModel.screenStateUpdated().accept(RFIDActivateViewModel.ScreenState(
                        !it.rfidCompatibleCardsLink.isNullOrEmpty(),
                        it.rfidThirdPartyActivationEnabled,
                        it.rfidPrimaryActivationEnabled
                    ))
                }, Timber::e)
        )
    }

    /**
     * The three sheet actions only write to the view model's BehaviorRelay, which replays the last
     * state to a view that subscribes again.
     */
    fun onFirstPartySelected() = viewModel.bottomSheetStateUpdated().accept(RfidActivateBottomSheetVisibility.PRIMARY)

    fun onThirdPartySelected() = viewModel.bottomSheetStateUpdated().accept(RfidActivateBottomSheetVisibility.THIRD_PARTY)

    fun bottomSheetDismissed() = viewModel.bottomSheetStateUpdated().accept(RfidActivateBottomSheetVisibility.NONE)

    /**
     * The link is read again from the instance data at click time instead of being kept from init.
     */
    fun onThirdPartyLinkClicked() {
        disposableManager.add(
            instanceDataRepository.getInstanceData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    screenNavigator.goToWebView(WebViewInitObject(it.rfidCompatibleCardsLink, showToolbar = true,
                        titleIdRes = R.string.title_rfid_compatible_cards_link))
                }, Timber::e)
        )
    }

    /**
     * The scanner's result goes back through cb, not through this presenter.
     */
    fun onScanClicked(cb: ScanCallback) =
        screenNavigator.goToScanner(ScannerFormData(R.string.ok_btn, R.string.rfid_connector_id), cb)

    fun onSubmitFirstPartyRfidActivate(cardNumber: String, date: ZonedDateTime) =
        activate(duskyPrivateRepository.activateFirstPartyRfidCard(ActivateFirstPartyRfidBody(cardNumber, date)))

    fun onSubmitThirdPartyRfidActivate(cardNumber: String, issuerName: String, connectorId: String) =
        activate(duskyPrivateRepository.activateThirdPartyRfidCard(ActivateThirdPartyRfidBody(cardNumber, issuerName, connectorId)))

    /**
     * A failed Result keeps the screen open and sends its message, or an empty string when there
     * is none, to the error relay.
     */
    private fun activate(request: Single<Result<AddResourceResponse>>) {
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposableManager.add(
            request.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                        screenNavigator.pop()
                    } else {
                        // errorState is a PublishRelay, so a message reaches only the views
                        // subscribed at the moment it is sent.
                        viewModel.errorStateUpdated().accept(result.error?.message.orEmpty())
                    }
                }, Timber::e)
        )
    }
}
