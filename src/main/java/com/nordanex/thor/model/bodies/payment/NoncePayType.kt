/*
 * What a payment nonce pays for, each with its integer value.
 */
package com.nordanex.thor.model.bodies.payment

enum class NoncePayType(val value: Int) {
    CHARGING(1),
    TOPUP(2)
}
