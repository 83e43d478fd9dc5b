/*
 * Runs one search at a time. Each text change disposes the previous request and fetches locations
 * around the map's centre with default filters. It keeps those whose name or address matches the
 * text and sorts them by distance. The results, or a no-results row, go into the shared data
 * source. Choosing a location sends it to the map's view model and closes the screen.
 */
package com.nordanex.thor.screens.search

import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.R
import com.nordanex.thor.data.location.LocationRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.Location
import com.nordanex.thor.model.recycler_items.EmptyListItem
import com.nordanex.thor.screens.filters.FiltersState
import com.nordanex.thor.screens.home.LocationsViewModel
import com.nordanex.thor.screens.home.map.LocationRowRenderer
import com.nordanex.thor.ui.ScreenNavigator
import com.google.android.gms.maps.model.LatLng
import com.gojuno.koptional.None
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Finds the locations whose name or address holds the typed text, within SEARCH_RADIUS_KM of the
 * map's centre and nearest first. Choosing one opens the map on it.
 */
@ScreenScope
class SearchPresenter @Inject constructor(
    private val locationRepository: LocationRepository,
    private val locationsViewModel: LocationsViewModel,
    private val dataSource: RecyclerDataSource,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) : LocationRowRenderer.LocationSelectedListener {

    /**
     * The pending request, replaced on every non-empty text.
     */
    private var search: Disposable? = null

    fun onSearchTextChanged(text: String) {
        // Disposing first stops an older, slower request from overwriting newer results.
        search?.dispose()
        // Empty text empties the list without making any request.
        if (text.isEmpty()) {
            dataSource.setData(emptyList())
            return
        }
        val centre = locationsViewModel.mapCentre()
        // Matching ignores case, and a null title or address counts as empty. For example, "park"
        // matches a location titled "Central Park".
        search = locationRepository.getLocations(centre.latitude, centre.longitude, SEARCH_RADIUS_KM, FiltersState())
            .map { locations ->
                locations
                    .filter { it.title.orEmpty().contains(text, true) || it.address.orEmpty().contains(text, true) }
                    .sortedBy { LocationsViewModel.distance(centre, LatLng(it.latitude, it.longitude)) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ found ->
                dataSource.setData(found.ifEmpty { listOf(EmptyListItem(0, null, null, R.string.search_no_results)) })
            }, Timber::e)
            .also { disposableManager.add(it) }
    }

    override fun onLocationSelected(location: Location) {
        // Both the searched point and the cleared bounds go out before the screen is popped.
        locationsViewModel.searchLocationUpdated().accept(LatLng(location.latitude, location.longitude))
        locationsViewModel.boundsUpdated().accept(None)
        screenNavigator.pop()
    }

    companion object {
        /**
         * In kilometres, as a Float, which is the type getLocations takes.
         */
        const val SEARCH_RADIUS_KM = 1000f
    }
}
