/*
 * Recycler row for a UI language choice: its culture code, name and whether it is selected.
 */
package com.nordanex.thor.model.translations

import com.kokaba.poweradapter.item.RecyclerItem

class UiCultureRecyclerItem(
    internal val id: Long,
    val culture: String,
    val name: String,
    val isSelected: Boolean
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "UiCultureRecyclerItem"
}
