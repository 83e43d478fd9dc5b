/*
 * On creation it records the filters the screen opened with, loads the point-of-interest types
 * into the view model, and builds the connector rows. After that, each user change calls straight
 * into FiltersService. Apply sets a flag and pops the screen; onPop restores the recorded filters
 * unless that flag is set. The rows pair the connector types with the user's first vehicle, and
 * the ids of that vehicle's types are kept for the select-compatible row.
 */
package com.nordanex.thor.screens.filters

import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.kokaba.poweradapter.item.RecyclerItem
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.database.filters.ChargerAttributeFilter
import com.nordanex.thor.database.filters.FiltersService
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.CompatibleConnectorEnum
import com.nordanex.thor.model.ConnectorType
import com.nordanex.thor.model.ConnectorTypeRecyclerItem
import com.nordanex.thor.model.PoiType
import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import timber.log.Timber

/**
 * Edits the filters in FiltersService as the user changes them, so the screen redraws from there.
 * Leaving the screen without Apply brings back the filters it opened with.
 */
@ScreenScope
class FiltersPresenter @Inject constructor(
    private val filtersService: FiltersService,
    private val duskyPublicRepository: DuskyPublicRepository,
    private val viewModel: FiltersViewModel,
    private val dataSource: RecyclerDataSource,
    private val screenNavigator: ScreenNavigator,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    @ForScreen private val disposableManager: DisposableManager
) : VehicleCompatibleConnectorsClickedListener {

    /**
     * The first value of selectedFilters. It stays null until that value arrives, or for good if
     * it fails, and then onPop restores nothing.
     */
    private var filtersOnOpen: FiltersState? = null
    private var applied = false
    /**
     * Connector type ids that match the vehicle. rows sets them and onSelectCompatibleClicked
     * reads them; the list is empty until the rows load.
     */
    private var compatibleTypes: List<Int> = emptyList()

    init {
        disposableManager.add(
            filtersService.selectedFilters()
                .firstOrError()
                .subscribe({ filtersOnOpen = it }, Timber::e),
            duskyPublicRepository.getPoiTypes()
                .subscribe({ viewModel.poiTypesUpdated().accept(it) }, Timber::e),
            Single.zip(
                duskyPublicRepository.getConnectorTypes,
                // Signed out, or without a vehicle, no connector is the vehicle's.
                duskyPrivateRepository.getUserVehicles().onErrorReturnItem(emptyList()),
                BiFunction { types: List<ConnectorType>, vehicles: List<UserVehicleDetails> -> rows(types, vehicles.firstOrNull()) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dataSource.setData(it) }, Timber::e)
        )
    }

    /** The vehicle's switch first, when there is a vehicle, then the connector types, the vehicle's marked. */
    private fun rows(types: List<ConnectorType>, vehicle: UserVehicleDetails?): List<RecyclerItem> {
        // The vehicle's AC and DC connector ids, with absent ones skipped. With no vehicle the
        // list is empty.
        val plugs = listOfNotNull(vehicle?.acConnectorType?.id, vehicle?.dcConnectorType?.id)
        // Example: a vehicle with AC id 2 and DC id 33, and types 1, 2, 33 and 40, gives
        // compatibleTypes 2 and 33.
        compatibleTypes = types.map { it.id }.filter { it.toLong() in plugs }
        // The switch row, named by brand and model titles, appears only when there is a vehicle
        // and always comes first. The connector rows keep the order of the types.
        return listOfNotNull(vehicle?.let { VehicleCompatibleConnectorsSwitch("${it.vehicleBrand.title} ${it.vehicleModel.title}") }) +
            types.map { ConnectorTypeRecyclerItem(it.id, it.plugName, if (it.id in compatibleTypes) CompatibleConnectorEnum.YES else CompatibleConnectorEnum.NO) }
    }

    /**
     * Only turns the vehicle's types on. Types already selected stay selected, and with no vehicle
     * nothing changes.
     */
    override fun onSelectCompatibleClicked() = compatibleTypes.forEach { filtersService.setConnectorTypeFilter(it, true) }

    fun onMinPowerChanged(minPower: Int) = filtersService.setMinPower(minPower)

    fun onPoiClicked(poiType: PoiType) = filtersService.togglePoiTypeFilter(poiType.id)

    fun onChargerAttributeChanged(attribute: ChargerAttributeFilter) = filtersService.toggleChargerAttribute(attribute)

    fun onReset() {
        disposableManager.add(filtersService.reset().subscribe({}, Timber::e))
    }

    fun onApplyClicked() {
        // Set before popping, so that onPop keeps the edits.
        applied = true
        screenNavigator.pop()
    }

    fun onPop() {
        if (!applied) filtersOnOpen?.let(filtersService::setFilters)
    }

}
