/*
 * Billing states that a charging session's cost can report.
 */
package com.nordanex.thor.model.schemes.charging

enum class BillingStatusEnum {
    NOT_YET_PROCESSED,
    UNKNOWN,
    FREE,
    PAYABLE
}
