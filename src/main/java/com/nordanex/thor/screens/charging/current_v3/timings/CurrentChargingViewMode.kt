package com.nordanex.thor.screens.charging.current_v3.timings

/** How much the charging gauge shows: the main values, or all of them. */
enum class CurrentChargingViewMode {
    SIMPLE,
    ADVANCED
}
