/*
 * Tops up a wallet through a provider's web flow. After the deposit, the card page's address is
 * checked and the web view must move on to the bank confirmation page. With the backend's payments
 * flag set, the bank step completes and the balance grows by the deposit.
 */
package com.nordanex.thor.screens.payment

import com.nordanex.thor.R
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaController
import com.nordanex.thor.screens.payment.wallet.WalletController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PayuRussiaTest : PaymentTest() {

    @Test
    fun payuTakesTheCardAndTheBankConfirmsTheDeposit() {
        openWallet("pavel@example.com")
        tap("Top up")
        type(R.id.et_amount, "20")
        tap("Deposit")

        assertEquals("http://localhost:18080/payuru/payuru.aspx", payuCardPageGivesItsToken())
        assertTrue(shadowOf((screen as PayuRussiaController).webView).lastLoadedUrl.startsWith("http://localhost:18080/payuru/3ds.aspx"))

        payments.paid = true
        payuBankAuthorises()
        assertTrue(screen is WalletController)
        assertTrue("The deposit was added to your wallet" in texts())
        // The exact 20.0 after depositing 20 means this user's balance started at zero.
        assertEquals(20.0, payments.of(backend.state.accounts.first { it.user.username == "pavel@example.com" }).balance, 0.0)
    }
}
