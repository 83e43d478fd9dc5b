package com.nordanex.thor.model

import com.squareup.moshi.Json

/**
 * Settings of the backend instance the app talks to.
 */
data class InstanceData(
    @Json(name = "FacebookAppId") val facebookAppId: String?,
    @Json(name = "MinPowerFilterMaxValue") val minPowerFilterMaxValue: Int,
    @Json(name = "ClusterMapPins") val clusterMapPins: Boolean,
    @Json(name = "ContractTypeIdUsedForAdHocUsers") val contractTypeIdUsedForAdHocUsers: Int,
    @Json(name = "GoogleLoginEnabled") val googleLoginEnabled: Boolean,
    @Json(name = "ChargeWithoutRegistrationLink") val chargeWithoutRegistrationLink: String?,
    /** Support is the chat service. */
    @Json(name = "ZohoSalesIqEnabled") val zohoSalesIqEnabled: Boolean = false,
    /** Support is given outside the app, at the link. */
    @Json(name = "HasExternalSupport") val hasExternalSupport: Boolean = false,
    @Json(name = "ExternalSupportLink") val externalSupportLink: String? = null
)
