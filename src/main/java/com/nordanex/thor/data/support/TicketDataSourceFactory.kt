/*
 * Supplies the paging library with data sources for the support ticket list. Each source is a
 * CrudPagedRecyclerDataSourceWithDateSeparator over the injected repository, with the no-tickets
 * icon and text for an empty list.
 */
package com.nordanex.thor.data.support

import androidx.paging.DataSource
import com.nordanex.thor.R
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.support.Ticket
import com.nordanex.thor.util.CrudPagedRecyclerDataSourceWithDateSeparator
import com.nordanex.thor.util.CrudRepository
import com.kokaba.poweradapter.item.RecyclerItem
import javax.inject.Inject

/**
 * Pages of the user's support tickets, newest first, with a separator for each month.
 */
class TicketDataSourceFactory @Inject constructor(
    @ForScreen private val disposableManager: DisposableManager,
    private val ticketRepository: CrudRepository<RecyclerItem>,
    private val localisationService: LocalisationService
) : DataSource.Factory<Long, RecyclerItem>() {

    /**
     * Every call builds a new source, but all of them share one repository and its cached pages.
     * The lambda gives a Ticket's createdAt for date separators and null for any item that is not
     * a Ticket.
     */
    override fun create(): DataSource<Long, RecyclerItem> =
        CrudPagedRecyclerDataSourceWithDateSeparator(
            disposableManager, ticketRepository, R.drawable.ic_no_tickets, R.string.no_tickets,
            localisationService, { (it as? Ticket)?.createdAt }
        )
}
