/*
 * Builds an observable paged list of support tickets from the data source factory and hands each
 * emitted list to the recycler data source on the main thread. load() starts the stream, and
 * calling it again disposes the previous subscription and clears the ticket repository first. A
 * ticket click stores a copy marked as seen in the repository, then navigates to that ticket's
 * details.
 */
package com.nordanex.thor.screens.support.tickets

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder

import com.nordanex.thor.data.support.TicketDataSourceFactory
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.enums.SupportTicketStatusEnum
import com.nordanex.thor.model.support.Ticket
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.CrudRepository
import com.nordanex.thor.util.settings.Settings
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource
import com.kokaba.poweradapter.item.RecyclerItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

@ScreenScope
class TicketsPresenter @Inject constructor(
      private val ticketsDataSourceFactory: TicketDataSourceFactory,
      @ForScreen private val disposableManager: DisposableManager,
      private val dataSource: RecyclerPagedDataSource,
      private val screenNavigator: ScreenNavigator,
      private val viewModel: TicketsViewModel,
      private val ticketRepo: CrudRepository<RecyclerItem>,
      private val settings: Settings) {

  /**
   * Holds the current paging subscription, so a repeated load() can dispose it before building a
   * new one.
   */
  private var loadDisposable: Disposable? = null

  fun load() {
    loadDisposable?.dispose()
    ticketRepo.clean()
    // Page size and initial load hint come from settings; with placeholders on, the PagedList
    // reports its full size and leaves unloaded slots null.
    val config = PagedList.Config.Builder()
          .setPageSize(settings.itemsPerPage)
          .setInitialLoadSizeHint(settings.itemsPerPageInitial)
          .setEnablePlaceholders(true)
          .build()
    // doOnEach runs for next, error and completion alike and sits before observeOn, so the loading
    // flag clears on the emitting thread. Errors are only printed, and the subscription is also
    // handed to the screen's disposable manager.
    loadDisposable = RxPagedListBuilder(ticketsDataSourceFactory, config)
          .buildObservable()
          .doOnEach { viewModel.loadingUpdated().accept(false) }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ dataSource.setData(it) }, { it.printStackTrace() })
          .also { disposableManager.add(it) }
  }

  fun onTicketClicked(ticket: Ticket) {
    // The repository receives a copy with status SEEN_BY_USER before navigation; the passed ticket
    // itself is left unchanged.
    ticketRepo.updateItem(ticket.copy(status = SupportTicketStatusEnum.SEEN_BY_USER))
    screenNavigator.goToSupportTicketDetails(ticket.id)
  }

  fun onAddTicket() {
    screenNavigator.goToAddSupportTicket(null)
  }
}
