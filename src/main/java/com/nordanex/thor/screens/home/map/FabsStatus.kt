package com.nordanex.thor.screens.home.map

import com.nordanex.thor.model.booking.Booking
import com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingStatus

/**
 * What the home screen's action menu offers: scanning a charger, the active booking, and the
 * running charging sessions.
 */
data class FabsStatus(
    val booking: Booking?,
    val qrScanEnabled: Boolean,
    val runningSessions: List<CurrentChargingStatus>
)
