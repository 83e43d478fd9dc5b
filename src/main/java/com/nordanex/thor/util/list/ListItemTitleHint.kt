package com.nordanex.thor.util.list

import androidx.annotation.StringRes
import com.kokaba.poweradapter.item.RecyclerItem

/**
 * A list row showing a translated hint title.
 */
data class ListItemTitleHint(
    private val id: Long,
    @StringRes val titleRes: Int
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "ListItemTitleHint"
}
