package com.nordanex.thor.model.payment

import com.squareup.moshi.Json

/**
 * The answer to a payment; purchaseStatus.status is a PurchaseStatusEnum id.
 */
data class PurchaseResponse(@Json(name = "PurchaseStatus") val purchaseStatus: PurchaseStatus?) {
    data class PurchaseStatus(@Json(name = "Status") val status: Int)
}
