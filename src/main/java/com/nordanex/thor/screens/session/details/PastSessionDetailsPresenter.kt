/*
 * Subscribes to the repository's session lookup in its constructor and pushes either the session
 * or the error into the view model. The subscription is handed to the screen's disposable manager.
 * Both click handlers act only on the arguments passed in and read no loaded state.
 */
package com.nordanex.thor.screens.session.details

import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.bodies.support.AddTicketMetadata
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.model.enums.SupportCategoriesEnum
import com.nordanex.thor.model.sessions.PastSessionDetails
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.downloaders.InvoiceDownloader
import javax.inject.Inject
import javax.inject.Named

/**
 * Loads the session once per screen; a dispute opens a support ticket about the session.
 */
@ScreenScope
class PastSessionDetailsPresenter @Inject constructor(
    @Named(SESSION_ID) sessionId: Long,
    privateRepository: DuskyPrivateRepository,
    viewModel: PastSessionDetailsViewModel,
    @ForScreen disposableManager: DisposableManager,
    private val screenNavigator: ScreenNavigator,
    private val invoiceDownloader: InvoiceDownloader
) {

    init {
        // doOnEvent runs on both success and error before the result reaches the view model, so
        // the loading flag turns off whichever path is taken.
        disposableManager.add(
            privateRepository.getPastSessionDetails(sessionId)
                .doOnEvent { _, _ -> viewModel.loadingUpdated().accept(false) }
                .subscribe(viewModel.sessionLoaded(), viewModel.onError())
        )
    }

    fun onDisputeClicked(locationId: Long, sessionId: Long) {
        screenNavigator.goToAddSupportTicket(
            NavigateToAddTicketBody("", SupportCategoriesEnum.PAYMENT_ISSUES, AddTicketMetadata(chargingSession = sessionId))
        )
    }

    fun onInvoiceDownloadClicked(session: PastSessionDetails) {
        // Returns without downloading if the invoice id, year or number is null. For example, a
        // session with an id and year but no number does nothing.
        val id = session.invoiceId ?: return
        invoiceDownloader.download(id, session.invoiceYear ?: return, session.invoiceNumber ?: return)
    }

    companion object {
        const val SESSION_ID = "session_id"
    }
}
