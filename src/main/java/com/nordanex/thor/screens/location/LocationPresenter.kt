/*
 * Builds the screen's two lists from three requests started at construction: the location with its
 * photos as a header, its connectors, and a page of points of interest. The header and the points
 * share the details list, which is rebuilt whenever either changes, so they can arrive in any
 * order. It also answers header, connector and point taps, mostly by navigating. Failures turn
 * into a general error popup.
 */
package com.nordanex.thor.screens.location

import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.data.location.LocationRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.Image
import com.nordanex.thor.model.LocationDetails
import com.nordanex.thor.model.Poi
import com.nordanex.thor.model.charging.StartChargingDataObj
import com.nordanex.thor.model.recycler_items.ConnectorRecyclerItem
import com.nordanex.thor.model.vehicles.LocationChargerProperties
import com.nordanex.thor.screens.pricing.TariffBreakdownRequirements
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Named
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import timber.log.Timber

/**
 * Loads the location's connectors, and its details with photos and points of interest for the
 * sheet.
 */
@ScreenScope
class LocationPresenter @Inject constructor(
    private val properties: LocationChargerProperties,
    private val locationRepository: LocationRepository,
    @Named("ConnectorsDataSource") private val connectorsDataSource: RecyclerDataSource,
    @Named("LocationDetailsDataSource") private val detailsDataSource: RecyclerDataSource,
    private val screenNavigator: ScreenNavigator,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) : LocationHeaderRendererListener, ConnectorRenderer.ConnectorListener, PoiRenderer.PoiListener {

    /**
     * Kept so a favourite change can copy it and so each details rebuild has both parts.
     */
    private var header: LocationDetailsHeader? = null
    private var pois: List<Poi> = emptyList()

    init {
        val locationId = properties.locationId
        // Single.zip waits for both the location and its photos and builds the header once. A
        // photo failure becomes an empty list, so the header still shows. A location or connector
        // failure raises the popup, while a points failure is only logged.
        disposableManager.add(
            Single.zip(
                locationRepository.getLocation(locationId),
                locationRepository.getLocationPhotos(locationId).onErrorReturnItem(emptyList()),
                BiFunction { details: LocationDetails, photos: List<Image> -> toHeader(details, photos) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ header = it; showDetails() }, ::onError),
            locationRepository.getConnectorRecyclerItems(locationId, properties.chargerType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ connectorsDataSource.setData(it) }, ::onError),
            locationRepository.getLocationPointsOfInterest(locationId, POIS_PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pois = it.content; showDetails() }, Timber::e)
        )
    }

    override fun onFavouriteClicked(newValue: Boolean, id: Long) {
        val request = if (newValue) locationRepository.setFavourite(id) else locationRepository.removeFavourite(id)
        // The header is copied with the new flag only after the request succeeds; when no header
        // has loaded yet, it stays null.
        disposableManager.add(request
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ header = header?.copy(isFavourite = newValue); showDetails() }, ::onError))
    }

    override fun onNavigateClicked(lat: Double, lng: Double) = screenNavigator.goToMapsNavigation(lat, lng)

    /**
     * The location id is passed as text, so 42 becomes "42".
     */
    override fun onPricingClicked(connector: ConnectorRecyclerItem) = screenNavigator.goToPricing(
        TariffBreakdownRequirements(connector.connector.id, connector.chargePointId, properties.locationId.toString()))

    override fun onChargeClicked(connector: ConnectorRecyclerItem) = screenNavigator.goToStartCharging(StartChargingDataObj(
        connector.connector.id, connector.chargePointId, connector.evse, properties.locationId, connector.chargerType,
        connector.roamingActorId, connector.roamingPlatformId))

    override fun onBookClicked(connector: ConnectorRecyclerItem) = screenNavigator.goToNewBooking(connector.evse)

    override fun onPoiClicked(poi: Poi) = screenNavigator.goToPoiDetails(poi)

    /**
     * Once loaded, the header always comes first, followed by the points in their order. Before
     * the header arrives, only points are shown.
     */
    private fun showDetails() = detailsDataSource.setData(listOfNotNull(header) + pois)

    private fun toHeader(details: LocationDetails, photos: List<Image>): LocationDetailsHeader {
        // ISO day number, from Monday 1 to Sunday 7; opening hours match only if their weekday
        // uses the same numbering.
        val today = LocalDate.now().dayOfWeek.value
        // Only today's regular hours are kept, each parsed into a begin and an end time, such as
        // "08:00" and "18:00". A time that cannot be parsed fails the zip and ends in the popup.
        return LocationDetailsHeader(
            properties.locationId, details.isFavourite, details.access, photos.map { it.url }, details.ownerPhoto,
            details.name, details.address, details.owner, details.openingTimes.twentyFourSeven,
            details.openingTimes.regularHours
                .filter { it.weekday == today }
                .map { LocalTime.parse(it.periodBegin) to LocalTime.parse(it.periodEnd) })
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
        activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
    }

    companion object {
        /**
         * Size of the single page of points requested; no later page is fetched here.
         */
        private const val POIS_PAGE_SIZE = 20
    }
}
