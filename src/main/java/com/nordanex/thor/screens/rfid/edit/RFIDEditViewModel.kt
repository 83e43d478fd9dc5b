/*
 * Holds the edit screen's card and loading flag in BehaviorRelays seeded with the injected card
 * and false. Each new subscriber gets the latest value at once.
 */
package com.nordanex.thor.screens.rfid.edit

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.rfid.RFID
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class RFIDEditViewModel @Inject constructor(rfid: RFID) {

    private val rfidRelay = BehaviorRelay.createDefault(rfid)
    private val loadingRelay = BehaviorRelay.createDefault(false)

    fun rfid(): Observable<RFID> = rfidRelay

    fun rfidUpdated(): Consumer<RFID> = rfidRelay

    /**
     * Recomputed for each card emitted, so the button follows every rfidUpdated.
     */
    fun rfidAction(): Observable<RFIDEditActionEnum> = rfidRelay.map { RFIDEditActionEnum.of(it) }

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay
}
