/*
 * A single image that Moshi reads from the JSON key Url.
 */
package com.nordanex.thor.model

import com.squareup.moshi.Json

data class Image(@Json(name = "Url") val url: String)
