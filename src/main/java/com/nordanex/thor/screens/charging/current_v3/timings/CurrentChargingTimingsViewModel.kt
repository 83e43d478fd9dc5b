package com.nordanex.thor.screens.charging.current_v3.timings

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.charging.ChargingSessionState
import io.reactivex.Observable
import javax.inject.Inject

/**
 * One instance per screen scope: the running session's latest values, kept for a view that
 * subscribes again.
 */
@ScreenScope
class CurrentChargingTimingsViewModel @Inject constructor() {

    val chargingStats = ObservableField<ChargingSessionState>()
    val chargingGaugeViewMode = ObservableField(CurrentChargingViewMode.SIMPLE)
    val isRoaming = ObservableBoolean(false)

    private val maxPowerRelay = BehaviorRelay.create<Double>()
    private val chargingStateRelay = BehaviorRelay.create<CurrentChargingStatus>()
    private val roamingSessionDataRelay = BehaviorRelay.create<RoamingSessionData>()
    private val chargingSessionStateRelay = BehaviorRelay.create<ChargingSessionState>()

    fun maxPower(): Observable<Double> = maxPowerRelay.distinctUntilChanged()

    fun chargingState(): Observable<CurrentChargingStatus> = chargingStateRelay

    val roamingSessionData: Observable<RoamingSessionData> get() = roamingSessionDataRelay

    /** The session, once per session rather than per update. */
    fun chargingSessionState(): Observable<ChargingSessionState> = chargingSessionStateRelay.distinctUntilChanged { a, b -> a.id == b.id }

    /** A new report of the session; a roaming one comes with what its network gives. */
    fun onChargingSession(session: ChargingSessionState, roamingData: RoamingSessionData?) {
        chargingStats.set(session)
        isRoaming.set(roamingData != null)
        maxPowerRelay.accept(session.maxPower)
        chargingStateRelay.accept(CurrentChargingStatus.of(session.status))
        roamingData?.let { roamingSessionDataRelay.accept(it) }
        chargingSessionStateRelay.accept(session)
    }
}
