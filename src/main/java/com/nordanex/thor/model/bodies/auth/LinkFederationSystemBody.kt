/*
 * Request body that links a federation system by id, sending a secret together with the user's
 * given name, last name and email.
 */
package com.nordanex.thor.model.bodies.auth

import com.squareup.moshi.Json

data class LinkFederationSystemBody(
    @Json(name = "FederationSystemId") val federationSystemId: Long,
    @Json(name = "Secret") val secret: String,
    @Json(name = "GivenName") val givenName: String,
    @Json(name = "LastName") val lastName: String,
    @Json(name = "Email") val email: String
)
