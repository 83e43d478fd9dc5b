/*
 * Moshi model naming a PaymentProviderEnum and a nullable username; unsupported() builds an
 * UNSUPPORTED provider without a username.
 */
package com.nordanex.thor.model.payment

import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.squareup.moshi.Json

data class PaymentProvider(
    @Json(name = "Provider") val provider: PaymentProviderEnum,
    @Json(name = "Username") val username: String?
) {
    companion object {
        fun unsupported() = PaymentProvider(PaymentProviderEnum.UNSUPPORTED, null)
    }
}
