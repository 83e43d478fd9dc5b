package com.nordanex.thor.model.enums

/**
 * The "MessageType" values of push messages.
 */
enum class NotificationTypes(val value: String) {
    USER_PAYMENT_BLOCKED("UserPaymentBlocked"),
    MARKETING("Marketing"),
    TECHNICAL("Technical"),
    NEW_COUPONS("NewCoupons"),
    NEW_COUPONS_TESTING("NewCouponsTesting")
}
