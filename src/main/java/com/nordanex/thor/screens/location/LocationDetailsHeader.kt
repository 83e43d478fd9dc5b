/*
 * One location's header row in the details list, identified by the location id.
 */
package com.nordanex.thor.screens.location

import com.kokaba.poweradapter.item.RecyclerItem
import com.nordanex.thor.model.schemes.LocationsDetailsScheme
import org.threeten.bp.LocalTime

/**
 * The top row of a location's details. workingTimes are today's opening intervals.
 */
data class LocationDetailsHeader(
    internal val id: Long,
    val isFavourite: Boolean,
    val access: LocationsDetailsScheme.Access,
    val locationPhotos: List<String>,
    val ownerPhoto: String?,
    val name: String,
    val address: String,
    val owner: String?,
    private val open247: Boolean,
    val workingTimes: List<Pair<LocalTime, LocalTime>>
) : RecyclerItem {
    fun isOpen247() = open247

    /**
     * True when any of today's intervals ends later than now. With 08:00–12:00 and 14:00–18:00, it
     * is true at 13:00 and false after 18:00; with no intervals it is always false.
     */
    fun isOrWillBeOpenToday() = workingTimes.any { it.second.isAfter(LocalTime.now()) }

    override fun getId(): Long = id

    override fun renderKey(): String = "LocationDetailsHeader"
}
