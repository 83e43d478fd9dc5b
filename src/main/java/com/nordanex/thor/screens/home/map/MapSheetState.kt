package com.nordanex.thor.screens.home.map

/**
 * The selected location as the map's bottom sheet shows it; distance is in metres.
 */
data class MapSheetState(
    val loading: Boolean,
    val name: String?,
    val address: String?,
    val distance: Double?
)
