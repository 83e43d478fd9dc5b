/*
 * Preauthorization states with ids 0 to 3, with UNKNOWN first.
 */
package com.nordanex.thor.model.enums

enum class PreauthStatusEnum(val id: Int) {
    UNKNOWN(0),
    PENDING(1),
    SUCCESS(2),
    FAILED(3)
}
