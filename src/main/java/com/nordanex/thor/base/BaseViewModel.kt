/*
 * Holds loading and error state in BehaviorRelays, so each subscriber immediately gets the latest
 * value. The error value is -1 at start and after dataLoaded, and onError logs and pushes
 * errorString.
 */
package com.nordanex.thor.base

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber

open class BaseViewModel(private val errorString: Int) {



    /**
     * Starts as true, so views show loading before any update arrives.
     */
    private val loadingRelay = BehaviorRelay.createDefault<Boolean>(true)

    fun loading(): Observable<Boolean> {
        return loadingRelay
    }


    fun loadingUpdated(): Consumer<Boolean> {
        return loadingRelay
    }

    internal val errorRelay = BehaviorRelay.createDefault<Int>(-1)

    fun dataLoaded(): Action {
        return Action { errorRelay.accept(-1) }
    }

    fun error(): Observable<Int> {
        return errorRelay
    }

    fun onError(): Consumer<Throwable> {
        return Consumer { e ->
            Timber.e(e, "Error Loading - Loading Error View Model")
            errorRelay.accept(errorString)
        }
    }

}
