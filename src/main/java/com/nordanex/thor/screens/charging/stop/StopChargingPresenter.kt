package com.nordanex.thor.screens.charging.stop

import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.schemes.charging.BillingStatusEnum
import com.nordanex.thor.model.schemes.charging.ChargingSessionCostScheme
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Asks for the cost of a stopped session until the backend has billed it, for at most
 * MAX_POLLS tries; the view model gets the last answer.
 */
@ScreenScope
class StopChargingPresenter @Inject constructor(
    private val viewModel: StopChargingViewModel,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    @ForScreen private val disposableManager: DisposableManager
) {
    fun setSessionIdAndPoll(sessionId: Long) = poll(Single.just(sessionId))

    /** For a session whose id is not known: the user's last one. */
    fun pollForCosts() = poll(duskyPrivateRepository.getLastChargingSession().map { it.first().id })

    private fun poll(sessionId: Single<Long>) {
        disposableManager.add(
            sessionId.flatMapObservable { id ->
                Observable.interval(0, POLLING_SECONDS, TimeUnit.SECONDS)
                    .take(MAX_POLLS)
                    .concatMapSingle { duskyPrivateRepository.getChargingSessionCost(id) }
                    .takeUntil { it.billingStatus != BillingStatusEnum.NOT_YET_PROCESSED }
            }
                .lastOrError()
                .subscribe(viewModel.sessionCostUpdated()) {
                    Timber.e(it)
                    viewModel.sessionCostUpdated().accept(ChargingSessionCostScheme(BillingStatusEnum.UNKNOWN, 0f, 0.0, emptyList(), null))
                }
        )
    }

    private companion object {
        const val POLLING_SECONDS = 3L
        const val MAX_POLLS = 20L
    }
}
