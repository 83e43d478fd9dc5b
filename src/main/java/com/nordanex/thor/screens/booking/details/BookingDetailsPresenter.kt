/*
 * Turns the details screen's actions into repository calls and navigation for the one booking it
 * was given. Each request is added to the screen's DisposableManager and observed on the main
 * thread; failures are logged and shown as an error popup. The booking field is replaced after an
 * edit, so a later edit starts from the saved times. poisLoaded keeps the points of interest to
 * one load as long as that load succeeds.
 */
package com.nordanex.thor.screens.booking.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.location.LocationRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.booking.Booking
import com.nordanex.thor.screens.booking.create.CreateBookingController
import com.nordanex.thor.screens.booking.create.CreateBookingData
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.settings.Settings
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * Acts on one booking: deletes it, starts charging at its connector, edits its times, navigates to
 * its location. The location's points of interest load when its sheet is first expanded.
 */
@ScreenScope
class BookingDetailsPresenter @Inject constructor(
    private var booking: Booking,
    private val privateRepository: DuskyPrivateRepository,
    private val locationRepository: LocationRepository,
    private val poisDataSource: RecyclerDataSource,
    private val settings: Settings,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    private val activity: Activity,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * Set before the request starts, so repeated expansions do not fetch again. A failed load
     * resets it, so the next expansion retries.
     */
    private var poisLoaded = false

    fun onCancelClicked() {
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposableManager.add(
            privateRepository.deleteBooking(booking.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                    // After a delete the screen leaves, since its booking is gone.
                    screenNavigator.pop()
                }, {
                    Timber.e(it)
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    /**
     * Shows no loading popup; only a failure shows one. On success the start-charging screen opens
     * with the connector data.
     */
    fun onChargeClicked() {
        // The booked connector, as the backend finds it by its EVSE code.
        disposableManager.add(
            privateRepository.getConnectorData(booking.evse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ screenNavigator.goToStartCharging(it) }, {
                    Timber.e(it)
                    activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    /**
     * Passing the booking's id and connector makes the booking screen edit this booking rather
     * than create one, since CreateBookingData.isEdit checks the id.
     */
    fun onEditClicked(listener: CreateBookingController.BookingChangedListener) {
        screenNavigator.goToCreateBooking(
            CreateBookingData(booking.evse, booking.id, booking.connectorId, booking.from, booking.to), listener
        )
    }

    fun onNavigateClicked() {
        // Hands a geo URI, centred and searched at the booking's coordinates, e.g.
        // geo:44.43,26.10?q=44.43,26.10, to whatever map app handles it. If none is installed,
        // startActivity throws.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:${booking.latitude},${booking.longitude}?q=${booking.latitude},${booking.longitude}")))
    }

    fun bottomSheetStateChanged(expanded: Boolean) {
        if (expanded && !poisLoaded) {
            poisLoaded = true
            // Loads one page of points of interest, settings.itemsPerPage long, into the list's
            // data source.
            disposableManager.add(
                locationRepository.getLocationPointsOfInterest(booking.locationId, settings.itemsPerPage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ poisDataSource.setData(it.content) }, {
                        Timber.e(it)
                        poisLoaded = false
                    })
            )
        }
    }

    /** The edited booking's new times, for the next edit. */
    fun onBookingChanged(from: ZonedDateTime, to: ZonedDateTime) {
        // Only the times change; id, connector and location stay, so the next onEditClicked passes
        // the saved window.
        booking = booking.copy(from = from, to = to)
    }
}
