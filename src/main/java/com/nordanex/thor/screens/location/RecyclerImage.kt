/*
 * A photo URL as a list item with its own id.
 */
package com.nordanex.thor.screens.location

import com.kokaba.poweradapter.item.RecyclerItem

class RecyclerImage(private val id: Long, val url: String) : RecyclerItem {
    override fun getId(): Long = id

    override fun renderKey(): String = "RecyclerImage"
}
