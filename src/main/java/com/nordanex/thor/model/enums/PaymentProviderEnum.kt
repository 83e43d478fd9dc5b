/*
 * Payment providers mapped to numeric ids, where UNSUPPORTED has id 0.
 */
package com.nordanex.thor.model.enums

enum class PaymentProviderEnum(val providerId: Long) {
    UNSUPPORTED(0),
    ESERVICE(1),
    PAYURUSSIA(2),
    BRAINTREE(3),
    CARDCOM(4),
    NETS(5),
    BEPAID(6)
}
