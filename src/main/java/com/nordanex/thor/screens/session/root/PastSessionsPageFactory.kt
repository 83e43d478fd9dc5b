/*
 * Position 0 maps to the sessions controller and title. Any other position, including values
 * beyond the reported size of 2, maps to the invoices controller and title. Each get call creates
 * a new controller.
 */
package com.nordanex.thor.screens.session.root

import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.pager.PageFactory
import com.nordanex.thor.screens.payment.invoices.InvoicesController
import com.nordanex.thor.screens.session.list.PastSessionsController
import javax.inject.Inject

/** The two tabs of the past sessions screen: the sessions, then the invoices. */
class PastSessionsPageFactory @Inject constructor() : PageFactory {

    override fun get(position: Int): Controller =
        if (position == 0) PastSessionsController.newInstance() else InvoicesController()

    override fun getSize() = 2

    override fun getTitleResourceId(position: Int) = if (position == 0) R.string.nav_sessions else R.string.invoices
}
