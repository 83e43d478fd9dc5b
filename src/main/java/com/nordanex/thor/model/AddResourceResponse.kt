/*
 * Reads the backend's Id field; the id is null when the field is absent.
 */
package com.nordanex.thor.model

import com.squareup.moshi.Json

data class AddResourceResponse(@Json(name = "Id") val id: Long?)
