package com.nordanex.thor.model.recycler_items

import com.nordanex.thor.model.Connector
import com.nordanex.thor.model.enums.ChargerType
import com.kokaba.poweradapter.item.RecyclerItem

/**
 * A connector of a location, with what starting or booking a charge on it needs.
 */
data class ConnectorRecyclerItem(
    val connector: Connector,
    val chargerType: ChargerType,
    val chargePointId: Long,
    val evse: String,
    val locationFriendlyCode: String,
    val roamingActorId: Long?,
    val roamingPlatformId: Long?
) : RecyclerItem {
    override fun getId(): Long = connector.id

    override fun renderKey(): String = "ConnectorRecyclerItem"
}
