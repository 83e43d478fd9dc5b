/*
 * An entry in the country code list: an id and a name from JSON.
 */
package com.nordanex.thor.model.codelists

import com.squareup.moshi.Json

data class Country(
    @Json(name = "Id") val id: Long,
    @Json(name = "Name") val name: String
)
