/*
 * Inflates list_item_title_desc_arrow rows for points of interest, fills the title and simplified
 * address, and sends row taps to the listener.
 */
package com.nordanex.thor.screens.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.kokaba.poweradapter.item.ItemRenderer
import com.nordanex.thor.R
import com.nordanex.thor.databinding.ListItemTitleDescArrowBinding
import com.nordanex.thor.model.Poi
import javax.inject.Inject
import javax.inject.Provider

/**
 * A point of interest near the location: its name and address; a tap opens it.
 */
class PoiRenderer @Inject constructor(private val listener: Provider<PoiListener>) : ItemRenderer<Poi> {

    interface PoiListener {
        fun onPoiClicked(poi: Poi)
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        val listener = listener.get()
        // The listener is set once per view and reads the Poi from the tag, so a reused row opens
        // the point it was last rendered with. Before the first render the tag holds no Poi, and a
        // tap does nothing.
        view.setOnClickListener { (view.tag as? Poi)?.let(listener::onPoiClicked) }
        return view
    }

    override fun render(itemView: View, item: Poi) {
        itemView.tag = item
        val binding = ListItemTitleDescArrowBinding.bind(itemView)
        binding.tvTitle.text = item.title
        binding.tvDesc.text = item.address.simplified
    }

    override fun layoutRes() = R.layout.list_item_title_desc_arrow
}
