package com.nordanex.thor.data.online_data

import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.model.OnlineData
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Polls the signed-in user's online data while the app is in front.
 */
@Singleton
class OnlineDataService @Inject constructor(
    private val authRepository: AuthRepository,
    private val duskyPrivateRepository: DuskyPrivateRepository
) {
    private var polling: Disposable? = null
    private var activeSessions: Int? = null
    private val onlineDataRelay = PublishRelay.create<OnlineData>()

    /** The online data of each poll, on the main thread. */
    fun onlineData(): Observable<OnlineData> = onlineDataRelay

    /**
     * Polls now and then every POLLING_SECONDS; onChargingSessionsChanged runs on the main thread
     * when the number of the user's running charging sessions changes (one started or ended).
     */
    fun startPolling(onChargingSessionsChanged: () -> Unit) {
        stopPolling()
        polling = Observable.interval(0, POLLING_SECONDS, TimeUnit.SECONDS)
            .filter { authRepository.hasToken() }
            .concatMapMaybe { duskyPrivateRepository.getOnlineData().toMaybe().doOnError { Timber.e(it) }.onErrorComplete() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                onlineDataRelay.accept(data)
                val previous = activeSessions
                activeSessions = data.activeChargingSessionsCount
                if (previous != null && previous != data.activeChargingSessionsCount) onChargingSessionsChanged()
            }, { Timber.e(it) })
    }

    fun stopPolling() {
        polling?.dispose()
        polling = null
    }

    private companion object {
        const val POLLING_SECONDS = 30L
    }
}
