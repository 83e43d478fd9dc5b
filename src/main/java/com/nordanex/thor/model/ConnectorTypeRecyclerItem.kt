package com.nordanex.thor.model

import com.kokaba.poweradapter.item.RecyclerItem

/**
 * A connector type in the filters list. id_2 is the connector type id (getId belongs to
 * RecyclerItem).
 */
class ConnectorTypeRecyclerItem(
    val id_2: Int,
    val plugName: String,
    private val compatible: CompatibleConnectorEnum
) : RecyclerItem {
    fun isCompatible(): CompatibleConnectorEnum = compatible

    override fun getId(): Long = id_2.toLong()

    override fun renderKey(): String = "ConnectorTypeRecyclerItem"
}
