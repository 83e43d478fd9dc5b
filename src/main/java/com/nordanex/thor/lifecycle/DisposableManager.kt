package com.nordanex.thor.lifecycle

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Holds subscriptions that last as long as the screen, not just its view. */
class DisposableManager : ScreenLifecycleTask() {
    private val disposables = CompositeDisposable()

    fun add(vararg disposables: Disposable) {
        this.disposables.addAll(*disposables)
    }

    override fun onDestroy() {
        disposables.clear()
    }
}
