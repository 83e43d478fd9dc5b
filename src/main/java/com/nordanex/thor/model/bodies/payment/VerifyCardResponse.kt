/*
 * A reply telling whether a payment card was verified.
 */
package com.nordanex.thor.model.bodies.payment

import com.squareup.moshi.Json

data class VerifyCardResponse(@Json(name = "Verified") val verified: Boolean)
