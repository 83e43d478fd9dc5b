package com.nordanex.thor.screens.scan

/** Gets the value that the scanner read or the user typed. */
interface ScanCallback {
    fun onValueScanned(value: String)
}
