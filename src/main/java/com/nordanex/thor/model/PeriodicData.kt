package com.nordanex.thor.model

import com.squareup.moshi.Json

/**
 * Counters behind the drawer's warnings, asked for from time to time.
 */
data class PeriodicData(
    @Json(name = "UnpaidInvoicesCount") val unpaidInvoicesCount: Int,
    @Json(name = "ActivePayInMethodMissing") val activePayInMethodMissing: Boolean,
    @Json(name = "PendingUserRequestCount") val pendingUserRequestCount: Int
)
