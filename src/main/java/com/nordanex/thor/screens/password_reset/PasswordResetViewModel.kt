package com.nordanex.thor.screens.password_reset

import com.nordanex.thor.di.ScreenScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/** Whether a request of the password screens is under way. */
@ScreenScope
class PasswordResetViewModel @Inject constructor() {

    private val loadingRelay = BehaviorRelay.createDefault(false)

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay
}
