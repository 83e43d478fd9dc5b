package com.nordanex.thor.screens.rfid.edit

import com.nordanex.thor.model.rfid.RFID

/** What the card screen's button does: block or unblock the card, or for an expired card go to the helpdesk. */
enum class RFIDEditActionEnum {
    BLOCK,
    UNBLOCK,
    HELPDESK;

    companion object {
        fun of(rfid: RFID): RFIDEditActionEnum = when {
            rfid.isExpired -> HELPDESK
            rfid.isBlocked -> UNBLOCK
            else -> BLOCK
        }
    }
}
