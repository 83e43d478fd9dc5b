/*
 * Lets the vehicle row ask for its connector types; FiltersPresenter implements it.
 */
package com.nordanex.thor.screens.filters

interface VehicleCompatibleConnectorsClickedListener {
    fun onSelectCompatibleClicked()
}
