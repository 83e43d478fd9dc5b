/*
 * Renders a location's title and address in a row and reports taps to a LocationSelectedListener.
 * render stores the location in the view's tag, and the click listener set once in createView
 * reads that tag back, so a recycled row reports the location it last rendered.
 */
package com.nordanex.thor.screens.home.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.kokaba.poweradapter.item.ItemRenderer
import com.nordanex.thor.R
import com.nordanex.thor.databinding.ListItemTitleDescArrowBinding
import com.nordanex.thor.model.Location
import javax.inject.Inject
import javax.inject.Provider

/**
 * A location's name and address in a short list; a tap selects it.
 */
class LocationRowRenderer @Inject constructor(private val listener: Provider<LocationSelectedListener>) : ItemRenderer<Location> {

    interface LocationSelectedListener {
        fun onLocationSelected(location: Location)
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)
        // The listener is fetched from the Provider once for each created view, not once for each
        // tap.
        val listener = listener.get()
        // A tap before the first render finds no Location in the tag and is ignored.
        view.setOnClickListener { (view.tag as? Location)?.let(listener::onLocationSelected) }
        return view
    }

    override fun render(itemView: View, item: Location) {
        itemView.tag = item
        val binding = ListItemTitleDescArrowBinding.bind(itemView)
        binding.tvTitle.text = item.title
        binding.tvDesc.text = item.address
    }

    override fun layoutRes() = R.layout.list_item_title_desc_arrow
}
