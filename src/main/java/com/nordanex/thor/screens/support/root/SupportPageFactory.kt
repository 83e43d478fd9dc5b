package com.nordanex.thor.screens.support.root

import android.content.Context
import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.pager.PageFactory
import com.nordanex.thor.screens.support.tickets.TicketsController
import com.nordanex.thor.screens.web.WebViewController
import com.nordanex.thor.screens.web.WebViewInitObject
import javax.inject.Inject

/**
 * The pages of the support screen: the helpdesk page, then the user's tickets. With external
 * support the helpdesk page is the external link, alone.
 */
class SupportPageFactory @Inject constructor(
    private val context: Context,
    private val initObj: SupportRootInitObj
) : PageFactory {

    private val hasExternalSupport get() = initObj.hasExternalSupport && initObj.externalSupportLink.isNotEmpty()

    override fun get(position: Int): Controller = when (position) {
        0 -> WebViewController.newInstance(WebViewInitObject(
            if (hasExternalSupport) initObj.externalSupportLink else context.getString(R.string.url_helpdesk)))
        else -> TicketsController.newInstance()
    }

    override fun getSize(): Int = if (hasExternalSupport) 1 else 2

    override fun getTitleResourceId(position: Int): Int = if (position == 0) R.string.nav_support else R.string.nav_tickets
}
