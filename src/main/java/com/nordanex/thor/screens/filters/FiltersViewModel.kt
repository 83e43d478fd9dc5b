/*
 * Holds the latest point-of-interest types. The presenter pushes them in through poiTypesUpdated,
 * and the behavior relay replays them to each new poiTypes subscriber.
 */
package com.nordanex.thor.screens.filters

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.PoiType
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class FiltersViewModel @Inject constructor() {

    private val poiTypesRelay = BehaviorRelay.create<List<PoiType>>()

    fun poiTypes(): Observable<List<PoiType>> = poiTypesRelay
    fun poiTypesUpdated(): Consumer<List<PoiType>> = poiTypesRelay
}
