// Stand-in for android-maps-utils' clustering (its map comes from the Maps SDK, which needs Google
// Play services): an item that ClusterManager places and groups by its position.
package com.google.maps.android.clustering

import com.google.android.gms.maps.model.LatLng

interface ClusterItem {
    val position: LatLng
    val title: String?
}
