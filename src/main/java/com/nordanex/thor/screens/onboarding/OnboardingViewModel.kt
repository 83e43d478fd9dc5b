package com.nordanex.thor.screens.onboarding

import com.nordanex.thor.di.ScreenScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * Starts as loading, so the tips list stays hidden until they arrive.
 */
@ScreenScope
class OnboardingViewModel @Inject constructor() {

    private val loadingRelay = BehaviorRelay.createDefault(true)

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay
}
