package com.nordanex.thor.model.payment

import com.squareup.moshi.Json

/**
 * The answer to a payment; purchaseStatus.status is a PurchaseStatusEnum id. A payment that the
 * bank must confirm (3-D Secure) comes with the bank's page. id names the purchase or
 * preauthorisation whose status can be tracked.
 */
data class PurchaseResponse(
    @Json(name = "PurchaseStatus") val purchaseStatus: PurchaseStatus?,
    @Json(name = "Secure3dUrl") val secure3dUrl: String? = null,
    @Json(name = "Id") val id: Long? = null
) {
    data class PurchaseStatus(@Json(name = "Status") val status: Int)
}
