/*
 * A generic reply: a success flag plus an optional message.
 */
package com.nordanex.thor.model.common

import com.squareup.moshi.Json

data class CommonApiResponse(
    @Json(name = "Success") val success: Boolean,
    @Json(name = "Message") val message: String?
)
