package com.nordanex.thor.screens.home

import com.nordanex.thor.model.Location

/**
 * The locations found within radius (km) of the map's centre, and whether filters narrowed them.
 */
data class LocationsState(
    val locations: List<Location>,
    val radius: Float,
    val areFiltersApplied: Boolean
)
