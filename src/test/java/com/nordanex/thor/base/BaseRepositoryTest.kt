/*
 * Checks how BaseRepository's toResult turns a failed Single into a Result. An anonymous subclass
 * exposes that conversion and blocks until it completes, so each test reads its Result
 * synchronously.
 */
package com.nordanex.thor.base

import com.nordanex.thor.model.Result
import com.nordanex.thor.networking.HttpResultParser
import com.squareup.moshi.Moshi
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.EOFException

class BaseRepositoryTest {

    private val repository = object : BaseRepository(Moshi.Builder().build(), HttpResultParser()) {
        fun <T> result(single: Single<T>): Result<T> = single.toResult().blockingGet()
    }

    @Test
    fun anEmptyBodyIsAnEmptyResultNotAnError() {
        // Moshi's converter fails an empty body with EOFException.
        val result = repository.result(Single.error<String>(EOFException("End of input")))

        // An EOFException counts as success with no data, not as an error.
        assertFalse(result.isError)
        assertNull(result.data)
    }

    @Test
    fun anHttpErrorIsAnErrorResultWithTheBodysMessage() {
        val body = ResponseBody.create(MediaType.get("application/json"), """{"Message":"Not signed in"}""")

        // A 401 whose JSON body has a Message field becomes an error Result carrying that text as
        // its message.
        val result = repository.result(Single.error<String>(HttpException(Response.error<String>(401, body))))

        assertTrue(result.isError)
        assertEquals("Not signed in", result.error?.message)
    }
}
