package com.nordanex.thor.screens.payment.add_card

/** A card as typed: the number's digits, and the expiry as MM/YY. */
data class AddCardForm(
    val name: String,
    val lastName: String,
    val cardNumber: String,
    val ccv: String,
    val expirationDate: String
)
