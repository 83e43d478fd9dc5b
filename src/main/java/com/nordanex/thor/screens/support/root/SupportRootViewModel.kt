package com.nordanex.thor.screens.support.root

import com.nordanex.thor.di.ScreenScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class SupportRootViewModel @Inject constructor() {

    private val unreadMessagesRelay = BehaviorRelay.create<Int>()

    /** The count of support's messages that the user has not read. */
    fun unreadMessages(): Observable<Int> = unreadMessagesRelay

    fun unreadMessagesUpdated(): Consumer<Int> = unreadMessagesRelay
}
