package com.nordanex.thor.model.translations

import com.squareup.moshi.Json

/**
 * A language the backend has texts for, e.g. culture "en-GB" named "English".
 */
data class UiCulture(
    @Json(name = "Culture") val culture: String,
    @Json(name = "Name") val name: String
)
