package com.nordanex.thor.networking

import com.nordanex.thor.model.Result
import com.nordanex.thor.model.ResultError
import com.nordanex.thor.model.schemes.errors.LoginErrorScheme
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns responses and failures of backend calls into Results. An HTTP error's message is the one
 * its body gives ({"Message": "..."}), else the exception's own.
 */
@Singleton
class HttpResultParser @Inject constructor() {

    fun <T> fromData(data: T): Result<T> = Result(data, null, true)

    fun <T> fromError(t: Throwable, moshi: Moshi): Result<T> {
        val adapter = moshi.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )
        return error(t, errorBody(t)?.let { body -> parse { adapter.fromJson(body)?.get("Message") as? String } })
    }

    fun <T> fromError(t: Throwable, adapter: JsonAdapter<LoginErrorScheme>): Result<T> =
        error(t, errorBody(t)?.let { body -> parse { adapter.fromJson(body)?.message } })

    private fun <T> error(t: Throwable, message: String?): Result<T> =
        Result(null, ResultError(t, message ?: t.message), false)

    private fun errorBody(t: Throwable): String? = (t as? HttpException)?.response()?.errorBody()?.string()

    private fun parse(read: () -> String?): String? =
        try {
            read()
        } catch (e: Exception) {
            // A body that is not the expected JSON leaves the exception's message in place.
            Timber.w(e)
            null
        }
}
