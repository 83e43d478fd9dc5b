package com.nordanex.thor.main

/** The result code that the e-service payment activity returned. */
data class EservicePaymentResponse(val success: Boolean, val result: Int?)
