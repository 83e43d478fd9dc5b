package com.nordanex.thor.model.schemes.registration

import com.squareup.moshi.Json

/**
 * One field of a registration or profile form.
 */
data class RegistrationFormRowScheme(
    @Json(name = "Key") val key: String,
    @Json(name = "Title") val title: String,
    @Json(name = "Type") val type: String,
    @Json(name = "Required") val required: Boolean
)
