/*
 * Starts polling as soon as it is created, with the first tick at once and then one every three
 * seconds. Each tick fetches the online data and passes its first session to the view model on the
 * main thread, together with formatted values for a roaming session. Polling stops when the
 * screen's DisposableManager disposes the subscription.
 */
package com.nordanex.thor.screens.charging.current_v3.timings

import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Polls the user's running session for as long as the screen lives, and gives its values to the
 * view model.
 */
@ScreenScope
class CurrentChargingTimingsPresenter @Inject constructor(
    private val viewModel: CurrentChargingTimingsViewModel,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val unitFormatter: UnitFormatter,
    @ForScreen private val disposableManager: DisposableManager
) {
    init {
        // Data with no session is dropped, so the view keeps the last session it showed. For a
        // roaming session, energy and range are formatted with blockingGet before the switch to
        // the main thread. Range is multiplied by 1000 first, so a rangeAdded of 12.5 is formatted
        // as 12500. A value that is not set stays null.
        disposableManager.add(
            Observable.interval(0, POLLING_SECONDS, TimeUnit.SECONDS)
                .concatMapMaybe {
                    // concatMapMaybe waits for each fetch to finish before starting the next. A
                    // failed fetch is logged and completes empty, so one error does not end the
                    // interval.
                    duskyPrivateRepository.getOnlineData().toMaybe().doOnError { Timber.e(it) }.onErrorComplete()
                }
                .filter { it.chargingSessions.isNotEmpty() }
                .map { it.chargingSessions.first() }
                .map { session ->
                    Pair(session, if (session.isRoaming) RoamingSessionData(
                        session.energy?.let { unitFormatter.capacityToString(it.toFloat()).blockingGet() },
                        session.rangeAdded?.let { unitFormatter.distanceToString(it.toFloat() * 1000).blockingGet() }
                    ) else null)
                }
                // The view follows the view model's fields as they change.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (session, roamingData) -> viewModel.onChargingSession(session, roamingData) }, Timber::e)
        )
    }

    private companion object {
        /**
         * Seconds between polls.
         */
        const val POLLING_SECONDS = 3L
    }
}
