package com.nordanex.thor.model.schemes.auth

import com.squareup.moshi.Json

/**
 * A link between the user and a federation (outside login) system, with the name the user has
 * there.
 */
data class UserInstanceFederationSystemScheme(
    @Json(name = "Id") val id: Int?,
    @Json(name = "FederationSystem") val federationSystem: FederationSystem,
    @Json(name = "Name") val name: String
) {
    data class FederationSystem(@Json(name = "Id") val id: Long)
}
