package com.nordanex.thor.model.payment

import com.squareup.moshi.Json

/**
 * The answer to a payment; purchaseStatus.status is a PurchaseStatusEnum id, and id names the
 * purchase or preauthorisation whose status can be tracked; secure3d is the 3-D Secure page the
 * payment still needs the user to pass.
 */
data class PurchaseResponse(
    @Json(name = "PurchaseStatus") val purchaseStatus: PurchaseStatus?,
    @Json(name = "Id") val id: Long? = null,
    @Json(name = "Secure3d") val secure3d: String? = null
) {
    data class PurchaseStatus(@Json(name = "Status") val status: Int)
}
