package com.nordanex.thor.screens.home.map

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.nordanex.thor.di.ScreenScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class MapViewModel @Inject constructor() {

    private val mapSheetStateRelay = BehaviorRelay.create<MapSheetState>()
    /**
     * Only a type the user picks is emitted, so the stored type stays until then.
     */
    private val mapTypeRelay = PublishRelay.create<Int>()

    fun mapSheetState(): Observable<MapSheetState> = mapSheetStateRelay
    fun mapSheetStateUpdated(): Consumer<MapSheetState> = mapSheetStateRelay

    fun mapType(): Observable<Int> = mapTypeRelay
    fun mapTypeUpdated(): Consumer<Int> = mapTypeRelay
}
