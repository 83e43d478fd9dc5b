/*
 * Covers the past charging sessions: their grouping by month, a session's costs and invoice
 * download, disputing a session, and the unpaid-invoice subscription. The @Before method signs in
 * before launching, so MainActivity starts already holding a token and the drawer offers Sessions.
 */
package com.nordanex.thor.screens.session

import android.app.DownloadManager
import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.screens.session.root.PastSessionsRootController
import com.nordanex.thor.screens.support.tickets.add.AddTicketController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PastSessionsTest : AppTest() {

    @Before
    fun openSessions() {
        signIn()
        launch()
        openDrawer()
        tap("Sessions")
    }

    @Test
    fun theSessionsAreListedNewestFirstUnderTheirMonths() {
        val shown = texts()
        val order = listOf("MARCH 2024", "Harbour Square", "Old Town Garage", "FEBRUARY 2024")
        assertTrue(shown.toString(), order.all { it in shown })
        // Sorting the expected labels by where they appear reproduces the list only if they appear
        // in that order; were the February header shown above March, the sorted list would start
        // with it and differ.
        assertEquals(order, order.sortedBy { shown.indexOf(it) })
        assertTrue("Invoices" in shown)
    }

    @Test
    fun leavingTheSessionsLeavesNothingWatchingForUnpaidInvoices() {
        // The relay is cast so that hasObservers can be read; leaving the screen has to drop the
        // subscription, or the relay would still report an observer.
        val unpaid = (screen as PastSessionsRootController).paymentRepository.invoiceWarningObservable() as BehaviorRelay<*>
        assertTrue(unpaid.hasObservers())
        back()
        assertFalse(unpaid.hasObservers())
    }

    @Test
    fun aSessionShowsItsCostsAndDownloadsItsInvoice() {
        // The last "Harbour Square" is February's session, billed on invoice 5001.
        tap("Harbour Square")
        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Harbour Square", "Harbour Square 1, 10000 Portville", "8.90 EUR")))

        tap("Invoice")
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Robolectric's DownloadManager shadow records the enqueued requests, and request 0 is the
        // first one, whose URI must end in the invoice's PDF path.
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith("invoices/5001/pdf"))
    }

    @Test
    fun disputingASessionOpensATicketAboutIt() {
        tap("Old Town Garage")
        assertTrue(texts().contains("Free"))

        tap("Dispute")
        val body = screen.args.getParcelable<NavigateToAddTicketBody>(AddTicketController.ADD_TICKET_DATA_KEY)!!
        assertTrue(screen is AddTicketController)
        // The ticket screen receives the disputed session's id, 102, in its arguments' metadata.
        assertEquals(102L, body.metadata?.chargingSession)
    }
}
