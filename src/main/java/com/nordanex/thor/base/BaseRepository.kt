/*
 * Base for repositories that wrap Rx Single calls into Single<Result<T>>: emitted values pass
 * through HttpResultParser.fromData, and errors become successful emissions instead of failing the
 * stream. An EOFException becomes an empty Result, and other throwables are parsed by fromError
 * with the shared Moshi. wrapWithCulture reads one culture value and passes it to a query.
 */
package com.nordanex.thor.base

import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.Result
import com.nordanex.thor.networking.HttpResultParser
import com.squareup.moshi.Moshi
import io.reactivex.Single
import java.io.EOFException

abstract class BaseRepository(private val moshi: Moshi, private val httpResultParser: HttpResultParser) {

    internal fun <T> Single<T>.toResult(): Single<Result<T>> {
        return this.map {
            httpResultParser.fromData(
                it
            )
        }
            .onErrorResumeNext {
                // An empty response body is treated as an empty result rather than an error
                if (it is EOFException) {
                    return@onErrorResumeNext Single.just(
                        Result<T>(null, null, true)
                    )
                }
                return@onErrorResumeNext Single.just(
                    httpResultParser.fromError(
                        it,
                        moshi
                    )
                )
            }
    }

    /**
     * The extension above also compiles to a toResult(Single) method, so this wrapper needs a
     * distinct JVM name to avoid a signature clash.
     */
    @JvmName("resultOf")
    internal fun <T> toResult(single: Single<T>): Single<Result<T>> = single.toResult()

    internal fun <T> wrapWithCulture(
        localisationService: LocalisationService,
        query: (String) -> Single<T>
    ): Single<T> {
        // firstOrError takes only the first culture emitted, and the Result's data is cast back to
        // T for the caller.
        return localisationService.culture().firstOrError().flatMap { query(it).toResult() }.map { it.data as T }
    }

}
