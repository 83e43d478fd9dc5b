/*
 * Activates the instance's own RFID card by its number and its issue time.
 */
package com.nordanex.thor.model.bodies.rfid

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class ActivateFirstPartyRfidBody(
    @Json(name = "CardNumber") val cardNumber: String,
    @Json(name = "IssuedAt") val issuedAt: ZonedDateTime
)
