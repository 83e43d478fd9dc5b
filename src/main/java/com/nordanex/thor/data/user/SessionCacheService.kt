package com.nordanex.thor.data.user

import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber

/**
 * Keeps the last value that loader gave for validitySeconds. Every emission of invalidator (a
 * change of the session) drops it.
 */
class SessionCacheService<T>(
    private val validitySeconds: Int,
    private val loader: () -> Single<T>,
    invalidator: Observable<Boolean>
) {
    @Volatile
    private var cached: Pair<Long, T>? = null

    init {
        invalidator.subscribe({ cached = null }, { Timber.e(it) })
    }

    fun getValue(ignoreCache: Boolean): Single<T> = Single.defer {
        val entry = cached
        if (!ignoreCache && entry != null && System.currentTimeMillis() - entry.first < validitySeconds * 1000L) {
            Single.just(entry.second)
        } else {
            loader().doOnSuccess { cached = System.currentTimeMillis() to it }
        }
    }
}
