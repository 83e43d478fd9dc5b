/*
 * The vehicle screen's modes: showing a saved vehicle, editing it, or adding one.
 */
package com.nordanex.thor.screens.vehicle.edit

enum class VehicleEditState {
    VIEWING,
    EDIT,
    ADDING
}
