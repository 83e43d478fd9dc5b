package com.nordanex.thor.screens.payment.payurussia

/** Told what PayU's pages answered: the card's token, or the bank's (3-D Secure) verdict. */
interface PayuRussiaResultListener {
    fun onPayuRussiaResult(token: String, cardMask: String, cardScheme: String)

    fun onPayuRussiaSecure3dResult(isAuthorized: Boolean, preauthorizationId: String, preauthorizationProviderId: String, resultMessage: String)
}
