/*
 * A list row with a text resource and a drawable, keyed by a caller-chosen id; all instances
 * return the same render key.
 */
package com.nordanex.thor.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.kokaba.poweradapter.item.RecyclerItem

class ListNavigationItem(
    internal val id: Long,
    @StringRes val textRes: Int,
    @DrawableRes val src: Int
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "ListNavigationItem"
}
