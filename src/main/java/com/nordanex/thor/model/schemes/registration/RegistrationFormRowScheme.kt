package com.nordanex.thor.model.schemes.registration

import com.squareup.moshi.Json

/**
 * One row of a registration or profile form. Key is the value's place in the form's data object,
 * its parts separated by dots (e.g. "User.Email"); a title row has none. A row with a condition is
 * enabled only while the value at ConditionKey is ConditionValue.
 */
data class RegistrationFormRowScheme(
    @Json(name = "Key") val key: String?,
    @Json(name = "Title") val title: String,
    @Json(name = "Type") val type: String,
    @Json(name = "Required") val required: Boolean,
    @Json(name = "Regex") val regex: String?,
    @Json(name = "ConditionKey") val conditionKey: String?,
    @Json(name = "ConditionValue") val conditionValue: String?
)
