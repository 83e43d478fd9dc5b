package com.nordanex.thor.notifications

/**
 * Keys of a push message's data; DATA holds the bundle of the others.
 */
enum class NotificationData(val key: String) {
    DATA("data"),
    TITLE("title"),
    BODY("body"),
    INVOICE_ID("InvoiceId"),
    RICH_CONTENT("RichContent")
}
