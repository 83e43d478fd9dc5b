/*
 * Contract types with backend ids; only pay-as-you-go, with id 1.
 */
package com.nordanex.thor.model.enums

enum class ContractTypeEnum(val id: Int) {
    PAY_AS_YOU_GO(1)
}
