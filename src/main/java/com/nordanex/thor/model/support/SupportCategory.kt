/*
 * A support category with its topic and subcategories, decoded from JSON.
 */
package com.nordanex.thor.model.support

import com.squareup.moshi.Json

data class SupportCategory(
    @Json(name = "Id") val id: Long,
    @Json(name = "Title") val title: String,
    @Json(name = "Topic") val topic: String,
    @Json(name = "Subcategories") val subcategories: List<SupportSubCategory>
)
