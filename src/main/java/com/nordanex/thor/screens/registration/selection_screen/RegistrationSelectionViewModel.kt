/*
 * Holds one Boolean in a relay that starts false; the presenter writes it and each observer gets
 * the latest value when it subscribes.
 */
package com.nordanex.thor.screens.registration.selection_screen

import com.nordanex.thor.di.ScreenScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** Whether the chosen registration is opening, which hides the choices. */
@ScreenScope
class RegistrationSelectionViewModel @Inject constructor() {

    private val loadingRelay = BehaviorRelay.createDefault(false)

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay
}
