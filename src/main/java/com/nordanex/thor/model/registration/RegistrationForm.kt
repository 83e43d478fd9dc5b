/*
 * A registration form from JSON: its rows as a list, plus an optional success title and message.
 */
package com.nordanex.thor.model.registration

import com.nordanex.thor.model.schemes.registration.RegistrationFormRowScheme
import com.squareup.moshi.Json

data class RegistrationForm(
    @Json(name = "Form") val form: List<RegistrationFormRowScheme>,
    @Json(name = "SuccessTitle") val successTitle: String?,
    @Json(name = "SuccessMessage") val successMessage: String?
)
