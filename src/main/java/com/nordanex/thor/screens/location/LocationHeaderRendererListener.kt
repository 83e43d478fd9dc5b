/*
 * Taps from the location header: favourite toggles and navigation to coordinates.
 */
package com.nordanex.thor.screens.location

interface LocationHeaderRendererListener {
    fun onFavouriteClicked(newValue: Boolean, id: Long)

    fun onNavigateClicked(lat: Double, lng: Double)
}
