package com.nordanex.thor.model.user

import com.squareup.moshi.Json

/**
 * An account the user can switch to.
 */
data class SwitchUser(
    @Json(name = "Id") val id: Long,
    @Json(name = "IsCurrent") val isCurrent: Boolean,
    @Json(name = "Email") val email: String?,
    @Json(name = "Image") val image: String?,
    @Json(name = "Name") val name: String,
    @Json(name = "ContractName") val contractName: String
)
