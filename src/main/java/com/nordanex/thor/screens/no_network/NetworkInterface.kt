package com.nordanex.thor.screens.no_network

/** Asked to check the connection again. */
fun interface NetworkInterface {
    fun onRetry()
}
