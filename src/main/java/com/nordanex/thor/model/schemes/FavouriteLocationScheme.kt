package com.nordanex.thor.model.schemes

import com.squareup.moshi.Json

data class FavouriteLocationScheme(
    @Json(name = "LocationId") val locationId: Long,
    @Json(name = "Source") val source: FavouriteSource
) {
    /**
     * PRIVATE marks the user's own (home) charger.
     */
    enum class FavouriteSource {
        PUBLIC,
        PRIVATE
    }
}
