package com.nordanex.thor.screens.charging.current_v3.timings

/** What a roaming session reports, as texts; null when the other network does not give it. */
data class RoamingSessionData(val energyConsumed: String?, val rangeAdded: String?)
