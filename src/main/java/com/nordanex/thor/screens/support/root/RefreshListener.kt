package com.nordanex.thor.screens.support.root

/**
 * Told by a support page when what it shows has changed, e.g. tickets read or added.
 */
interface RefreshListener {
    fun onRefresh()
}
