package com.nordanex.thor.screens.session.list

import com.kokaba.poweradapter.item.RecyclerItem

/**
 * A text row between the items of a list: a month ("MARCH 2024") or the list's header.
 */
class ListTextSeparator(
    internal val id: Long,
    val title: String,
    val isHeader: Boolean
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "ListTextSeparator"
}
