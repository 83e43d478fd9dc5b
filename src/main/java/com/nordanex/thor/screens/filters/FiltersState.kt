package com.nordanex.thor.screens.filters

/**
 * The map filters: which points of interest and connector types to show (empty for all), the
 * minimum power in kW, and the charger attributes.
 */
data class FiltersState(
    val selectedPoiTypes: Set<Long> = emptySet(),
    val connectorTypes: Set<Int> = emptySet(),
    val minPower: Int = 0,
    val showRoaming: Boolean = true,
    val showPayable: Boolean = true,
    val showUnavailable: Boolean = true
) {
    val selectedConnectorTypes: Set<Int> get() = connectorTypes
}
