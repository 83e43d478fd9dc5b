/*
 * A support subcategory from JSON: its id and title.
 */
package com.nordanex.thor.model.support

import com.squareup.moshi.Json

data class SupportSubCategory(
    @Json(name = "Id") val id: Long,
    @Json(name = "Title") val title: String
)
