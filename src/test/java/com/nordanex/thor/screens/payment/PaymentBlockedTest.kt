/*
 * Sends the local broadcast that carries a push message of type UserPaymentBlocked for an invoice
 * id, which brings up the blocked-payments message. Paying from that message with a saved card,
 * once the backend allows payments, returns to the main menu and marks the user's only invoice
 * paid.
 */
package com.nordanex.thor.screens.payment

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentBlockedTest : PaymentTest() {

    @Test
    fun theBlockedAccountsInvoiceIsPaidFromTheMessage() {
        openWallet("cara@example.com")
        val data = Bundle().apply {
            putString("MessageType", "UserPaymentBlocked")
            putString("InvoiceId", "40")
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("showNotificationIntent").putExtra("data", data))
        settle()
        assertTrue("Payments blocked" in texts())

        tap("Pay now")
        // The flag is set after Pay now and before a card is chosen, because the charge happens
        // when the card is chosen.
        payments.paid = true
        tap("Visa")
        assertTrue(screen is SimpleMenuController)
        assertTrue("Done" in texts())
        assertTrue(payments.of(backend.state.accounts.first { it.user.username == "cara@example.com" }).invoices.single().isPaid)
    }
}
