package com.nordanex.thor.database.filters

/**
 * The charger attributes the map can be filtered by.
 */
enum class ChargerAttributeFilter {
    ROAMING,
    PAYABLE,
    UNAVAILABLE
}
