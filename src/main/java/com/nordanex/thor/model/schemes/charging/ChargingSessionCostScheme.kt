/*
 * JSON model of a charging session's bill: billing state, energy, charging hours, itemised costs
 * and an optional total.
 */
package com.nordanex.thor.model.schemes.charging

import com.squareup.moshi.Json

/**
 * The bill of a charging session, known once billingStatus is past NOT_YET_PROCESSED.
 */
data class ChargingSessionCostScheme(
    @Json(name = "BillingStatus") val billingStatus: BillingStatusEnum,
    @Json(name = "EnergyConsumption") val energyConsumption: Float,
    @Json(name = "TimeChargingInHours") val timeChargingInHours: Double,
    @Json(name = "Costs") val costs: List<Cost>,
    @Json(name = "Total") val total: Double?
) {
    /**
     * One cost line. The JSON key is spelled Ammount, so renaming the field must keep that key.
     */
    data class Cost(
        @Json(name = "Type") val type: CostType,
        @Json(name = "Ammount") val ammount: Double
    )

    class CostType(@Json(name = "Title") private val title: String) {
        fun getTitle(): String = title
    }
}
