/*
 * A callback that receives the outcome of a Nets payment.
 */
package com.nordanex.thor.data.payment.util

interface NetsPaymentListener {
    fun onNetsPaymentResponse(netsPaymentResponse: NetsPaymentResponse)
}
