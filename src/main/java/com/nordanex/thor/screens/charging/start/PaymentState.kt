package com.nordanex.thor.screens.charging.start

import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import java.io.Serializable

/**
 * A payment to make through the provider's own flow: the amount and currency to pay or
 * preauthorise, and for Nets the merchant's username and the page that takes the card.
 * shouldSkipPreAuth asks the provider only to keep the card, for an account the backend charges
 * later.
 */
data class PaymentState(
    val provider: PaymentProviderEnum,
    val amount: Double,
    val currency: String?,
    val shouldSkipPreAuth: Boolean = false,
    val isNets: Boolean = false,
    val username: String? = null,
    val redirectUrl: String? = null
) : Serializable {
    companion object {
        fun fromPaymentPrerequisites(prereq: PaymentPrerequisites, provider: PaymentProviderEnum) =
            PaymentState(provider, prereq.amount, prereq.currency)
    }
}
