/*
 * Checks the wallet screen and its top-up flow for users on different providers. The wallet shows
 * the balance, the subscription and the cards. The deposit form enforces a minimum and maximum, or
 * only preset amounts, before handing off to the provider. Every provider step here fails, whether
 * through a drop-in error, a result code or a refused saved card, so the balance is checked to
 * stay unchanged. The deposit button ignores repeat taps for a second, so simulated time is passed
 * between attempts.
 */
package com.nordanex.thor.screens.payment

import com.nordanex.thor.R
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import com.nordanex.thor.screens.payment.wallet.WalletController
import com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WalletTest : PaymentTest() {

    @Test
    fun theWalletShowsTheBalanceAndTheSubscription() {
        openWallet()

        assertTrue(screen is WalletController)
        assertTrue(texts().containsAll(listOf("Balance", "12.50 EUR", "Charge Flex", "Top up", "Visa", "Add card")))
        tap("Subscription")
        assertTrue(texts().containsAll(listOf("Charge Flex", "AC charging at 0.39 EUR/kWh", "DC charging at 0.59 EUR/kWh")))
    }

    @Test
    fun aDepositMustKeepToTheLimitsAndTheUnpaidDropInShowsTheError() {
        openWallet()
        tap("Top up")
        assertTrue(screen is WalletDepositController)
        // The form shows the current balance and the allowed range, and the next attempts test
        // that range from both sides.
        assertTrue(texts().containsAll(listOf("12.50 EUR", "10 – 50 EUR")))

        type(R.id.et_amount, "5")
        tap("Deposit")
        assertTrue("The smallest deposit is 10" in texts())
        // The button takes no second tap for a second.
        passTime(1000)
        type(R.id.et_amount, "60")
        tap("Deposit")
        assertTrue("The largest deposit is 50" in texts())

        passTime(1000)
        type(R.id.et_amount, "20")
        tap("Deposit")
        dropInFails()
        assertTrue("Something went wrong" in texts())
        // The failed drop-in leaves the seeded balance of 12.50 that was shown earlier.
        assertEquals(12.5, payments.of(backend.state.accounts[0]).balance, 0.0)
    }

    @Test
    fun eserviceTopsUpOnItsPageAndItsResultIsShown() {
        openWallet("emil@example.com")
        tap("Top up")
        type(R.id.et_amount, "20")
        tap("Deposit")

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CardActivity::class.java.name, started.intent.component?.className)
        // The purchase type and amount go into the provider page's URL; the typed 20 is sent as
        // 20.0.
        assertTrue(started.intent.getStringExtra(CardActivity.URL_KEY)!!.startsWith("http://localhost:18080/eservice/pay.html?purchaseTypeId=2&amount=20.0"))
        // EService's "payment failed".
        shadowOf(activity).receiveResult(started.intent, 3, null)
        settle()
        assertTrue("Something went wrong" in texts())
        assertTrue(screen is WalletDepositController)
    }

    @Test
    fun theAddCardRowStartsTheProvidersFlow() {
        openWallet()
        // The row opens the cards list and starts the provider's add flow straight away, with no
        // tap on the add button.
        tap("Add card")

        assertTrue(screen is CardsListController)
        dropInFails()
    }

    @Test
    fun aWalletAccountsAddCardAndTopUpStartTheDropIn() {
        openWallet("mara@example.com")
        tap("Add card")
        dropInFails()

        // back returns to the wallet, so the top-up path starts from there.
        back()
        tap("Top up")
        type(R.id.et_amount, "20")
        tap("Deposit")
        dropInFails()
    }

    @Test
    fun withoutCustomAmountsOnlyThePresetsAreTaken() {
        openWallet("cara@example.com")
        tap("Top up")
        // 15 is not one of this user's preset amounts, so the deposit is refused locally.
        type(R.id.et_amount, "15")
        tap("Deposit")
        assertTrue("Choose one of the amounts shown" in texts())

        // Cardcom pays with a saved card, which the unpaid provider refuses.
        passTime(1000)
        type(R.id.et_amount, "20")
        tap("Deposit")
        tap("Visa")
        assertTrue("Something went wrong" in texts())
    }
}
