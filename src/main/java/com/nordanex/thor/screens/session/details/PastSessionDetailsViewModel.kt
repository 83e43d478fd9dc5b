/*
 * Keeps the loaded session in a BehaviorRelay, so a late subscriber still receives the latest
 * value. The relay is exposed read-only as an Observable and write-only as a Consumer. The base
 * class is given this screen's load-error message.
 */
package com.nordanex.thor.screens.session.details

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseViewModel
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.sessions.PastSessionDetails
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class PastSessionDetailsViewModel @Inject constructor() : BaseViewModel(R.string.error_loading_past_session) {

    private val sessionRelay = BehaviorRelay.create<PastSessionDetails>()

    fun session(): Observable<PastSessionDetails> = sessionRelay

    fun sessionLoaded(): Consumer<PastSessionDetails> = sessionRelay
}
