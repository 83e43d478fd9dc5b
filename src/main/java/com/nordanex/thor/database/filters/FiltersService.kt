/*
 * Holds the map filter state in a BehaviorRelay, seeded from the saved JSON or from a default
 * FiltersState. Every change goes through update, which applies a transformation to the current
 * state and saves only when the result differs. save writes the JSON and the version code to the
 * preferences, then pushes the state to subscribers. Both methods are synchronized, so concurrent
 * changes cannot interleave.
 */
package com.nordanex.thor.database.filters

import android.content.SharedPreferences
import com.nordanex.thor.BuildConfig
import com.nordanex.thor.screens.filters.FiltersState
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The map filters, kept in the preferences with the version code of the app that saved them:
 * filters saved by another version may name types that no longer exist, so they are reset.
 */
@Singleton
class FiltersService @Inject constructor(
    private val preferences: SharedPreferences,
    moshi: Moshi
) {
    private val adapter = moshi.adapter(FiltersState::class.java)

    /**
     * The relay replays its latest state to each new subscriber, so selectedFilters emits right
     * away.
     */
    private val filtersRelay: BehaviorRelay<FiltersState> = BehaviorRelay.createDefault(
        preferences.getString(FILTERS, null)?.let { adapter.fromJson(it) } ?: FiltersState()
    )

    fun selectedFilters(): Observable<FiltersState> = filtersRelay

    /**
     * The default is -1 when no version was ever saved, so a first run reports that a reset is
     * needed.
     */
    fun shouldResetFilters(): Observable<Boolean> =
        Observable.fromCallable { preferences.getInt(FILTERS_VERSION, -1) != BuildConfig.VERSION_CODE }

    /**
     * Back to showing everything.
     */
    fun reset(): Single<Boolean> = Single.fromCallable {
        // save also records the current version code, so shouldResetFilters reports false
        // afterwards.
        save(FiltersState())
        true
    }

    fun setFilters(filters: FiltersState) = update { filters }

    fun setConnectorTypeFilter(connectorTypeId: Int, enabled: Boolean) = update {
        it.copy(connectorTypes = if (enabled) it.connectorTypes + connectorTypeId else it.connectorTypes - connectorTypeId)
    }

    fun togglePoiTypeFilter(poiTypeId: Long) = update {
        // Toggles membership: an id that is present is removed, and an absent one is added.
        it.copy(selectedPoiTypes = if (poiTypeId in it.selectedPoiTypes) it.selectedPoiTypes - poiTypeId else it.selectedPoiTypes + poiTypeId)
    }

    fun setMinPower(minPower: Int) = update { it.copy(minPower = minPower) }

    fun toggleChargerAttribute(attribute: ChargerAttributeFilter) = update {
        when (attribute) {
            ChargerAttributeFilter.ROAMING -> it.copy(showRoaming = !it.showRoaming)
            ChargerAttributeFilter.PAYABLE -> it.copy(showPayable = !it.showPayable)
            ChargerAttributeFilter.UNAVAILABLE -> it.copy(showUnavailable = !it.showUnavailable)
        }
    }

    @Synchronized
    private fun update(change: (FiltersState) -> FiltersState) {
        // The !! holds because the relay was created with a default value.
        val changed = change(filtersRelay.value!!)
        // This relies on FiltersState equality: for example, setMinPower with the current value
        // writes nothing and emits nothing.
        if (changed != filtersRelay.value) save(changed)
    }

    @Synchronized
    private fun save(filters: FiltersState) {
        // apply writes in the background, and the relay is updated right after without waiting.
        preferences.edit()
            .putString(FILTERS, adapter.toJson(filters))
            .putInt(FILTERS_VERSION, BuildConfig.VERSION_CODE)
            .apply()
        filtersRelay.accept(filters)
    }

    private companion object {
        const val FILTERS = "filters"
        const val FILTERS_VERSION = "filtersVersion"
    }
}
