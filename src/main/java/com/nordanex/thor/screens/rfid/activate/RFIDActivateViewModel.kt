package com.nordanex.thor.screens.rfid.activate

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.nordanex.thor.di.ScreenScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class RFIDActivateViewModel @Inject constructor() {

    /** Which kinds of activation the backend instance offers, and whether it links to the cards it takes. */
    data class ScreenState(
        val compatibleCardsLinkEnabled: Boolean,
        val thirdPartyActivationEnabled: Boolean,
        val primaryActivationEnabled: Boolean
    )

    private val bottomSheetStateRelay = BehaviorRelay.createDefault(RfidActivateBottomSheetVisibility.NONE)
    private val screenStateRelay = BehaviorRelay.create<ScreenState>()
    private val errorStateRelay = PublishRelay.create<String>()
    private val connectorIdRelay = BehaviorRelay.create<String>()

    fun bottomSheetState(): Observable<RfidActivateBottomSheetVisibility> = bottomSheetStateRelay

    fun bottomSheetStateUpdated(): Consumer<RfidActivateBottomSheetVisibility> = bottomSheetStateRelay

    fun screenState(): Observable<ScreenState> = screenStateRelay

    fun screenStateUpdated(): Consumer<ScreenState> = screenStateRelay

    /** The messages of failed activations. */
    fun errorState(): Observable<String> = errorStateRelay

    fun errorStateUpdated(): Consumer<String> = errorStateRelay

    /** The connector id that the scanner read, for the third-party sheet. */
    fun connectorId(): Observable<String> = connectorIdRelay

    fun connectorIdScanned(value: String) = connectorIdRelay.accept(value)

    /** The card number and issuer typed in the third-party sheet, for the sheet that opens again after the scanner. */
    var typedThirdPartyCard = "" to ""
}
