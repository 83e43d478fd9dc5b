package com.nordanex.thor.screens.filters

import com.kokaba.poweradapter.item.RecyclerItem

/**
 * The row that selects the connector types of the user's vehicle.
 */
class VehicleCompatibleConnectorsSwitch(val vehicleName: String) : RecyclerItem {
    override fun getId(): Long = 0

    override fun renderKey(): String = "VehicleCompatibleConnectorsSwitch"
}
