/*
 * Loads the vehicle brands once, when the presenter is created, and hands them to the list's data
 * source on the main thread. A failed load is logged and shown as the general error popup, and the
 * list stays as it was. Choosing a model opens the edit screen with no user vehicle, so that
 * screen starts a new one.
 */
package com.nordanex.thor.screens.vehicle.brands

import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Lists the vehicle brands with their models; a chosen model opens the vehicle to add.
 */
@ScreenScope
class VehicleBrandsPresenter @Inject constructor(
    duskyPublicRepository: DuskyPublicRepository,
    dataSource: RecyclerDataSource,
    activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen disposableManager: DisposableManager
) {

    init {
        disposableManager.add(
            duskyPublicRepository.getVehicleBrands()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dataSource.setData(it) }, {
                    Timber.e(it)
                    activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    /**
     * The null user vehicle id tells the edit screen there is no saved vehicle yet.
     */
    fun onVehicleSelected(vehicleModelId: Long) = screenNavigator.goToVehicleEdit(null, vehicleModelId)
}
