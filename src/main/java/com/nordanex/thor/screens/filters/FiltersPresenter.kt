package com.nordanex.thor.screens.filters

import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.database.filters.ChargerAttributeFilter
import com.nordanex.thor.database.filters.FiltersService
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.CompatibleConnectorEnum
import com.nordanex.thor.model.ConnectorTypeRecyclerItem
import com.nordanex.thor.model.PoiType
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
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
    @ForScreen private val disposableManager: DisposableManager
) {

    private var filtersOnOpen: FiltersState? = null
    private var applied = false

    init {
        disposableManager.add(
            filtersService.selectedFilters()
                .firstOrError()
                .subscribe({ filtersOnOpen = it }, Timber::e),
            duskyPublicRepository.getPoiTypes()
                .subscribe({ viewModel.poiTypesUpdated().accept(it) }, Timber::e),
            duskyPublicRepository.getConnectorTypes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ types ->
                    dataSource.setData(types.map { ConnectorTypeRecyclerItem(it.id, it.plugName, CompatibleConnectorEnum.NO) })
                }, Timber::e)
        )
    }

    fun onMinPowerChanged(minPower: Int) = filtersService.setMinPower(minPower)

    fun onPoiClicked(poiType: PoiType) = filtersService.togglePoiTypeFilter(poiType.id)

    fun onChargerAttributeChanged(attribute: ChargerAttributeFilter) = filtersService.toggleChargerAttribute(attribute)

    fun onReset() {
        disposableManager.add(filtersService.reset().subscribe({}, Timber::e))
    }

    fun onApplyClicked() {
        applied = true
        screenNavigator.pop()
    }

    fun onPop() {
        if (!applied) filtersOnOpen?.let(filtersService::setFilters)
    }

}
