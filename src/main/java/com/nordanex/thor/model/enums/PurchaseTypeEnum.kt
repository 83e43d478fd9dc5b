/*
 * Purchase kinds: pay as you go, or preloading a virtual account.
 */
package com.nordanex.thor.model.enums

enum class PurchaseTypeEnum(val id: Int) {
    PAY_AS_YOU_GO(1),
    PRELOAD_ON_USER_VIRTUAL_ACCOUNT(2)
}
