/*
 * Wraps a connector type as a list row, and its connector type id doubles as the row's id.
 */
package com.nordanex.thor.model

import com.kokaba.poweradapter.item.RecyclerItem

/**
 * A connector type in the filters list.
 */
class ConnectorTypeRecyclerItem(
    val connectorTypeId: Int,
    val plugName: String,
    private val compatible: CompatibleConnectorEnum
) : RecyclerItem {
    /**
     * Returns the four-way compatibility value rather than a Boolean, so callers can tell the
     * cable and adapter cases apart.
     */
    fun isCompatible(): CompatibleConnectorEnum = compatible

    override fun getId(): Long = connectorTypeId.toLong()

    override fun renderKey(): String = "ConnectorTypeRecyclerItem"
}
