/*
 * The two outcomes a Cardcom payment reports to its listener.
 */
package com.nordanex.thor.data.payment.util

enum class CardcomPaymentStatus {
    SUCCESS,
    FAILURE
}
