/*
 * Drives the home screen through the shared view models. On load it publishes the user's last
 * known position, a search location and the action menu state. Between startUpdatingLocations and
 * stopUpdatingLocations it reloads locations whenever the map area or the selected filters change,
 * and it publishes each result as a LocationsState for the list and map pages. The other methods
 * hand navigation to ScreenNavigator. Every subscription also goes into disposableManager, so all
 * of them end with the screen.
 */
package com.nordanex.thor.screens.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.google.android.gms.maps.model.LatLng
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.location.LocationRepository
import com.nordanex.thor.database.filters.FiltersService
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.booking.Booking
import com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingStatus
import com.nordanex.thor.screens.filters.FiltersState
import com.nordanex.thor.screens.home.map.FabsStatus
import com.nordanex.thor.screens.home.map.HomeViewModel
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the locations of the map's area with the selected filters whenever either changes, while
 * the home screen is attached.
 */
@ScreenScope
class HomePresenter @Inject constructor(
    private val context: Context,
    private val screenNavigator: ScreenNavigator,
    private val locationRepository: LocationRepository,
    private val filtersService: FiltersService,
    private val locationsViewModel: LocationsViewModel,
    private val homeViewModel: HomeViewModel,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * The running location loader; kept so that a restart or a stop can dispose it on its own.
     */
    private var locationsUpdates: Disposable? = null

    /**
     * Takes the user's last known position, when the location permission is granted; the map opens
     * there unless a search chose another place.
     */
    fun onScreenLoaded() {
        // Stays null without the permission, or when no enabled provider has a fix.
        var userLocation: LatLng? = null
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = context.getSystemService(LocationManager::class.java)
            // Keeps the newest fix among the enabled providers; e.g. a GPS fix at time 1000 and a
            // network fix at 2000 give the network one.
            userLocation = locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?.let { LatLng(it.latitude, it.longitude) }
        }
        // The action menu offers the active booking and follows the running sessions.
        disposableManager.add(
            Single.zip(
                duskyPrivateRepository.getBookings(false).map { it.firstOrNull().toOptional() },
                duskyPrivateRepository.getOnlineData().map { data -> data.chargingSessions.map { CurrentChargingStatus.of(it.status) } },
                BiFunction { booking: Optional<Booking>, sessions: List<CurrentChargingStatus> -> FabsStatus(booking.toNullable(), true, sessions) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ homeViewModel.fabStatusUpdated().accept(it) }, Timber::e)
        )
        // Published even when null, as None, so that distanceFromUser returns null and the list
        // sorts those rows by their null distance.
        locationsViewModel.userLocationUpdated().accept(userLocation.toOptional())
        // Only sets a location when none exists yet, so a place already chosen by search survives
        // a reload; without a position the map opens at the default location.
        if (!locationsViewModel.hasSearchLocation()) {
            locationsViewModel.searchLocationUpdated().accept(userLocation ?: LocationsViewModel.DEFAULT_LOCATION)
        }
    }

    fun startUpdatingLocations() {
        // Without this, a second start would leave two loaders publishing into the same relay.
        locationsUpdates?.dispose()
        // combineLatest waits until both streams have emitted, and mapArea has no initial value,
        // so nothing loads until the map reports its area. switchMap drops the reply for an older
        // area or filter set once a newer one arrives. A failed request becomes an empty stream,
        // so one error does not end the loader. areFiltersApplied is true when the filters differ
        // from a FiltersState built with no arguments.
        locationsUpdates = Observable.combineLatest(
            locationsViewModel.mapArea(),
            filtersService.selectedFilters(),
            BiFunction { area: Pair<LatLng, Float>, filters: FiltersState -> area to filters })
            .switchMap { (area, filters) ->
                locationRepository.getLocations(area.first.latitude, area.first.longitude, area.second, filters)
                    .map { LocationsState(it, area.second, filters != FiltersState()) }
                    .toObservable()
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe({ locationsViewModel.locationsStateUpdated().accept(it) }, Timber::e)
            .also { disposableManager.add(it) }
    }

    fun stopUpdatingLocations() {
        locationsUpdates?.dispose()
    }

    fun onSearchClicked() = screenNavigator.goToSearch()

    fun onFiltersClicked() = screenNavigator.goToFilters()

    /**
     * Consumes the long click that resets the filters.
     */
    fun resetFilters(): Boolean {
        // Success needs no handling here; a failure is only logged.
        disposableManager.add(filtersService.reset().subscribe({}, Timber::e))
        return true
    }

    fun onScanClicked() = screenNavigator.goToScanner()

    fun onCurrentChargingClicked() = screenNavigator.goToCurrentCharging()

    fun onBookingClicked(booking: Booking) = screenNavigator.goToBookingDetails(booking)

    /** The user's vehicle, or the brands to add one from. */
    fun onVehiclesClicked() {
        // Reaches the navigator on the main thread with whatever getUserVehicles returns.
        disposableManager.add(
            duskyPrivateRepository.getUserVehicles()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(screenNavigator::goToMyVehicle, Timber::e)
        )
    }
}
