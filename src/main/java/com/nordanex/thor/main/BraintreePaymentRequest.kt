package com.nordanex.thor.main

import com.braintreepayments.api.DropInRequest

/** A screen's request that the activity run the Braintree drop-in. */
data class BraintreePaymentRequest(val dropInRequest: DropInRequest)
