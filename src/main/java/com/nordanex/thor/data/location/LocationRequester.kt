/*
 * Retrofit interface of charging location endpoints: a filtered search around a point, the
 * details, photos and points of interest of one location, connector tariffs, and the user's
 * favourites. Each method is one request returning a Single. The LocationsDetailsScheme that
 * getLocation answers with is what LocationMappers turns into LocationDetails and Connector
 * models.
 */
package com.nordanex.thor.data.location

import com.nordanex.thor.model.AddResourceResponse
import com.nordanex.thor.model.Image
import com.nordanex.thor.model.Location
import com.nordanex.thor.model.PaginatedContent
import com.nordanex.thor.model.Poi
import com.nordanex.thor.model.schemes.LocationsDetailsScheme
import com.nordanex.thor.model.schemes.payment.TariffScheme
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's API of charging locations.
 */
interface LocationRequester {

    /**
     * Locations within radius (km) of the point; poiTypes and connectorTypes are comma separated
     * ids, empty for all.
     */
    @GET("locations")
    fun getLocationsAnon(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("radius") radius: Float,
        @Query("poiTypes") poiTypes: String,
        @Query("connectorTypes") connectorTypes: String,
        @Query("minPower") minPower: Double,
        @Query("showRoaming") showRoaming: Boolean,
        @Query("showValidChargePoints") showValidChargePoints: Boolean,
        @Query("showFreeChargePoints") showFreeChargePoints: Boolean
    ): Single<List<Location>>

    /**
     * connectorId goes in the path and the rest in the query. locationId is a String here, while
     * getLocation takes a Long id.
     */
    @GET("connectors/{id}/tariffs")
    fun getConnectorTariffs(
        @Path("id") connectorId: Long,
        @Query("chargePointId") chargePointId: Long,
        @Query("culture") culture: String,
        @Query("locationId") locationId: String
    ): Single<TariffScheme>

    /**
     * Answers the same Location type as the map search.
     */
    @GET("favourites")
    fun getFavourites(): Single<List<Location>>

    /**
     * setFavourite and removeFavourite use the same path, with POST to add and DELETE to remove.
     */
    @POST("favourites/{id}")
    fun setFavourite(@Path("id") locationId: Long): Single<AddResourceResponse>

    @DELETE("favourites/{id}")
    fun removeFavourite(@Path("id") locationId: Long): Single<AddResourceResponse>

    /**
     * culture is sent along, so the answer's texts follow it.
     */
    @GET("locations/{id}")
    fun getLocation(@Path("id") locId: Long, @Query("culture") culture: String): Single<LocationsDetailsScheme>

    @GET("locations/{id}/photos")
    fun getLocationPhotos(@Path("id") locId: Long): Single<List<Image>>

    /**
     * The location id goes in the path, and the page size and number go in the query.
     */
    @GET("locations/{id}/pois")
    fun getLocationPois(
        @Path("id") locationId: Long,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int
    ): Single<PaginatedContent<Poi>>
}
