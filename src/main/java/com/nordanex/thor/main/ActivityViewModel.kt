package com.nordanex.thor.main

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.nordanex.thor.di.ActivityScope
import com.nordanex.thor.model.dialog.AlertDialogDataMessage
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupStatus
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The activity-wide channel between screens and the host: popups, alert dialogs, notifications,
 * the network state, and the payment screens' round trips through the activity.
 */
@ActivityScope
class ActivityViewModel @Inject constructor() {

    private val popupRelay = PublishRelay.create<Popup>()
    private val popupChangedRelay = PublishRelay.create<Popup>()
    private val popupStateRelay = PublishRelay.create<PopupStatus>()
    private val popupDismissRelay = PublishRelay.create<Boolean>()
    private val alertDialogRelay = PublishRelay.create<AlertDialogDataMessage>()
    private val networkConnectionRelay = BehaviorRelay.createDefault(true)
    private val notificationRelay = BehaviorRelay.createDefault(Triple("", "", false))
    private val braintreePaymentRequestRelay = PublishRelay.create<BraintreePaymentRequest>()
    private val braintreePaymentResponseRelay = BehaviorRelay.createDefault(BraintreePaymentResponse(false, null, null))
    private val eservicePaymentResponseRelay = BehaviorRelay.createDefault(EservicePaymentResponse(false, null))

    /** Shows a new popup. */
    fun onPopup(): Consumer<Popup> = popupRelay

    fun popup(): Observable<Popup> = popupRelay

    /** Shows the popup in place of the one showing. */
    fun onPopupChanged(): Consumer<Popup> = popupChangedRelay

    fun popupChanged(): Observable<Popup> = popupChangedRelay

    /** Turns the showing popup, if it is the status's messageId, into its type. */
    fun onPopupState(): Consumer<PopupStatus> = popupStateRelay

    fun popupState(): Observable<PopupStatus> = popupStateRelay

    fun onPopupDismiss(): Consumer<Boolean> = popupDismissRelay

    fun popupDismiss(): Observable<Boolean> = popupDismissRelay

    fun onAlertDialog(): Consumer<AlertDialogDataMessage> = alertDialogRelay

    fun alertDialog(): Observable<AlertDialogDataMessage> = alertDialogRelay

    fun onNetworkConnection(): Consumer<Boolean> = networkConnectionRelay

    /** Title, body and whether it is about coupons; starts with an empty notification. */
    fun notification(): Observable<Triple<String, String, Boolean>> = notificationRelay

    fun onNotification(): Consumer<Triple<String, String, Boolean>> = notificationRelay

    fun onBraintreePaymentRequest(): Consumer<BraintreePaymentRequest> = braintreePaymentRequestRelay

    fun braintreePaymentRequest(): Observable<BraintreePaymentRequest> = braintreePaymentRequestRelay

    fun onBraintreePaymentResponse(): Consumer<BraintreePaymentResponse> = braintreePaymentResponseRelay

    /** Starts with an empty response, which callers skip. */
    fun braintreePaymentResponse(): Observable<BraintreePaymentResponse> = braintreePaymentResponseRelay

    fun resetBraintree() = braintreePaymentResponseRelay.accept(BraintreePaymentResponse(false, null, null))

    fun onEservicePaymentResponse(): Consumer<EservicePaymentResponse> = eservicePaymentResponseRelay

    /** Starts with an empty response, which callers skip. */
    fun eservicePaymentResponse(): Observable<EservicePaymentResponse> = eservicePaymentResponseRelay
}
