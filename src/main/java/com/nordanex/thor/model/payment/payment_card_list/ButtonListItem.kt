/*
 * Recycler row for a button labelled by a string resource and identified by the given id.
 */
package com.nordanex.thor.model.payment.payment_card_list

import androidx.annotation.StringRes
import com.kokaba.poweradapter.item.RecyclerItem

class ButtonListItem(internal val id: Long, @StringRes val btnText: Int) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "ButtonListItem"
}
