package com.nordanex.thor.views.generic_list_items

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.kokaba.poweradapter.item.RecyclerItem

/**
 * A title row of a list: the text, or the translation of textRes, in the text appearance
 * styleRes when given.
 */
data class ListItemTitle(
    private val id: Long,
    val text: String? = null,
    @StringRes val textRes: Int? = null,
    @StyleRes val styleRes: Int? = null
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "ListItemTitle"
}
