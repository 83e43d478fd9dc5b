/*
 * Pairs an id with a numeric POI type code from JSON.
 */
package com.nordanex.thor.model

import com.squareup.moshi.Json

data class PoiType(
    @Json(name = "Id") val id: Long,
    @Json(name = "PoiType") val poiType: Int
)
