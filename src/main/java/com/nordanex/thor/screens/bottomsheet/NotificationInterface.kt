package com.nordanex.thor.screens.bottomsheet

/** The action of a notification sheet. */
fun interface NotificationInterface {
    fun onAction()
}
