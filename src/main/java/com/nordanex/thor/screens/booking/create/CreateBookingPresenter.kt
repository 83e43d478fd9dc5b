package com.nordanex.thor.screens.booking.create

import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Keeps the booking's time window valid: it starts in the future and ends after it starts, within a
 * day. Booking saves a new booking or the edited one.
 */
@ScreenScope
class CreateBookingPresenter @Inject constructor(
    private val data: CreateBookingData,
    private val viewModel: CreateBookingViewModel,
    private val privateRepository: DuskyPrivateRepository,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) {

    init {
        // A new booking starts at the next quarter hour and lasts an hour.
        val from = data.plannedFrom ?: ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS)
            .plusMinutes((ZonedDateTime.now().minute / 15 + 1) * 15L)
        viewModel.timeUpdated().accept(CreateBookingViewModel.BookingTime(from, data.plannedTo ?: from.plusHours(1)))
    }

    /**
     * A start time already past is taken for tomorrow, and the window keeps its length; an end time
     * not after the start is taken for the next day.
     */
    fun onTimeSelected(time: ZonedDateTime, isArrival: Boolean) {
        val current = viewModel.currentTime
        val window = if (isArrival) {
            val now = ZonedDateTime.now()
            var from = now.withHour(time.hour).withMinute(time.minute).truncatedTo(ChronoUnit.MINUTES)
            if (from.isBefore(now)) from = from.plusDays(1)
            CreateBookingViewModel.BookingTime(from, from.plus(Duration.between(current.from, current.to)))
        } else {
            var to = current.from.withHour(time.hour).withMinute(time.minute)
            if (!to.isAfter(current.from)) to = to.plusDays(1)
            CreateBookingViewModel.BookingTime(current.from, to)
        }
        viewModel.timeUpdated().accept(window)
    }

    fun onActionClicked(evse: String, from: ZonedDateTime, to: ZonedDateTime) {
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        val request = if (data.isEdit()) privateRepository.updateBooking(data.bookingId!!, data.connectorId!!, from, to)
        else privateRepository.createBooking(evse, from, to)
        disposableManager.add(
            request.observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result.isSuccess) {
                        activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                        viewModel.timeUpdated().accept(CreateBookingViewModel.BookingTime(from, to, true))
                        // The screen hears the booked window on the main thread's next turn; it
                        // leaves after that, so that its listener is told.
                        AndroidSchedulers.mainThread().scheduleDirect {
                            screenNavigator.pop()
                            // A new booking is shown among the user's bookings.
                            if (!data.isEdit()) screenNavigator.goToBookingsList()
                        }
                    } else {
                        activityViewModel.onPopupChanged().accept(
                            result.error?.message?.let { Popup(PopupType.ERROR, it) } ?: Popup.GENERAL_ERROR
                        )
                    }
                }
        )
    }
}
