/*
 * An access and refresh token pair with its type and expiry, read from JSON.
 */
package com.nordanex.thor.model

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class Token(
    @Json(name = "AccessToken") val accessToken: String,
    @Json(name = "TokenType") val type: String,
    @Json(name = "Expiration") val expiration: ZonedDateTime,
    @Json(name = "RefreshToken") val refreshToken: String
) {
    /**
     * Counts as expired at the exact expiry instant too, since isAfter is false when the two times
     * are equal.
     */
    val isExpired: Boolean get() = !expiration.isAfter(ZonedDateTime.now())
}
