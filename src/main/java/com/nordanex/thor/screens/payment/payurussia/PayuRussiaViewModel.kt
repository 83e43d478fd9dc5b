/*
 * Holds the data object in a behavior relay that starts empty. Subscribers get nothing until the
 * presenter pushes one, and any later subscriber gets the latest.
 */
package com.nordanex.thor.screens.payment.payurussia

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** The page that PayuRussiaController shows. */
@ScreenScope
class PayuRussiaViewModel @Inject constructor() {

    private val dataObjectRelay = BehaviorRelay.create<PayuRussiaDataObject>()

    fun dataObject(): Observable<PayuRussiaDataObject> = dataObjectRelay

    fun dataObjectUpdated(): Consumer<PayuRussiaDataObject> = dataObjectRelay
}
