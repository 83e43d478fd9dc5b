package com.nordanex.thor.screens.payment

import javax.inject.Inject

/**
 * Builds the requests of the Braintree drop-in that the activity runs for the payment screens.
 */
class BraintreeHandler @Inject constructor()
