package com.nordanex.thor.model.schemes.errors

import com.squareup.moshi.Json

/**
 * The body of a refused login.
 */
data class LoginErrorScheme(
    @Json(name = "Error") val error: String?,
    @Json(name = "Message") val message: String?
)
