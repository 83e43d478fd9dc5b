/*
 * Ends a scan in one of two ways. A value asked for by another screen goes to that screen's
 * callback and the scanner closes. Otherwise the value is looked up as a charger code. The lookup
 * shows a loading popup, and its subscription lives in the screen's DisposableManager.
 */
package com.nordanex.thor.screens.scan.view_pager

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.scan.ScanCallback
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

/** Hands a read code to the screen that asked for it, or finds the charger it names. */
@ScreenScope
class ScanPresenter @Inject constructor(
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val screenNavigator: ScreenNavigator,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) {
    /**
     * The callback runs before the scanner is popped, while the scanner is still on top.
     */
    fun onValueScanned(value: String, callback: ScanCallback) {
        callback.onValueScanned(value)
        screenNavigator.pop()
    }

    /** A code that names no charger is reported; a known one opens the start of charging, over the scanner. */
    fun onChargerCodeScanned(code: String) {
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposableManager.add(
            duskyPrivateRepository.getConnectorData(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The loading popup is dismissed before the start-charging screen opens.
                    activityViewModel.onPopupDismiss().accept(true)
                    screenNavigator.goToStartCharging(it)
                }, {
                    Timber.e(it)
                    // An HTTP 404 means the code named no charger and gets its own message. Any
                    // other failure, including one that is not an HttpException, shows the general
                    // error.
                    activityViewModel.onPopupChanged().accept(
                        if ((it as? HttpException)?.code() == 404) Popup(PopupType.ERROR, messageRes = R.string.error_unknown_charger_code)
                        else Popup.GENERAL_ERROR)
                })
        )
    }
}
