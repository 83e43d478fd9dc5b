/*
 * Inflates the tip page from the layout that layoutRes names and fills it for each item. render
 * looks the views up by ID every time, since a page view can be reused for another tip.
 */
package com.nordanex.thor.screens.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.model.OnboardingTip
import com.nordanex.thor.util.GlideApp
import com.kokaba.poweradapter.item.ItemRenderer
import javax.inject.Inject

/**
 * Renders one tip as a whole page of the tips pager: its image, title and description.
 */
class OnboardingTipRenderer @Inject constructor() : ItemRenderer<OnboardingTip> {

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)

    override fun render(itemView: View, item: OnboardingTip) {
        val image = itemView.findViewById<ImageView>(R.id.iv_image)
        // Glide fits the whole image inside the view; passing the view to with() ties the request
        // to that view.
        GlideApp.with(image).load(item.image).fitCenter().into(image)
        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        itemView.findViewById<TextView>(R.id.tv_description).text = item.description
    }

    override fun layoutRes(): Int = R.layout.list_item_onboarding_tip
}
