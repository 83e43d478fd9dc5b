/*
 * Unwraps a paged response and keeps only the items under the Content key.
 */
package com.nordanex.thor.model

import com.squareup.moshi.Json

data class PaginatedContent<T>(@Json(name = "Content") val content: List<T>)
