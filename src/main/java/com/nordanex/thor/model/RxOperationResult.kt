package com.nordanex.thor.model

import io.reactivex.Single

/**
 * Outcome of a payment call: the response, or the error that the request ended with.
 */
data class RxOperationResult<T>(val data: T?, val error: Throwable?) {
    /**
     * The response, or the error thrown again for the caller's stream.
     */
    fun get(): T = data ?: throw (error ?: IllegalStateException("Empty response"))
}

fun <T> Single<T>.toRxOperationResult(): Single<RxOperationResult<T>> =
    map { RxOperationResult(it, null) }
        .onErrorReturn { RxOperationResult<T>(null, it) }
