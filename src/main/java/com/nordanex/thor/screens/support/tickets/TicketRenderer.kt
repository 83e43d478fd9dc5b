/*
 * Draws one ticket row per Ticket item in the tickets list from a shared title, description and
 * arrow layout. The title is bold only while the status is NEW_RESPONSE, and the description is
 * the localised creation date. A tap hands the ticket to the tickets presenter.
 */
package com.nordanex.thor.screens.support.tickets

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.enums.SupportTicketStatusEnum
import com.nordanex.thor.model.support.Ticket
import com.kokaba.poweradapter.item.ItemRenderer
import javax.inject.Inject
import javax.inject.Provider

/**
 * Renders ticket rows: the title, bold while support's answer is unread, and the date. A tap
 * opens the ticket.
 */
class TicketRenderer @Inject constructor(
    private val presenter: Provider<TicketsPresenter>,
    private val localisationService: LocalisationService
) : ItemRenderer<Ticket> {

    /**
     * attachToRoot is false because the list adds the row itself.
     */
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layoutRes(), parent, false)

    override fun render(itemView: View, item: Ticket) {
        itemView.findViewById<TextView>(R.id.tv_title).apply {
            text = item.title
            // The typeface is set on every render, not only the bold case, because a recycled row
            // may still be bold from an earlier ticket.
            setTypeface(null, if (item.status == SupportTicketStatusEnum.NEW_RESPONSE) Typeface.BOLD else Typeface.NORMAL)
        }
        itemView.findViewById<TextView>(R.id.tv_desc).text = localisationService.formatTemplateDate(item.createdAt)
        // The presenter is fetched through a Provider at tap time, so it is not created when the
        // renderer is built.
        itemView.setOnClickListener { presenter.get().onTicketClicked(item) }
    }

    override fun layoutRes() = R.layout.list_item_title_desc_arrow
}
