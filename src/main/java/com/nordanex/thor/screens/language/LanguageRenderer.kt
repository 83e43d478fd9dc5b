/*
 * Inflates list_item_language rows and fills each with a culture's name and selection mark,
 * sending taps to the screen's presenter.
 */
package com.nordanex.thor.screens.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.model.translations.UiCultureRecyclerItem
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.kokaba.poweradapter.item.ItemRenderer
import javax.inject.Inject
import javax.inject.Provider

/**
 * Renders a language by its name, with a mark on the current one; a tap chooses it.
 */
class LanguageRenderer @Inject constructor(private val presenter: Provider<LanguagePresenter>) : ItemRenderer<UiCultureRecyclerItem> {

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)

    override fun render(itemView: View, item: UiCultureRecyclerItem) {
        itemView.findViewById<TextView>(R.id.tv_item).text = item.name
        itemView.findViewById<View>(R.id.iv_list_icon).visibilityFromBoolean(item.isSelected)
        // The presenter comes from a Provider and is fetched only on a tap. The listener is
        // replaced on each render, so a reused row chooses the culture it currently shows.
        itemView.setOnClickListener { presenter.get().onLanguageSelected(item.culture) }
    }

    override fun layoutRes(): Int = R.layout.list_item_language
}
