/*
 * Holds the settings menu's loading flag. It starts true, so a view that subscribes early shows
 * loading until the presenter sets it to false.
 */
package com.nordanex.thor.screens.settings.selection

import com.nordanex.thor.di.ScreenScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class SettingsSelectionViewModel @Inject constructor() {

    private val loadingRelay = BehaviorRelay.createDefault(true)

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay
}
