/*
 * A list row showing a section heading from a string resource, keyed by the id the caller passes.
 */
package com.nordanex.thor.model

import androidx.annotation.StringRes
import com.kokaba.poweradapter.item.RecyclerItem

class ListItemSectionTitle(internal val id: Long, @StringRes val textRes: Int) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "ListItemSectionTitle"
}
