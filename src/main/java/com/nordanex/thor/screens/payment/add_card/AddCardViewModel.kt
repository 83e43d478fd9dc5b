/*
 * Holds the card form's state in relays, which the presenter writes through their Consumer views
 * and the screen reads as Observables.
 */
package com.nordanex.thor.screens.payment.add_card

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.nordanex.thor.di.ScreenScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** State of the card form: which fields are valid, loading, and the name of the card's holder. */
@ScreenScope
class AddCardViewModel @Inject constructor() {

    /**
     * A publish relay, so a subscriber gets only statuses published after it subscribes, and none
     * is replayed.
     */
    private val inputStatusRelay = PublishRelay.create<InputStatus>()
    /**
     * Starts false, and each new subscriber gets the current flag at once.
     */
    private val loadingRelay = BehaviorRelay.createDefault(false)
    /**
     * Has no default, so subscribers see nothing until the username has been loaded.
     */
    private val usernameRelay = BehaviorRelay.create<String>()

    fun inputStatus(): Observable<InputStatus> = inputStatusRelay

    fun inputStatusUpdated(): Consumer<InputStatus> = inputStatusRelay

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay

    fun username(): Observable<String> = usernameRelay

    fun usernameUpdated(): Consumer<String> = usernameRelay

    data class InputStatus(
        val isCcvValid: Boolean,
        val isNameValid: Boolean,
        val isLastNameValid: Boolean,
        val isCardNumberValid: Boolean,
        val isExpirationDateValid: Boolean
    ) {
        /**
         * True only when all five checks pass.
         */
        val isValid get() = isCcvValid && isNameValid && isLastNameValid && isCardNumberValid && isExpirationDateValid
    }
}
