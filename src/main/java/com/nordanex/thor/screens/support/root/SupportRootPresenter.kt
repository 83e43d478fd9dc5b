/*
 * Reads the count of unread support messages into the view model, and answers the add button with
 * either the chat service's window or the add-ticket screen.
 */
package com.nordanex.thor.screens.support.root

import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.settings.Settings
import com.zoho.salesiqembed.ZohoSalesIQ
import javax.inject.Inject
import timber.log.Timber

/**
 * Keeps the unread counter of the support screen and opens a new ticket, or the chat where
 * support is the chat service.
 */
@ScreenScope
class SupportRootPresenter @Inject constructor(
    private val privateRepository: DuskyPrivateRepository,
    private val viewModel: SupportRootViewModel,
    private val screenNavigator: ScreenNavigator,
    private val settings: Settings,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * Each call adds a new subscription to the screen's disposable manager; an error is only
     * logged, so the relay keeps showing the last count it held.
     */
    fun refreshCounter() {
        disposableManager.add(
            privateRepository.getSupportUnreadMessagesCount()
                .subscribe(viewModel.unreadMessagesUpdated(), Timber::e)
        )
    }

    fun onAddTicketClicked() {
        // With the chat setting on, only the chat window opens and no ticket screen is pushed.
        if (settings.isZohoSalesIqEnabled) ZohoSalesIQ.Chat.show() else screenNavigator.goToAddSupportTicket(null)
    }
}
