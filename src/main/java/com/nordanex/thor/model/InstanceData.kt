package com.nordanex.thor.model

import com.squareup.moshi.Json

/**
 * Settings of the backend instance the app talks to.
 */
data class InstanceData(
    @Json(name = "FacebookAppId") val facebookAppId: String?,
    @Json(name = "MinPowerFilterMaxValue") val minPowerFilterMaxValue: Int,
    @Json(name = "ClusterMapPins") val clusterMapPins: Boolean,
    @Json(name = "ContractTypeIdUsedForAdHocUsers") val contractTypeIdUsedForAdHocUsers: Int
)
