package com.nordanex.thor.model.recycler_items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.kokaba.poweradapter.item.RecyclerItem

/**
 * Stands in for the items of an empty list: a text (or a string id) and an image.
 */
class EmptyListItem(
    internal val id: Long,
    val message: String?,
    @DrawableRes val src: Int?,
    @StringRes val messageRes: Int?
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "EmptyListItem"
}
