package com.nordanex.thor.screens.charging.stop

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.schemes.charging.ChargingSessionCostScheme
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** One instance per screen scope: the session's cost once billed, or as it stood when polling gave up. */
@ScreenScope
class StopChargingViewModel @Inject constructor() {

    private val sessionCostRelay = BehaviorRelay.create<ChargingSessionCostScheme>()

    fun sessionCost(): Observable<ChargingSessionCostScheme> = sessionCostRelay
    fun sessionCostUpdated(): Consumer<ChargingSessionCostScheme> = sessionCostRelay
}
