/*
 * Request body for a new support ticket; the subcategory and metadata are optional, and the files
 * default to an empty list.
 */
package com.nordanex.thor.model.bodies.support

import com.squareup.moshi.Json

data class AddTicketBody(
    @Json(name = "CategoryId") val categoryId: Long,
    @Json(name = "SubcategoryId") val subcategoryId: Long?,
    @Json(name = "Message") val message: String,
    @Json(name = "Metadata") val metadata: AddTicketMetadata?,
    @Json(name = "Files") val files: List<AddTicketMessageBodyFile> = emptyList()
)
