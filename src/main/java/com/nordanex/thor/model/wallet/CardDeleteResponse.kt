/*
 * JSON response whose Deleted flag reports whether the card was deleted.
 */
package com.nordanex.thor.model.wallet

import com.squareup.moshi.Json

data class CardDeleteResponse(@Json(name = "Deleted") val deleted: Boolean)
