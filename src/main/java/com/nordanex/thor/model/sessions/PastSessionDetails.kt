package com.nordanex.thor.model.sessions

import com.nordanex.thor.model.Address
import com.nordanex.thor.model.ChargingTypeEnum
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class PastSessionDetails(
    @Json(name = "Id") val id: Long,
    @Json(name = "LocationId") val locationId: Long,
    @Json(name = "LocationName") val locationName: String?,
    @Json(name = "Address") val address: Address?,
    @Json(name = "ChargingFrom") val chargingFrom: ZonedDateTime,
    @Json(name = "ChargingTo") val chargingTo: ZonedDateTime,
    @Json(name = "ChargingType") val chargingType: ChargingTypeEnum?,
    @Json(name = "EnergyConsumed") val energyConsumed: Double,
    @Json(name = "MaxActivePower") val maxActivePower: Double?,
    @Json(name = "Currency") val currency: String,
    @Json(name = "TotalCost") val totalCost: Double,
    @Json(name = "UsedCoupon") val usedCoupon: Boolean,
    @Json(name = "CouponImage") val couponImage: String?,
    @Json(name = "CouponTitle") val couponTitle: String?,
    @Json(name = "CouponDesc") val couponDesc: String?,
    @Json(name = "CouponDiscount") val couponDiscount: Double?,
    @Json(name = "InvoiceId") val invoiceId: Long?,
    @Json(name = "InvoiceFromOcean") val invoiceFromOcean: Boolean?,
    @Json(name = "InvoiceFromAccounting") val invoiceFromAccounting: Boolean?
)
