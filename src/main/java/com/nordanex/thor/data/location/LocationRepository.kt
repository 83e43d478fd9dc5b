/*
 * Wraps location requests in RxJava Singles for the map list, location details, favourites,
 * connector tariffs, photos and points of interest. Each public method takes a requester from the
 * provider when it is called and subscribes on the injected network scheduler. Tariff and detail
 * requests first resolve a culture from the localisation service and pass it with the request.
 * Connector recycler items are built from the same location details that getLocation returns.
 */
package com.nordanex.thor.data.location

import com.nordanex.thor.base.BaseRepository
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.Image
import com.nordanex.thor.model.Location
import com.nordanex.thor.model.LocationDetails
import com.nordanex.thor.model.PaginatedContent
import com.nordanex.thor.model.Poi
import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.recycler_items.ConnectorRecyclerItem
import com.nordanex.thor.model.schemes.LocationsDetailsScheme
import com.nordanex.thor.model.schemes.payment.TariffScheme
import com.nordanex.thor.networking.HttpResultParser
import com.nordanex.thor.screens.filters.FiltersState
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Scoped as a singleton, so every caller shares this one repository and its injected scheduler.
 */
@Singleton
class LocationRepository @Inject constructor(
    private val moshi: Moshi,
    private val localisationService: LocalisationService,
    private val locationRequesterProvider: Provider<LocationRequester>,
    @Named("network_scheduler")
    private val scheduler: Scheduler,
    httpResultParser: HttpResultParser
) : BaseRepository(moshi, httpResultParser) {

    fun getLocations(
        lat: Double,
        lon: Double,
        radiusKm: Float,
        filtersState: FiltersState
    ): Single<List<Location>> {
        // Wrapping filtersState in Single.just moves the string building and the request into
        // flatMap, so both run on the network scheduler set by subscribeOn below rather than on
        // the caller's thread.
        return Single.just(filtersState)
            .flatMap {
                // Each selection is sent as one comma-separated parameter, so types A and B become
                // "A,B", and an empty selection gives an empty string.
                val selectedPoiTypes = it.selectedPoiTypes.joinToString(separator = ",")
                val selectedConnectorTypes = it.selectedConnectorTypes.joinToString(separator = ",")
                // The filter state stores show-hidden flags, so they are negated here:
                // showUnavailable false asks only for valid charge points, and showPayable false
                // asks only for free ones.
                locationRequesterProvider.get().getLocationsAnon(
                    lat = lat, lng = lon, radius = radiusKm,
                    poiTypes = selectedPoiTypes,
                    connectorTypes = selectedConnectorTypes,
                    minPower = it.minPower.toDouble(),
                    showRoaming = it.showRoaming,
                    showValidChargePoints = !it.showUnavailable ,
                    showFreeChargePoints = !it.showPayable
                )
            }
            .doOnError(::getLocationsErrorHandler)
            .subscribeOn(scheduler)
    }

    fun getConnectorTariffs(
        connectorId: Long,
        chargePointId: Long,
        locationId: String
    ): Single<TariffScheme> {
        // wrapWithCulture supplies the current culture as it, which becomes the third argument of
        // the tariff request.
        return wrapWithCulture(localisationService) {
            locationRequesterProvider.get().getConnectorTariffs(connectorId, chargePointId, it, locationId)
        }.subscribeOn(scheduler)
    }
    fun getFavourites(): Single<List<Location>> {
        return locationRequesterProvider.get().getFavourites().subscribeOn(scheduler)
    }

    fun setFavourite(locationId: Long): Single<AddResourceResponse> {
        return locationRequesterProvider.get().setFavourite(locationId).subscribeOn(scheduler)
    }

    fun removeFavourite(locationId: Long): Single<AddResourceResponse> {
        return locationRequesterProvider.get().removeFavourite(locationId).subscribeOn(scheduler)
    }


    fun getLocation(locId: Long, refresh: Boolean = false): Single<LocationDetails> {
        // Only the first culture emission is used; if the culture stream completes without
        // emitting, firstOrError fails the Single with NoSuchElementException.
        return localisationService.culture()
            .firstOrError()
            .flatMap {
                // The raw response goes through toResult, and locationDetailsFromResult then turns
                // that result into LocationDetails in the next step.
                locationRequesterProvider.get().getLocation(locId, it).toResult()
            }
            .map {
                locationDetailsFromResult(it)
            }
            .subscribeOn(scheduler)
    }

    // Flattens charge points -> EVSEs -> connectors into a single list of recycler items
    private fun locationToConnectorRecyclerItems(
        locationFriendlyCode: String,
        chargePoints: List<LocationsDetailsScheme.ChargePointScheme>,
        roamingActorId: Long?,
        roamingPlatformId: Long?,
        chargerType: ChargerType
    ): List<ConnectorRecyclerItem> {
        // Item order follows charge points, then their EVSEs, then their connectors; a charge
        // point or EVSE with an empty list adds no items.
        return chargePoints.flatMap { cp ->
            cp.evses.flatMap { evs ->
                evs.connectors.map {
                    it.toModel().toConnectorRecyclerItem(chargerType, cp, evs, locationFriendlyCode, roamingActorId, roamingPlatformId)
                }
            }
        }
    }

    /**
     * The mapping runs after getLocation, which already subscribes on the network scheduler, so no
     * further subscribeOn is applied here.
     */
    fun getConnectorRecyclerItems(locationId: Long, chargerType: ChargerType, refresh: Boolean = false): Single<List<ConnectorRecyclerItem>> {
        return getLocation(locationId, refresh)
            .map { locationToConnectorRecyclerItems(it.friendlyCode, it.chargePoints,
                it.roamingActorId, it.roamingPlatformId, chargerType) }
    }

    fun getLocationPhotos(locId: Long): Single<List<Image>> {
        return locationRequesterProvider.get().getLocationPhotos(locId).subscribeOn(scheduler)
    }

    fun getLocationPointsOfInterest(
        locationId: Long, pageSize: Int, pageNumber: Int = 1
    ): Single<PaginatedContent<Poi>> {
        // pageNumber defaults to 1, so callers that omit it get the first page of pageSize items.
        return locationRequesterProvider.get().getLocationPois(locationId, pageSize, pageNumber)
            .subscribeOn(scheduler)
    }

}
