/*
 * Stops the running session and opens the support-ticket form for it. Each action first fetches
 * the online data and takes its first charging session. A stop goes through the roaming endpoint
 * when the session has a roaming platform id, and through the regular one otherwise. A 502 on the
 * stop hides the loading popup and signals the view model so a forced stop can be offered. Success
 * of either kind of stop leads to the stop summary, and other failures lead to the error popup.
 * All subscriptions are held by the screen's DisposableManager.
 */
package com.nordanex.thor.screens.charging.current_v3

import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.bodies.support.AddTicketMetadata
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.model.charging.ChargingSessionState
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

/**
 * Stops the user's running session; when the charger does not carry out the command, the user may
 * force the stop. Either way the summary of the session follows.
 */
@ScreenScope
class CurrentChargingV3Presenter @Inject constructor(
    private val viewModel: CurrentChargingV3ViewModel,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val screenNavigator: ScreenNavigator,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) {
    /** The session the last stop command was for. */
    private var session: ChargingSessionState? = null

    fun onSupportClicked() {
        disposableManager.add(
            currentSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Sends the session id as ticket metadata and leaves the first two fields
                    // empty and null.
                    screenNavigator.goToAddSupportTicket(NavigateToAddTicketBody("", null, AddTicketMetadata(it.id)))
                }, Timber::e)
        )
    }

    /**
     * Stores the fetched session in the field before stopping it. onStopped needs it to navigate
     * with its id, and onForceStopChargingClicked retries on it after a charger error.
     */
    fun onStopChargingClicked() {
        // The loading popup shown here is dismissed by onStopped or by the charger-error branch,
        // or replaced with the error popup by onError.
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposableManager.add(
            currentSession()
                .flatMap { session ->
                    this.session = session
                    // A roaming session is stopped by evse and platform id; any other session is
                    // stopped by evse, connector and charge point.
                    if (session.roamingPlatformId != null) duskyPrivateRepository.stopChargingRoaming(session.evse, session.roamingPlatformId)
                    else duskyPrivateRepository.stopCharging(session.evse, session.connectorId, session.chargePointId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when {
                        // A failed Result, as opposed to an error on the stream, is checked for
                        // the charger error before it falls back to onError.
                        result.isSuccess -> onStopped()
                        // The backend could not reach the charger.
                        (result.error?.throwable as? HttpException)?.code() == CHARGER_ERROR -> {
                            // On a charger error the loading popup is only dismissed and not
                            // replaced with an error. The relay tells the view to offer the forced
                            // stop.
                            activityViewModel.onPopupDismiss().accept(true)
                            viewModel.stopChargingChargerErrorUpdated().accept(Unit)
                        }
                        else -> onError(result.error?.throwable)
                    }
                }, ::onError)
        )
    }

    fun onForceStopChargingClicked() {
        // Returns silently if no stop attempt has stored a session yet. The forced stop reuses
        // that session's connector.
        val session = session ?: return
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposableManager.add(
            duskyPrivateRepository.stopChargingByForce(session.connectorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: Result<ResultCodeResponse> ->
                    if (result.isSuccess) onStopped() else onError(result.error?.throwable)
                }, ::onError)
        )
    }

    /**
     * first() throws on an empty list, so with no running session the Single fails. That error
     * reaches Timber for the support action and onError for a stop.
     */
    private fun currentSession(): Single<ChargingSessionState> =
        duskyPrivateRepository.getOnlineData().map { it.chargingSessions.first() }

    private fun onStopped() {
        activityViewModel.onPopupDismiss().accept(true)
        // The !! holds on both paths that reach here: onStopChargingClicked sets session before
        // its request, and onForceStopChargingClicked returns early without one.
        screenNavigator.goToStopCharging(session!!.id, showAppReview = true)
    }

    /**
     * Logs only when a throwable exists; a failed Result can carry none. In every case the loading
     * popup is swapped for the generic error popup.
     */
    private fun onError(throwable: Throwable?) {
        throwable?.let { Timber.e(it) }
        activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
    }

    private companion object {
        /**
         * Compared with the HTTP status of a failed stop's HttpException. Any other code, or an
         * error of another type, is a general error.
         */
        const val CHARGER_ERROR = 502
    }
}
