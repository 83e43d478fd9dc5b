/*
 * The signed-in user's data from authorization, nested under the UserData key in the JSON.
 */
package com.nordanex.thor.model.charging

import com.squareup.moshi.Json

/**
 * What the signed-in user may do, with the payment settings of the user's contract.
 */
data class Authorize(@Json(name = "UserData") val userData: UserData) {

    /**
     * Payment ids and flags of the user; the provider id and the AC and DC preauthorization funds
     * may be absent, so callers must handle null.
     */
    data class UserData(
        @Json(name = "Id") val id: Long,
        @Json(name = "PaymentProviderId") val paymentProviderId: Long?,
        @Json(name = "PaymentTypeId") val paymentTypeId: Int,
        @Json(name = "AllowMerchantInitiatedPayment") val allowMerchantInitiatedPayment: Boolean,
        @Json(name = "AllowAddingPaymentCards") val allowAddingPaymentCards: Boolean,
        @Json(name = "SkipPreauthorization") val skipPreauthorization: Boolean,
        @Json(name = "PreauthFundsAC") val preauthFundsAC: Double?,
        @Json(name = "PreauthFundsDC") val preauthFundsDC: Double?
    )
}
