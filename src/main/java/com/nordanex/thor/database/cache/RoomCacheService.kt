package com.nordanex.thor.database.cache

import com.nordanex.thor.database.AppDatabase
import com.squareup.moshi.Moshi
import io.reactivex.Maybe
import io.reactivex.Single
import timber.log.Timber
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Backend answers kept in the database, so a list stays available when the backend is not.
 */
@Singleton
class RoomCacheService @Inject constructor(
    private val appDatabase: AppDatabase,
    private val moshi: Moshi
) {
    /**
     * The fresh answer of request, stored under key; when the request fails (or answers nothing),
     * the stored one of type type. With neither, the request's error.
     */
    fun <T> getCachedApi(key: String, type: Type, request: Maybe<T>): Single<T> {
        val adapter = moshi.adapter<T>(type)
        val cached = Maybe.fromCallable<T> { appDatabase.cacheDao().get(key)?.let { adapter.fromJson(it.json) } }
        return request
            .doOnSuccess { appDatabase.cacheDao().put(CacheEntry(key, adapter.toJson(it))) }
            .onErrorResumeNext { error: Throwable ->
                Timber.w(error, "Serving %s from the cache", key)
                cached.switchIfEmpty(Maybe.error(error))
            }
            .switchIfEmpty(cached)
            .toSingle()
    }
}
