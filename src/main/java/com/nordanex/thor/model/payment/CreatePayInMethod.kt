package com.nordanex.thor.model.payment

import com.squareup.moshi.Json

/**
 * A payment card being added: the page to add it on, and the id it will have.
 */
data class CreatePayInMethod(
    @Json(name = "RedirectUri") val redirectUri: String,
    @Json(name = "MethodId") val methodId: Long
)
