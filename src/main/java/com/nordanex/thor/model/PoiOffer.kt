package com.nordanex.thor.model

import com.squareup.moshi.Json

/**
 * An offer of a place near a location, shown while charging there.
 */
data class PoiOffer(
    @Json(name = "Image") val image: String?,
    @Json(name = "Title") val title: String,
    @Json(name = "Uri") val uri: String
)
