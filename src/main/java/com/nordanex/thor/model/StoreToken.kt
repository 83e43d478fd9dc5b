package com.nordanex.thor.model

import com.squareup.moshi.Json

/**
 * An account kept on the device so the user can switch back to it.
 */
data class StoreToken(
    @Json(name = "Id") val id: Long,
    @Json(name = "LoggedOut") val loggedOut: Boolean,
    @Json(name = "Token") val token: Token,
    @Json(name = "Name") val name: String
)
