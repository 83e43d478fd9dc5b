package com.nordanex.thor.screens.status_indicators

/** Turns the popup [messageId], if it is the one showing, into [type]. */
data class PopupStatus(val messageId: Popup, val type: Popup)
