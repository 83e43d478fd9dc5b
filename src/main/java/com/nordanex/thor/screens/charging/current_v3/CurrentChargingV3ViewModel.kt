package com.nordanex.thor.screens.charging.current_v3

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * One instance per screen scope. The charger-error relay replays its latest value, which a view
 * that subscribes again skips.
 */
@ScreenScope
class CurrentChargingV3ViewModel @Inject constructor() {

    private val stopChargingChargerErrorRelay = BehaviorRelay.createDefault(Unit)

    /** The charger did not carry out the stop command, so a forced stop is offered. */
    fun stopChargingChargerError(): Observable<Unit> = stopChargingChargerErrorRelay
    fun stopChargingChargerErrorUpdated(): Consumer<Unit> = stopChargingChargerErrorRelay
}
