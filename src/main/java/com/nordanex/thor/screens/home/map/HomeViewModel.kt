/*
 * Holds the home screen's action menu state and the add-vehicle banner flag as relays that replay
 * their latest value. The menu starts with no booking, scanning enabled and no running sessions,
 * and the banner starts hidden.
 */
package com.nordanex.thor.screens.home.map

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ActivityScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The home screen's action menu state and its prompt to add a vehicle.
 */
@ActivityScope
class HomeViewModel @Inject constructor() {

    private val fabStatusRelay = BehaviorRelay.createDefault(FabsStatus(null, true, emptyList()))
    private val showAddVehicleBannerRelay = BehaviorRelay.createDefault(false)

    fun fabStatus(): Observable<FabsStatus> = fabStatusRelay

    fun fabStatusUpdated(): Consumer<FabsStatus> = fabStatusRelay

    fun showAddVehicleBanner(): Observable<Boolean> = showAddVehicleBannerRelay
}
