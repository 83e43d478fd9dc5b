/*
 * Recycler row for a charging location with its status, charger type, favourite marking and
 * distance from the user; the row id is kept apart from locationId.
 */
package com.nordanex.thor.model.recycler_items

import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.enums.LocationStatus
import com.nordanex.thor.model.schemes.FavouriteLocationScheme
import com.kokaba.poweradapter.item.RecyclerItem

/**
 * distanceFromUser is the only var, so it can be updated on an item that already exists.
 */
class LocationRecyclerItem(
    internal val id: Long,
    val locationId: Long,
    val name: String,
    val address: String?,
    val chargerType: ChargerType,
    val status: LocationStatus,
    val isFavourite: Boolean,
    val favouriteSource: FavouriteLocationScheme.FavouriteSource?,
    var distanceFromUser: Double?
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "LocationRecyclerItem"
}
