package com.nordanex.thor.screens.payment.wallet.cards

import com.nordanex.thor.model.payment.payment_card_list.PaymentCard

/** Told which card the user chose in the cards list's select modes. */
interface CardSelectedListener {
    fun onPaymentCardSelected(paymentCard: PaymentCard)
}
