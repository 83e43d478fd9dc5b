/*
 * The two outcomes a Nets payment reports to its listener.
 */
package com.nordanex.thor.data.payment.util

enum class NetsPaymentStatus {
    SUCCESS,
    FAILURE
}
