/*
 * Loads each photo URL into its row with Glide.
 */
package com.nordanex.thor.screens.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.kokaba.poweradapter.item.ItemRenderer
import com.nordanex.thor.R
import com.nordanex.thor.util.GlideApp
import javax.inject.Inject

/**
 * One photo of the location's photo pager.
 */
class RecyclerImageRenderer @Inject constructor() : ItemRenderer<RecyclerImage> {

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)

    override fun render(itemView: View, item: RecyclerImage) {
        // The layout's root view must itself be an ImageView, or the cast throws. Glide replaces
        // any earlier load on a reused view.
        GlideApp.with(itemView).load(item.url).into(itemView as ImageView)
    }

    override fun layoutRes() = R.layout.list_item_location_image
}
