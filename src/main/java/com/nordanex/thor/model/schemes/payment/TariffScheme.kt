/*
 * JSON model of a list of tariffs, each of which is also a recycler row keyed by its id. Prices
 * sit three levels down: a tariff holds Power entries, each Power holds Time entries, and each
 * Time holds its prices. Only pricePerUnit is required, while a price's type and its minute fields
 * are nullable.
 */
package com.nordanex.thor.model.schemes.payment

import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json

data class TariffScheme(@Json(name = "Tariffs") val tariffs: List<Tariff>) {

    /**
     * title and description are nullable, and showTariffAppDescriptions is read from the JSON
     * alongside them.
     */
    data class Tariff(
        @Json(name = "Id") internal val id: Long,
        @Json(name = "Title") val title: String?,
        @Json(name = "ShowTariffAppDescriptions") val showTariffAppDescriptions: Boolean,
        @Json(name = "Description") val description: String?,
        @Json(name = "Powers") val powers: List<Power>
    ) : RecyclerItem {
        override fun getId(): Long = id

        override fun renderKey(): String = "Tariff"

        data class Power(@Json(name = "Times") val times: List<Time>) {
            data class Time(@Json(name = "Prices") val prices: List<ConnectorTariffPriceScheme>) {
                /**
                 * The minute and limit fields are nullable Ints, so a missing value stays null
                 * rather than becoming 0.
                 */
                data class ConnectorTariffPriceScheme(
                    @Json(name = "PricePerUnit") val pricePerUnit: Double,
                    @Json(name = "Type") val type: PriceType?,
                    @Json(name = "ValidAfterChargingMinutes") val validAfterChargingMinutes: Int?,
                    @Json(name = "RepeatingAtEveryChargingMinutes") val repeatingAtEveryChargingMinutes: Int?,
                    @Json(name = "ChargingDurationLimit") val chargingDurationLimit: Int?
                ) {
                    /**
                     * What is paid for, e.g. title "Energy [kWh]" with unit "/kWh".
                     */
                    data class PriceType(
                        @Json(name = "Unit") val unit: String?,
                        @Json(name = "Title") val title: String?
                    )
                }
            }
        }
    }
}
