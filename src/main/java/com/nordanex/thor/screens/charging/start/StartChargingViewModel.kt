package com.nordanex.thor.screens.charging.start

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.PoiOffer
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * One instance per screen scope. The state and payment relays replay their latest value, which a
 * view that subscribes again skips; the POI offer is shown again to a new view.
 */
@ScreenScope
class StartChargingViewModel @Inject constructor() {

    private val loadingRelay = BehaviorRelay.createDefault(true)
    private val stateRelay = BehaviorRelay.createDefault(StartChargingState(StartChargingStateEnum.START_CHARGING))
    private val paymentStateRelay = BehaviorRelay.createDefault<Optional<PaymentState>>(None)
    private val poiOfferRelay = BehaviorRelay.create<PoiOffer>()
    private val threeDSecureRelay = PublishRelay.create<String>()

    fun loading(): Observable<Boolean> = loadingRelay
    fun loadingUpdated(): Consumer<Boolean> = loadingRelay

    fun state(): Observable<StartChargingState> = stateRelay
    fun onState(): Consumer<StartChargingState> = stateRelay

    /** Back to the first step, for a new attempt after a deposit. */
    fun stateReset() = stateRelay.accept(StartChargingState(StartChargingStateEnum.START_CHARGING))

    fun paymentState(): Observable<Optional<PaymentState>> = paymentStateRelay
    fun paymentStateUpdated(): Consumer<Optional<PaymentState>> = paymentStateRelay

    fun poiOffer(): Observable<PoiOffer> = poiOfferRelay
    fun poiOfferUpdated(): Consumer<PoiOffer> = poiOfferRelay

    /** The 3-D Secure page that a PayU Russia payment asks the user to pass. */
    fun onthreedsecure(): Observable<String> = threeDSecureRelay
    fun onthreedsecureUpdated(): Consumer<String> = threeDSecureRelay
}

/** Only a payment to make goes on to the provider's flow. */
fun paymentStateFilter(paymentState: Optional<PaymentState>): Boolean = paymentState is Some

fun paymentStateMapper(paymentState: Optional<PaymentState>): PaymentState = (paymentState as Some).value

/** Once the success animation ends, the running session is shown. */
fun showSuccessOnAnimationEnd(controller: StartChargingController, state: StartChargingState): () -> Unit = {
    controller.presenter.onChargingStarted()
}

/** Once the success animation ends, the offer of the location is shown before the session. */
fun showPoiOnAnimationEnd(controller: StartChargingController, state: StartChargingState): () -> Unit = {
    controller.presenter.onShowPoiOffer()
}

/** Sets the translated label, then lets the buttons' flow fit it. */
fun actionButtonLabelBinder(button: MaterialButton, controller: StartChargingController): (String) -> Unit = {
    button.text = it
    controller.flowButtons.rearrangeButtonsIfNeeded(button, controller.supportBtn)
}
