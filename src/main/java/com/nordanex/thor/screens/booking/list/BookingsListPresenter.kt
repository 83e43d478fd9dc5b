/*
 * Loads the user's bookings into the screen's data source as soon as the presenter is created, and
 * again whenever loadBookings is called. An empty answer becomes a single info row rather than an
 * empty list. A success tells the view model the data arrived; a failure goes to the view model's
 * error handler.
 */
package com.nordanex.thor.screens.booking.list

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.booking.Booking
import com.nordanex.thor.model.recycler_items.EmptyListItem
import com.nordanex.thor.ui.ScreenNavigator
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.jakewharton.rxbinding2.view.ViewAttachEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Loads the user's bookings that have not ended yet, when the screen opens and when asked.
 */
@ScreenScope
class BookingsListPresenter @Inject constructor(
    private val privateRepository: DuskyPrivateRepository,
    private val dataSource: RecyclerDataSource,
    private val viewModel: BookingsListViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * Runs once per screen, so the first load starts when the screen is injected.
     */
    init {
        loadBookings()
    }

    /**
     * doOnSuccess runs before subscribe's handler, so dataLoaded fires before the rows are set.
     */
    fun loadBookings() {
        disposableManager.add(
            privateRepository.getBookings(false)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { viewModel.dataLoaded().run() }
                .subscribe({ bookings ->
                    dataSource.setData(bookings.ifEmpty { listOf(EmptyListItem(0, null, R.drawable.ic_info, R.string.no_bookings)) })
                }, viewModel.onError())
        )
    }

    fun onBookingClicked(booking: Booking) {
        screenNavigator.goToBookingDetails(booking)
    }
}

/** Drops an attach event; the rows need none of them. */
fun Any.ignore(event: ViewAttachEvent) {}
