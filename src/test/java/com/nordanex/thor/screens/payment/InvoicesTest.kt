/*
 * Checks the invoices tab of past sessions for two users on different providers. Login goes
 * straight through the auth repository instead of the form, and the drawer then leads to the tab.
 * One test downloads an invoice PDF through the system download manager and then fails the drop-in
 * payment. The other pays with a chosen saved card once the backend's payments flag allows it.
 */
package com.nordanex.thor.screens.payment

import android.app.DownloadManager
import android.content.Context
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class InvoicesTest : PaymentTest() {

    /** The invoices tab of the past sessions, from the drawer. */
    private fun openInvoices(user: String) {
        launch()
        // blockingGet waits for the login to finish, so the session exists before the drawer is
        // opened.
        app.component.authRepository().login(user, "charge-2024").blockingGet()
        settle()
        openDrawer()
        tap("Sessions")
        tap("Invoices")
    }

    @Test
    fun anInvoiceIsDownloadedAndPaidWithTheDropIn() {
        openInvoices("anna@example.com")
        assertTrue(texts().toString() + screen, texts().containsAll(listOf("2024/0042", "Not paid", "2024/0041", "Paid")))

        // The download button is looked up in the parent of the invoice number's view, so the
        // button on that invoice's row is the one tapped.
        tap(find("2024/0042").let { (it.parent as android.view.View).findViewById<android.view.View>(com.nordanex.thor.R.id.btn_download) })
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The request's URI is the backend's PDF address for the invoice with id 5003.
        assertEquals("http://localhost:18080/thor/api/v1/invoices/5003/pdf", shadowOf(downloads.getRequest(0)).uri.toString())

        tap("Pay now")
        dropInFails()
        assertTrue("Not paid" in texts())
    }

    @Test
    fun anInvoiceIsPaidWithAChosenCard() {
        openInvoices("cara@example.com")
        tap("Pay now")
        assertTrue(screen is CardsListController)
        tap("Visa")
        // While payments are unpaid, the charge on the chosen card is refused and the error shows.
        assertTrue("Something went wrong" in texts())

        payments.paid = true
        tap("Pay now")
        tap("Visa")
        assertTrue(texts().toString(), "Paid" in texts())
        // single also checks that this user has exactly one invoice.
        assertTrue(payments.of(backend.state.accounts.first { it.user.username == "cara@example.com" }).invoices.single().isPaid)
    }
}
