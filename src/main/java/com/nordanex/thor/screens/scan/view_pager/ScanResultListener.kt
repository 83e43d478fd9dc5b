package com.nordanex.thor.screens.scan.view_pager

/** Gets a valid value from one of the scanner's pages. */
interface ScanResultListener {
    fun onResult(value: String)
}
