package com.nordanex.thor.screens.rfid.activate

/** Which activation sheet is open: the one for our own cards, the one for another provider's, or none. */
enum class RfidActivateBottomSheetVisibility {
    PRIMARY,
    THIRD_PARTY,
    NONE
}
