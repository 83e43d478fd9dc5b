package com.nordanex.thor.screens.payment

import com.nordanex.thor.model.payment.payment_card_list.PaymentCard

/** Told when a row of PaymentCardRenderer is tapped. */
interface SimpleCreditCardRendererListener {
    fun onCreditCardSelected(card: PaymentCard)
}
