package com.nordanex.thor.main

import com.braintreepayments.api.DropInResult

/** What the Braintree drop-in gave back: its result on success, else the error (none when cancelled). */
data class BraintreePaymentResponse(val success: Boolean, val dropInResult: DropInResult?, val exception: Exception?)
