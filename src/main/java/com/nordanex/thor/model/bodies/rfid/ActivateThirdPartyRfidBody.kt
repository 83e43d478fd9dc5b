/*
 * Activates another provider's RFID card by number, issuer name and connector id, which is a
 * String here.
 */
package com.nordanex.thor.model.bodies.rfid

import com.squareup.moshi.Json

data class ActivateThirdPartyRfidBody(
    @Json(name = "CardNumber") val cardNumber: String,
    @Json(name = "IssuerName") val issuerName: String,
    @Json(name = "ConnectorId") val connectorId: String
)
