/*
 * Ticket states: a new response exists, or the user has seen it.
 */
package com.nordanex.thor.model.enums

enum class SupportTicketStatusEnum {
    NEW_RESPONSE,
    SEEN_BY_USER
}
