/*
 * A reply that carries only a numeric result code under Code.
 */
package com.nordanex.thor.model

import com.squareup.moshi.Json

data class ResultCodeResponse(@Json(name = "Code") val code: Int)
