/*
 * Maps a card's numeric validity to a label, a background drawable and whether the default button
 * is enabled; of() finds the entry by validity.
 */
package com.nordanex.thor.model.payment.payment_card_list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nordanex.thor.R

/** What a card's validity (PaymentCard.paymentCardValidity) means for the user. */
enum class PaymentCardStatus(
    val validity: Int,
    @StringRes val descriptionRes: Int,
    @DrawableRes val gradientRes: Int,
    val defaultButtonEnabled: Boolean
) {
    EXPIRED(0, R.string.card_status_expired, R.drawable.card_background_expired, false),
    EXPIRING(1, R.string.card_status_expiring, R.drawable.card_background, true),
    VALID(2, R.string.card_status_valid, R.drawable.card_background, true);

    companion object {
        /**
         * Any validity other than 0, 1 or 2, e.g. 5, falls back to EXPIRED.
         */
        fun of(validity: Int) = values().firstOrNull { it.validity == validity } ?: EXPIRED
    }
}
