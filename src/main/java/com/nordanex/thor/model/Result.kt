package com.nordanex.thor.model

/**
 * Outcome of a backend call: the data on success (null for an empty body), or the error.
 */
data class Result<T>(
    val data: T?,
    val error: ResultError?,
    val isSuccess: Boolean
) {
    val isError: Boolean get() = !isSuccess
}

data class ResultError(val throwable: Throwable, val message: String?)
