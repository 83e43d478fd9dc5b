package com.nordanex.thor.util.extensions

import androidx.databinding.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.util.concurrent.TimeUnit

/** Runs the action on the main thread after the delay; disposing cancels it. */
fun delayedSingle(delaySeconds: Long, action: () -> Unit): Disposable =
    Single.timer(delaySeconds, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ action() }, Timber::e)

/**
 * Calls back with the observable on each change of any of its properties, until the returned
 * disposable is disposed.
 */
fun <T : Observable> T.addOnPropertyChanged(callback: (T) -> Unit): Disposable {
    val listener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            callback(this@addOnPropertyChanged)
        }
    }
    addOnPropertyChangedCallback(listener)
    return Disposables.fromAction { removeOnPropertyChangedCallback(listener) }
}

/** Reports loading (true) while the single runs, and false once it succeeds, fails or is disposed. */
fun <T> Single<T>.bindProgressVM(loading: Consumer<Boolean>): Single<T> =
    doOnSubscribe { loading.accept(true) }
        .doFinally { loading.accept(false) }

fun Throwable.logAsFatal() {
    Timber.wtf(this)
}
