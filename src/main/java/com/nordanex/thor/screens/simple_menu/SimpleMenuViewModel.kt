/*
 * Holds the simple menu screen's state in RxRelay BehaviorRelays, one per kind of data. Each relay
 * is handed out twice, once as an Observable for the screen to read and once as a Consumer for
 * producers to write, so anything accepted through the Consumer reaches every subscriber of the
 * matching Observable. A BehaviorRelay replays its latest value to each new subscriber. Relays
 * built with a default emit it at once, while drawer counters and menu buttons stay silent until
 * their first value is accepted.
 */
package com.nordanex.thor.screens.simple_menu

import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.dialog.AlertDialogData
import com.nordanex.thor.screens.home.map.DrawerCounters
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class SimpleMenuViewModel @Inject constructor() {
    /**
     * Seeded with the placeholder dialog so subscribers get a value at once; clearDialogRelay puts
     * the same placeholder back.
     */
    private val dialogRelay: BehaviorRelay<AlertDialogData> =
        BehaviorRelay.createDefault(emptyAlertDialog())

    /**
     * Starts false, so a new subscriber sees the switch-user dialog as closed until true is
     * accepted.
     */
    private val switchUserDialogRelay = BehaviorRelay.createDefault<Boolean>(false)

    /**
     * No default, so subscribers receive nothing until the first counters arrive.
     */
    private val drawerCountersRelay = BehaviorRelay.create<DrawerCounters>()
    private val greetingRelay = BehaviorRelay.createDefault<Optional<String>>(None)
    private val currentChargingRelay = BehaviorRelay.createDefault<Optional<Float>>(None)
    private val menuButtonsRelay = BehaviorRelay.create<List<SimpleMenuButtonAction>>()

    /**
     * Builds a new placeholder instance on each call, used both as the seed value and as the reset
     * value.
     */
    private fun emptyAlertDialog(): AlertDialogData {
        return AlertDialogData("", null, null, null)
    }

    //region dialog relay
    fun termsAndConditionsDialog(): Observable<AlertDialogData> = dialogRelay
    /**
     * Returns the relay itself, so accept() here feeds the same stream termsAndConditionsDialog()
     * exposes.
     */
    fun termsAndConditionsDialogUpdated(): Consumer<AlertDialogData> = dialogRelay

    fun clearDialogRelay() {
        dialogRelay.accept(emptyAlertDialog())
    }
    //endregion

    //region switch user dialog relay
    fun switchUserDialog(): Observable<Boolean> = switchUserDialogRelay
    fun switchUserDialogUpdated(): Consumer<Boolean> = switchUserDialogRelay
    //endregion

    //region DrawerCounters relay
    fun drawerCounter(): Observable<DrawerCounters> = drawerCountersRelay
    fun updateDrawerCounters(): Consumer<DrawerCounters> = drawerCountersRelay
    //endregion

    //region greeting relay
    fun greeting(): Observable<Optional<String>> = greetingRelay
    fun greetingUpdated(): Consumer<Optional<String>> = greetingRelay
    //endregion

    //region current charging relay
    fun currentCharging(): Observable<Optional<Float>> = currentChargingRelay
    fun currentChargingUpdated(): Consumer<Optional<Float>> = currentChargingRelay
    //endregion

    //region menu buttons relay
    fun menuButtons(): Observable<List<SimpleMenuButtonAction>> = menuButtonsRelay
    fun menuButtonsUpdate(): Consumer<List<SimpleMenuButtonAction>> = menuButtonsRelay
    //endregion

    enum class SimpleMenuButtonAction(val id: String) {
        /**
         * Every id equals its constant's name, so the name and the id give the same string.
         */
        START_CHARGING("START_CHARGING"),
        MAP("MAP"),
        LIST("LIST"),
        FAVOURITES("FAVOURITES"),
        PAST_SESSIONS("PAST_SESSIONS"),
        PAYMENTS("PAYMENTS"),
        SUPPORT("SUPPORT"),
        PROFILE("PROFILE"),
        TIPS("TIPS"),
        SUBSCRIBE("SUBSCRIBE")
    }
}
