/*
 * Drives the vehicle edit screen through VehicleEditViewModel. The constructor sets the starting
 * mode. It then loads the connector types, plus either the saved vehicle or a new one built from
 * the brands list, together with the versions of its model. Saving sends an upsert with the
 * current vehicleId, which is null until the first save succeeds, and then returns to viewing.
 * Deleting needs a saved vehicle and closes the screen. The vehicle load, each save and each
 * delete set loading back to false however they end.
 */
package com.nordanex.thor.screens.vehicle.edit

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.bodies.support.UpsertVehicleBody
import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.nordanex.thor.model.vehicles.VehicleDetails
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * Shows the user's vehicle (its id is its version's id) and saves or deletes it; without one, starts
 * a new vehicle of the chosen model. The screen's fields hold the edits, so the vehicle given to
 * the screen stays as loaded.
 */
@ScreenScope
class VehicleEditPresenter @Inject constructor(
    @Named(VehicleEditController.USER_VEHICLE_ID_KEY) userVehicleId: Long,
    @Named(VehicleEditController.VEHICLE_MODEL_ID_KEY) private val vehicleModelId: Long,
    private val viewModel: VehicleEditViewModel,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val duskyPublicRepository: DuskyPublicRepository,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) {

    /** The saved vehicle's id; null until a new vehicle is saved. */
    private var vehicleId: Long? = userVehicleId.takeIf { it != -1L }
    /**
     * This is the version picked in the spinner; while it is null, a save keeps the id the screen
     * gives.
     */
    private var selectedVersion: VehicleDetails? = null

    init {
        val id = vehicleId
        // The mode is set before any data arrives: VIEWING for a saved vehicle, ADDING when there
        // is none.
        viewModel.editStateUpdated().accept(if (id != null) VehicleEditState.VIEWING else VehicleEditState.ADDING)
        // The connector types and the vehicle load run independently; a connector types error is
        // only logged and does not touch loading.
        disposableManager.add(
            duskyPublicRepository.getConnectorTypes.subscribe(viewModel.connectorTypesUpdated(), Timber::e),
            (if (id != null) duskyPrivateRepository.getUserVehicleDetails(id) else newVehicle())
                .flatMap { details -> duskyPublicRepository.getVersionsOfVehicleModel(details.vehicleModel.id).map { details to it } }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ (details, versions) ->
                    viewModel.modelVersionsUpdated().accept(versions)
                    // A new vehicle starts as the first version of its model, so the versions list
                    // must not be empty. A saved vehicle keeps its own id.
                    viewModel.vehicleDetailsUpdated().accept(if (id != null) details else details.copy(id = versions.first().id))
                }, {
                    Timber.e(it)
                    activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    /** A vehicle of the chosen model with nothing known about it yet. */
    private fun newVehicle(): Single<UserVehicleDetails> =
        duskyPublicRepository.getVehicleBrands().map { brands ->
            val brand = brands.first { brand -> brand.vehicleModels.any { it.id == vehicleModelId } }
            // Both lookups throw NoSuchElementException when vehicleModelId belongs to no brand.
            // Inside map, this becomes the Single's error, which init shows as the general error
            // popup.
            val model = brand.vehicleModels.first { it.id == vehicleModelId }
            // The -1 id is replaced in init by the first version's id before the screen sees this
            // vehicle.
            UserVehicleDetails(-1, UserVehicleDetails.Named(brand.id, brand.title), UserVehicleDetails.Named(model.id, model.title),
                0f, 0, null, null, null, 1, null, UserVehicleDetails.StandardsCompatibility(false, false))
        }

    fun onEditButtonClicked() = viewModel.editStateUpdated().accept(VehicleEditState.EDIT)

    fun onModelSelected(details: VehicleDetails) {
        selectedVersion = details
    }

    fun onSaveClicked(details: UserVehicleDetails) {
        // Example: with a version picked, the saved id is that version's id. An AC value of 23 on
        // one phase becomes 23 * 1000 / (1 * 230) = 100, and a null AC value stays null.
        val saved = details.copy(
            id = selectedVersion?.id ?: details.id,
            // The screen gives the AC power in kW; the vehicle keeps the current it draws at 230 V.
            maxChargingCurrentAC = details.maxChargingCurrentAC?.let { it * 1000 / (details.numberOfPhases * 230) }
        )
        // Loading is turned on before the request; doFinally turns it off on success, on error or
        // on disposal.
        viewModel.loadingUpdated().accept(true)
        disposableManager.add(
            duskyPrivateRepository.upsertVehicle(UpsertVehicleBody(vehicleId, saved))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // Later saves send this id instead of null.
                        vehicleId = saved.id
                        activityViewModel.onPopup().accept(Popup.GENERAL_SUCCESS)
                        viewModel.editStateUpdated().accept(VehicleEditState.VIEWING)
                    } else {
                        // A rejected save keeps the current mode and shows the message; a thrown
                        // error is only logged.
                        viewModel.saveErrorUpdated().accept(R.string.error_saving_vehicle)
                    }
                }, Timber::e)
        )
    }

    /**
     * This needs a saved vehicle: the !! throws while vehicleId is null.
     */
    fun onDeleteClicked() {
        viewModel.loadingUpdated().accept(true)
        disposableManager.add(
            duskyPrivateRepository.deleteUsersVehicle(vehicleId!!)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({
                    activityViewModel.onPopup().accept(Popup.GENERAL_SUCCESS)
                    // After success the screen closes through the navigator, which finishes the
                    // activity if this was its only screen.
                    screenNavigator.pop()
                }, {
                    Timber.e(it)
                    viewModel.saveErrorUpdated().accept(R.string.error_deleting_vehicle)
                })
        )
    }
}
