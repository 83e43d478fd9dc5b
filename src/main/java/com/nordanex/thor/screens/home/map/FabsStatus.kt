package com.nordanex.thor.screens.home.map

import com.nordanex.thor.model.booking.Booking

/**
 * What the home screen's action menu offers: scanning a charger, the active booking, and the
 * running charging sessions by their charge level in % (-1 when unknown).
 */
data class FabsStatus(
    val booking: Booking?,
    val qrScanEnabled: Boolean,
    val runningSessions: List<Float>
)
