package com.nordanex.thor.model.user

import com.squareup.moshi.Json

/**
 * The signed-in user's profile: the values of the profile form in the form's data object shape.
 */
data class UserProfile(
    @Json(name = "Id") val id: Long,
    @Json(name = "Name") val name: String,
    @Json(name = "Age") val age: Int,
    @Json(name = "Data") val data: Map<String, Any>
)
