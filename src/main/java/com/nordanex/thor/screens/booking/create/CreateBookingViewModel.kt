/*
 * Holds the booking screen's state in relays that replay their latest value to each new
 * subscriber. One holds the chosen time window, the other whether an existing booking is being
 * edited.
 */
package com.nordanex.thor.screens.booking.create

import com.nordanex.thor.di.ScreenScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

@ScreenScope
class CreateBookingViewModel @Inject constructor(data: CreateBookingData) {

    /** The chosen time window; complete once it is booked. */
    data class BookingTime(val from: ZonedDateTime, val to: ZonedDateTime, val complete: Boolean = false)

    private val timeRelay = BehaviorRelay.create<BookingTime>()
    private val isEditRelay = BehaviorRelay.createDefault(data.isEdit())

    fun time(): Observable<BookingTime> = timeRelay

    fun timeUpdated(): Consumer<BookingTime> = timeRelay

    /**
     * Throws if read before any window is set. CreateBookingPresenter sets one while it is
     * created.
     */
    internal val currentTime: BookingTime get() = timeRelay.value!!

    fun isEdit(): Observable<Boolean> = isEditRelay
}
