/*
 * A charging location that Moshi reads from JSON and that serves both as a list row and as a map
 * cluster item. The nullable title also fulfils ClusterItem's title, and the position is derived
 * from latitude and longitude.
 */
package com.nordanex.thor.model

import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.enums.LocationStatus
import com.nordanex.thor.model.schemes.FavouriteLocationScheme
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json

data class Location(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "Title") override val title: String?,
    @Json(name = "Latitude") val latitude: Double,
    @Json(name = "Longitude") val longitude: Double,
    @Json(name = "Address") val address: String?,
    @Json(name = "ChargerType") val chargerType: ChargerType,
    @Json(name = "Status") val status: LocationStatus,
    @Json(name = "FavouriteSource") val favouriteSource: FavouriteLocationScheme.FavouriteSource? = null
) : RecyclerItem, ClusterItem {
    /**
     * Builds a new LatLng on every read; for example, latitude 59.9 and longitude 10.7 give
     * LatLng(59.9, 10.7).
     */
    override val position: LatLng get() = LatLng(latitude, longitude)

    /**
     * Exposes the JSON Id as the row id, so two locations with the same Id count as the same row.
     */
    override fun getId(): Long = id

    override fun renderKey(): String = "Location"
}
