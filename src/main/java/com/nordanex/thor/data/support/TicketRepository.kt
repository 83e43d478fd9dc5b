/*
 * Serves pages of support tickets to the paged list and caches each page in memory under its
 * (pageSize, page) key, so a repeated request skips the network. After a fetched page is stored,
 * the view model's dataLoaded action runs. A failure goes to the view model's error handler and is
 * not cached, so the next request tries again. clean empties the cache, and updateItem patches
 * matching items in the cached pages.
 */
package com.nordanex.thor.data.support

import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.screens.support.tickets.TicketsViewModel
import com.nordanex.thor.util.CrudRepository
import com.kokaba.poweradapter.item.RecyclerItem
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Named

/**
 * The user's support tickets, page by page, kept until cleaned. A failed page shows the list's
 * error.
 */
@ScreenScope
class TicketRepository @Inject constructor(
    private val requester: DuskyPrivateRequester,
    @Named("network_scheduler") private val scheduler: Scheduler,
    private val viewModel: TicketsViewModel
) : CrudRepository<RecyclerItem> {

    /**
     * A ConcurrentHashMap, because pages are written on the network scheduler while reads and
     * clean may come from other threads.
     */
    private val pages = ConcurrentHashMap<Pair<Int, Int>, List<RecyclerItem>>()

    /**
     * A cached page is returned at once and does not run dataLoaded; for example, get(20, 0)
     * called twice makes one request.
     */
    override fun get(pageSize: Int, page: Int): Single<List<RecyclerItem>> =
        pages[pageSize to page]?.let { Single.just(it) }
            ?: requester.getSupportTickets(pageSize, page)
                .map<List<RecyclerItem>> { it.content }
                .doOnSuccess {
                    // The page is stored before dataLoaded runs.
                    pages[pageSize to page] = it
                    viewModel.dataLoaded().run()
                }
                .doOnError(viewModel.onError())
                .subscribeOn(scheduler)

    override fun clean() = pages.clear()

    override fun updateItem(item: RecyclerItem) {
        // Each cached page is rebuilt with every item whose id matches replaced; an id found in no
        // page changes nothing.
        pages.replaceAll { _, items -> items.map { if (it.id == item.id) item else it } }
    }
}
