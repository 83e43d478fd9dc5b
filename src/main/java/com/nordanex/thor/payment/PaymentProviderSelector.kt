package com.nordanex.thor.payment

import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.payment.PaymentProvider
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Picks the payment provider for a user whose contract names none.
 */
@Singleton
class PaymentProviderSelector @Inject constructor() {

    /**
     * The first provider the app supports, else the unsupported one.
     */
    fun select(providers: List<PaymentProvider>): PaymentProvider =
        providers.firstOrNull { it.provider != PaymentProviderEnum.UNSUPPORTED } ?: PaymentProvider.unsupported()
}
