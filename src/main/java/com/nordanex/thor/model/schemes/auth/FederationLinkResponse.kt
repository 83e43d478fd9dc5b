/*
 * JSON response holding a single Link text.
 */
package com.nordanex.thor.model.schemes.auth

import com.squareup.moshi.Json

data class FederationLinkResponse(@Json(name = "Link") val link: String)
