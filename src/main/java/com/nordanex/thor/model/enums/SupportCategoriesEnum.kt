package com.nordanex.thor.model.enums

/**
 * Support categories the app opens a ticket in by itself; topic matches SupportCategory.topic.
 */
enum class SupportCategoriesEnum(val topic: String) {
    PAYMENT_ISSUES("Payment issues")
}
