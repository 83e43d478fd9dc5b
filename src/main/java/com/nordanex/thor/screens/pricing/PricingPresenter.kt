/*
 * Fetches one connector's tariffs as soon as the presenter is built and puts them into the list.
 * The request is tied to the screen's disposable manager.
 */
package com.nordanex.thor.screens.pricing

import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.data.location.LocationRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.status_indicators.Popup
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the connector's tariffs into the list.
 */
@ScreenScope
class PricingPresenter @Inject constructor(
    requirements: TariffBreakdownRequirements,
    locationRepository: LocationRepository,
    dataSource: RecyclerDataSource,
    viewModel: PricingViewModel,
    activityViewModel: ActivityViewModel,
    @ForScreen disposableManager: DisposableManager
) {
    init {
        // The connector, charge point and location ids come from the screen's requirements.
        // doFinally hides the loading indicator after success, error or disposal alike.
        disposableManager.add(
            locationRepository.getConnectorTariffs(requirements.connectorId, requirements.chargePointId, requirements.locationId)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ dataSource.setData(it.tariffs) }, {
                    // A failed load does not touch the list; it is logged and shown as the general
                    // error popup.
                    Timber.e(it)
                    activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                })
        )
    }
}
