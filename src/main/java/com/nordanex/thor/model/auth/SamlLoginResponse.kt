/*
 * A reply naming the endpoint at which SAML login continues.
 */
package com.nordanex.thor.model.auth

import com.squareup.moshi.Json

data class SamlLoginResponse(@Json(name = "Endpoint") val endpoint: String)
