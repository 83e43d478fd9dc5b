package com.nordanex.thor.model.recycler_items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.kokaba.poweradapter.item.RecyclerItem

/**
 * Stands in for a list that needs a signed-in user: a text (or a string id), an image and the
 * login button.
 */
class LoginListItem(
    internal val id: Long,
    val message: String?,
    @DrawableRes val src: Int?,
    @StringRes val messageRes: Int?
) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "LoginListItem"
}
