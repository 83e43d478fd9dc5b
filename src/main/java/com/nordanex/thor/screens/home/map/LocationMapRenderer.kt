/*
 * Draws clustered location pins on a GoogleMap and picks each pin's hue from the selection, the
 * zoom and the status. markerClicked and onCameraIdle change the state that pinIcon reads.
 * markerClicked repaints the old and new selected pins at once, while a zoom change only affects
 * pins drawn afterwards.
 */
package com.nordanex.thor.screens.home.map

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.nordanex.thor.model.Location
import com.nordanex.thor.model.enums.LocationStatus

/**
 * Draws the locations' pins, clustering minClusterSize or more. Zoomed in, a pin's colour shows its
 * location's status; the tapped pin stands out.
 */
class LocationMapRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<Location>,
    minClusterSize: Int
) : DefaultClusterRenderer<Location>(context, map, clusterManager) {

    private var selected: Location? = null
    /**
     * False until onCameraIdle reports a zoom of at least DETAILED_ZOOM.
     */
    private var detailed = false

    init {
        this.minClusterSize = minClusterSize
    }

    override fun onBeforeClusterItemRendered(item: Location, markerOptions: MarkerOptions) {
        markerOptions.icon(pinIcon(item)).title(item.title)
    }

    fun markerClicked(location: Location) {
        val previous = selected
        selected = location
        // The previous pin is repainted first, so it loses its highlight; when getMarker returns
        // null for a pin, that pin is skipped.
        previous?.let { getMarker(it)?.setIcon(pinIcon(it)) }
        getMarker(location)?.setIcon(pinIcon(location))
    }

    /**
     * Called before the cluster manager redraws the pins for the new zoom.
     */
    fun onCameraIdle(zoom: Float?) {
        // A null zoom counts as 0; e.g. zoom 12.0 turns on status colours and 11.9 turns them off.
        detailed = (zoom ?: 0f) >= DETAILED_ZOOM
    }

    private fun pinIcon(location: Location): BitmapDescriptor = BitmapDescriptorFactory.defaultMarker(when {
        // Selection wins over both zoom and status, matched by Location equality.
        location == selected -> BitmapDescriptorFactory.HUE_AZURE
        !detailed -> BitmapDescriptorFactory.HUE_RED
        location.status == LocationStatus.AVAILABLE -> BitmapDescriptorFactory.HUE_GREEN
        location.status == LocationStatus.OCCUPIED -> BitmapDescriptorFactory.HUE_ORANGE
        else -> BitmapDescriptorFactory.HUE_VIOLET
    })

    companion object {
        private const val DETAILED_ZOOM = 12f
    }
}
