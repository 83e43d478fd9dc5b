/*
 * Gives the paging library data sources that page invoice items from the repository. Each source
 * gets the empty-list icon and text, and its subscriptions are tied to the screen's disposable
 * manager.
 */
package com.nordanex.thor.screens.payment.invoices

import androidx.paging.DataSource
import com.kokaba.poweradapter.item.RecyclerItem
import com.nordanex.thor.R
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.model.payment.Invoice
import com.nordanex.thor.util.CrudPagedRecyclerDataSourceWithDateSeparator
import com.nordanex.thor.util.CrudRepository
import javax.inject.Inject

/** Pages of the user's invoices, newest first, with a separator for each month. */
class InvoiceDataSourceFactory @Inject constructor(
    @ForScreen private val disposableManager: DisposableManager,
    private val invoiceRepository: CrudRepository<RecyclerItem>,
    private val localisationService: LocalisationService
) : DataSource.Factory<Long, RecyclerItem>() {

    /**
     * Builds a new source on each call, because the paging library asks for a fresh one after
     * invalidation. The lambda supplies the date that separators group by; an item that is not an
     * Invoice gives null.
     */
    override fun create(): DataSource<Long, RecyclerItem> =
        CrudPagedRecyclerDataSourceWithDateSeparator(
            disposableManager, invoiceRepository, R.drawable.ic_payment, R.string.no_invoices,
            localisationService, { (it as? Invoice)?.date }
        )
}
