package com.nordanex.thor.screens.rfid

import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ScreenScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class RFIDViewModel @Inject constructor() {

    /** The texts of the dialog that asks before a new card is ordered. */
    data class RfidAlertDialog(val ok: String, val cancel: String, val title: String, val message: String)

    // Starts with an empty dialog, which the screen skips; a new view does not show it again.
    private val rfidAlertDialogRelay = BehaviorRelay.createDefault(RfidAlertDialog("", "", "", ""))
    private val loadingRelay = BehaviorRelay.createDefault(true)

    fun rfidAlertDialog(): Observable<RfidAlertDialog> = rfidAlertDialogRelay

    fun rfidAlertDialogUpdated(): Consumer<RfidAlertDialog> = rfidAlertDialogRelay

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay
}
