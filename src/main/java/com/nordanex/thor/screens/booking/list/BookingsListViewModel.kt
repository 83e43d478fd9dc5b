/*
 * Gives the bookings screen the shared base view model, built with the error_loading_bookings
 * string.
 */
package com.nordanex.thor.screens.booking.list

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseViewModel
import com.nordanex.thor.di.ScreenScope
import javax.inject.Inject

@ScreenScope
class BookingsListViewModel @Inject constructor() : BaseViewModel(R.string.error_loading_bookings)
