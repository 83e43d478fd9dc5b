/*
 * Adapts the invoice endpoint to CrudRepository: each get sends a fresh request on the network
 * scheduler, and the other operations do nothing.
 */
package com.nordanex.thor.data.payment

import com.kokaba.poweradapter.item.RecyclerItem
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester
import com.nordanex.thor.util.CrudRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

/** The user's invoices, newest first, a page at a time; nothing is kept between pages. */
class InvoiceRepository @Inject constructor(
    @param:Named("network_scheduler") private val scheduler: Scheduler,
    private val requesterProvider: Provider<DuskyPrivateRequester>
) : CrudRepository<RecyclerItem> {

    /**
     * The explicit type argument widens the page's content to List<RecyclerItem>, which needs each
     * invoice to be a RecyclerItem.
     */
    override fun get(pageSize: Int, page: Int): Single<List<RecyclerItem>> =
        requesterProvider.get().getInvoices(pageSize, page).map<List<RecyclerItem>> { it.content }.subscribeOn(scheduler)

    /**
     * Nothing is cached, so there is nothing to clean or update in place.
     */
    override fun clean() = Unit

    override fun updateItem(item: RecyclerItem) = Unit
}
