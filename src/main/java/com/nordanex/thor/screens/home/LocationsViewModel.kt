package com.nordanex.thor.screens.home

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.di.ActivityScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The charging locations around the map's centre, shared by the home screen, its pages and the
 * search. The search location is where the map opens; the map area is what it shows now.
 */
@ActivityScope
class LocationsViewModel @Inject constructor() {

    private val locationsStateRelay = BehaviorRelay.create<LocationsState>()
    private val searchLocationRelay = BehaviorRelay.create<LatLng>()
    private val boundsRelay = BehaviorRelay.createDefault<Optional<LatLngBounds>>(None)
    private val mapAreaRelay = BehaviorRelay.create<Pair<LatLng, Float>>()
    private val userLocationRelay = BehaviorRelay.createDefault<Optional<LatLng>>(None)

    fun locationsState(): Observable<LocationsState> = locationsStateRelay
    fun locationsStateUpdated(): Consumer<LocationsState> = locationsStateRelay

    fun searchLocation(): Observable<LatLng> = searchLocationRelay
    fun searchLocationUpdated(): Consumer<LatLng> = searchLocationRelay
    fun hasSearchLocation() = searchLocationRelay.hasValue()

    fun bounds(): Observable<Optional<LatLngBounds>> = boundsRelay
    fun boundsUpdated(): Consumer<Optional<LatLngBounds>> = boundsRelay

    /**
     * The centre of the map and the radius in km that it shows.
     */
    fun mapArea(): Observable<Pair<LatLng, Float>> = mapAreaRelay
    fun mapAreaUpdated(): Consumer<Pair<LatLng, Float>> = mapAreaRelay
    fun mapCentre(): LatLng = mapAreaRelay.value?.first ?: searchLocationRelay.value ?: DEFAULT_LOCATION

    fun userLocation(): Observable<Optional<LatLng>> = userLocationRelay
    fun userLocationUpdated(): Consumer<Optional<LatLng>> = userLocationRelay

    /**
     * Metres from the user to the position, or null while the user's position is not known.
     */
    fun distanceFromUser(latitude: Double, longitude: Double): Double? =
        userLocationRelay.value?.toNullable()?.let { distance(it, LatLng(latitude, longitude)).toDouble() }

    companion object {
        /**
         * Where the map opens when the user's position is not known.
         */
        val DEFAULT_LOCATION = LatLng(44.4268, 26.1025)

        fun distance(from: LatLng, to: LatLng): Float {
            val results = FloatArray(1)
            android.location.Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
            return results[0]
        }
    }
}
