/*
 * Wraps each switchable account as a list item keyed by its user id. Each item is rendered as a
 * single title row, and a tap asks the presenter to switch to that account.
 */
package com.nordanex.thor.screens.simple_menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.model.user.SwitchUser
import com.kokaba.poweradapter.item.ItemRenderer
import com.kokaba.poweradapter.item.RecyclerItem
import javax.inject.Inject
import javax.inject.Provider

/** An account of the switch-user dialog. */
class SwitchUserItem(val user: SwitchUser) : RecyclerItem {
    override fun getId() = user.id

    /**
     * Every item shares one render key.
     */
    override fun renderKey() = "SwitchUserItem"
}

/**
 * Renders an account by its name; a tap switches to it.
 */
class SwitchUserRenderer @Inject constructor(private val presenter: Provider<SimpleMenuPresenter>) : ItemRenderer<SwitchUserItem> {

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)

    override fun render(itemView: View, item: SwitchUserItem) {
        itemView.findViewById<TextView>(R.id.tv_title).text = item.user.name
        // The presenter is fetched from the Provider only when a row is tapped, not when the
        // renderer is built.
        itemView.setOnClickListener { presenter.get().onSwitchUserSelected(item.user.id) }
    }

    override fun layoutRes(): Int = R.layout.list_item_title
}
