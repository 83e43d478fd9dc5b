/*
 * Links the map page to the shared view models. onMapMoved publishes the visible area to
 * LocationsViewModel, which HomePresenter uses to load locations. onLocationSelected remembers a
 * location and publishes its sheet to MapViewModel, and onLocationClicked opens the remembered
 * location. init fills the map type list once for the screen.
 */
package com.nordanex.thor.screens.home.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.R
import com.nordanex.thor.base.renderers.ListNavigationRenderer
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.ListNavigationItem
import com.nordanex.thor.model.Location
import com.nordanex.thor.model.vehicles.LocationChargerProperties
import com.nordanex.thor.screens.home.LocationsViewModel
import com.nordanex.thor.ui.ScreenNavigator
import javax.inject.Inject
import javax.inject.Named

/**
 * Reports the map's area for loading, fills the sheet of the tapped pin and opens its location.
 * The map type dialog's rows carry the map type as their id.
 */
@ScreenScope
class MapPresenter @Inject constructor(
    private val locationsViewModel: LocationsViewModel,
    private val mapViewModel: MapViewModel,
    private val screenNavigator: ScreenNavigator,
    @Named("MapTypeSource") mapTypeDataSource: RecyclerDataSource
) : LocationRowRenderer.LocationSelectedListener, ListNavigationRenderer.ListNavigationListener {

    /**
     * Null until a row is selected; onLocationClicked does nothing before then.
     */
    private var selectedLocation: Location? = null

    init {
        mapTypeDataSource.setData(listOf(
            ListNavigationItem(GoogleMap.MAP_TYPE_NORMAL.toLong(), R.string.map_type_normal, R.drawable.ic_map),
            ListNavigationItem(GoogleMap.MAP_TYPE_SATELLITE.toLong(), R.string.map_type_satellite, R.drawable.ic_map),
            ListNavigationItem(GoogleMap.MAP_TYPE_TERRAIN.toLong(), R.string.map_type_terrain, R.drawable.ic_map),
            ListNavigationItem(GoogleMap.MAP_TYPE_HYBRID.toLong(), R.string.map_type_hybrid, R.drawable.ic_map)
        ))
    }

    /**
     * The radius is the distance from the centre to the corner of the visible region, in km.
     */
    fun onMapMoved(target: LatLng?, bounds: LatLngBounds?) {
        // Without a camera target or bounds nothing is published, so the previous area stays in
        // effect.
        if (target == null || bounds == null) return
        // distance gives metres, so dividing by 1000 gives km; e.g. a northeast corner 5,000 m
        // from the centre gives a radius of 5.0.
        locationsViewModel.mapAreaUpdated().accept(target to LocationsViewModel.distance(target, bounds.northeast) / 1000)
    }

    override fun onLocationSelected(location: Location) {
        selectedLocation = location
        // The distance is null while the user's position is unknown.
        mapViewModel.mapSheetStateUpdated().accept(MapSheetState(false, location.title, location.address,
            locationsViewModel.distanceFromUser(location.latitude, location.longitude)))
    }

    fun onLocationClicked() {
        selectedLocation?.let {
            // A missing title is passed on as an empty string.
            screenNavigator.goToLocation(LocationChargerProperties(it.id, it.title ?: "", it.chargerType))
        }
    }

    /**
     * The id was a map type int widened to Long in init, so toInt gives back the same constant.
     */
    override fun onListNavigationItemClicked(id: Long) = mapViewModel.mapTypeUpdated().accept(id.toInt())
}
