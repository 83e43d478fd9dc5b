/*
 * A reply holding the URI to redirect to after JWT authentication.
 */
package com.nordanex.thor.model.auth

import com.squareup.moshi.Json

data class JwtAuthResponse(@Json(name = "RedirectUri") val redirectUri: String)
