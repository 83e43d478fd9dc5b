/*
 * Fills one list page with rows, chosen by the favourites flag. The plain list subscribes once, at
 * construction, to the shared locations state and redraws on each update. The favourites list
 * loads on each onAttach, and it shows a login row to a user who is not signed in. Both order rows
 * by distance from the user and show an empty-list row when there are none.
 */
package com.nordanex.thor.screens.home.locations_list

import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.kokaba.poweradapter.item.RecyclerItem
import com.nordanex.thor.R
import com.nordanex.thor.base.renderers.LoginListItemListener
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.location.LocationRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.Location
import com.nordanex.thor.model.enums.ChargerType
import com.nordanex.thor.model.recycler_items.EmptyListItem
import com.nordanex.thor.model.recycler_items.LocationRecyclerItem
import com.nordanex.thor.model.recycler_items.LoginListItem
import com.nordanex.thor.model.vehicles.LocationChargerProperties
import com.nordanex.thor.screens.home.LocationsViewModel
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * Fills the list page: the loaded locations nearest first, or the favourites, which are loaded
 * again each time the page shows and need a signed-in user.
 */
@ScreenScope
class LocationsListPresenter @Inject constructor(
    @Named("favourites") private val favourites: Boolean,
    private val locationsViewModel: LocationsViewModel,
    private val locationRepository: LocationRepository,
    private val authRepository: AuthRepository,
    private val dataSource: RecyclerDataSource,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) : LocationRecyclerItemRenderer.LocationRecyclerItemRendererListener, LoginListItemListener {

    /**
     * Subscribing at construction means the relay replays its latest LocationsState at once,
     * before the page is attached.
     */
    init {
        if (!favourites) {
            disposableManager.add(locationsViewModel.locationsState()
                .map { toItems(it.locations) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dataSource.setData(it) }, Timber::e))
        }
    }

    fun onAttach() {
        if (!favourites) return
        // firstOrError takes only the current sign-in state and fails if that stream completes
        // without a value.
        disposableManager.add(authRepository.isUserAuthenticated()
            .firstOrError()
            .flatMap { authenticated ->
                if (authenticated) locationRepository.getFavourites().map { toItems(it) }
                else Single.just(listOf(LoginListItem(0, null, R.drawable.ic_favourite, R.string.favourites_login_message)))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dataSource.setData(it) }, Timber::e))
    }

    /**
     * sortedBy puts null distances first and is stable; e.g. distances 300, null, 120 come out as
     * null, 120, 300. An empty input is replaced by one EmptyListItem whose message depends on the
     * page.
     */
    private fun toItems(locations: List<Location>): List<RecyclerItem> = locations
        .map {
            // A missing title becomes an empty string, and every row carries the page's favourites
            // flag.
            LocationRecyclerItem(it.id, it.id, it.title ?: "", it.address, it.chargerType, it.status, favourites,
                it.favouriteSource, locationsViewModel.distanceFromUser(it.latitude, it.longitude))
        }
        .sortedBy { it.distanceFromUser }
        .ifEmpty { listOf(EmptyListItem(0, null, null, if (favourites) R.string.no_favourites else R.string.no_locations_found)) }

    override fun onLocationClicked(locationId: Long, locationName: String, chargerType: ChargerType) =
        screenNavigator.goToLocation(LocationChargerProperties(locationId, locationName, chargerType))

    override fun onLoginClicked() = screenNavigator.goToLogin()
}
