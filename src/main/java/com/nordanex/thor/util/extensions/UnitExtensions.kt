/*
 * Formats distances, capacities and powers through UnitFormatter and hands the text to a callback
 * on the main thread. Each helper subscribes through deliver and adds the subscription to the
 * given container, so disposing that container drops a pending callback. Formatting errors are
 * logged and the callback never runs.
 */
package com.nordanex.thor.util.extensions

import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.lifecycle.DisposableManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

fun distanceToString(disposables: CompositeDisposable, unitFormatter: UnitFormatter, distance: Float, callback: (String) -> Unit) {
    disposables.add(unitFormatter.distanceToString(distance).deliver(callback))
}

/**
 * Same as the distance helper above, except that the receiver DisposableManager owns the
 * subscription.
 */
fun DisposableManager.distanceToString(unitFormatter: UnitFormatter, distance: Float, callback: (String) -> Unit) {
    add(unitFormatter.distanceToString(distance).deliver(callback))
}

fun capacityToString(disposables: CompositeDisposable, unitFormatter: UnitFormatter, value: Float, callback: (String) -> Unit) {
    disposables.add(unitFormatter.capacityToString(value).deliver(callback))
}

fun powerToString(disposables: CompositeDisposable, unitFormatter: UnitFormatter, value: Float, callback: (String) -> Unit) {
    disposables.add(unitFormatter.powerToString(value).deliver(callback))
}

/** Hands the formatted text to the callback on the main thread. */
private fun Single<String>.deliver(callback: (String) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe({ callback(it) }, Timber::e)
