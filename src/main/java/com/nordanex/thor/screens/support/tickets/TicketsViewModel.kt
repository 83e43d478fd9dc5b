package com.nordanex.thor.screens.support.tickets

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseViewModel
import com.nordanex.thor.di.ScreenScope
import javax.inject.Inject

/**
 * The tickets page's state. Its error is a string to show in place of the list, -1 for none.
 */
@ScreenScope
class TicketsViewModel @Inject constructor() : BaseViewModel(R.string.error_loading_tickets)
