/*
 * Carries only the success or failure of a Nets payment.
 */
package com.nordanex.thor.data.payment.util

data class NetsPaymentResponse(val status: NetsPaymentStatus)
