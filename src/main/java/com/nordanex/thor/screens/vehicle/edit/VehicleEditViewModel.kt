/*
 * Holds the vehicle edit screen's state in relays. The presenter pushes values through the
 * Consumer methods, and the screen subscribes to the matching Observable methods. The behaviour
 * relays replay their latest value to a new subscriber, so a screen that subscribes after loading
 * still gets the data.
 */
package com.nordanex.thor.screens.vehicle.edit

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.ConnectorType
import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.nordanex.thor.model.vehicles.VehicleDetails
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

@ScreenScope
class VehicleEditViewModel @Inject constructor() {

    private val vehicleDetailsRelay = BehaviorRelay.create<UserVehicleDetails>()
    private val connectorTypesRelay = BehaviorRelay.create<List<ConnectorType>>()
    private val modelVersionsRelay = BehaviorRelay.create<List<VehicleDetails>>()
    /**
     * Loading starts true, so the screen shows it until the presenter's first load finishes.
     */
    private val loadingRelay = BehaviorRelay.createDefault(true)
    /**
     * There is no default here; the presenter sets the first mode in its constructor.
     */
    private val editStateRelay = BehaviorRelay.create<VehicleEditState>()
    /**
     * A publish relay replays nothing, so an error sent while nobody subscribes is lost. Its
     * values are string resource ids.
     */
    private val saveErrorRelay = PublishRelay.create<Int>()

    /** The vehicle as loaded (or, when adding, as it starts); edits stay in the screen's fields. */
    fun vehicleDetails(): Observable<UserVehicleDetails> = vehicleDetailsRelay

    fun vehicleDetailsUpdated(): Consumer<UserVehicleDetails> = vehicleDetailsRelay

    fun connectorTypes(): Observable<List<ConnectorType>> = connectorTypesRelay

    fun connectorTypesUpdated(): Consumer<List<ConnectorType>> = connectorTypesRelay

    fun modelVersions(): Observable<List<VehicleDetails>> = modelVersionsRelay

    fun modelVersionsUpdated(): Consumer<List<VehicleDetails>> = modelVersionsRelay

    fun loading(): Observable<Boolean> = loadingRelay

    fun loadingUpdated(): Consumer<Boolean> = loadingRelay

    fun editState(): Observable<VehicleEditState> = editStateRelay

    fun editStateUpdated(): Consumer<VehicleEditState> = editStateRelay

    /** The text of a failed save or delete. */
    fun saveError(): Observable<Int> = saveErrorRelay

    fun saveErrorUpdated(): Consumer<Int> = saveErrorRelay
}
