package com.nordanex.thor.screens.payment

import com.nordanex.thor.R
import com.nordanex.thor.screens.charging.start.PaymentState
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import com.nordanex.thor.screens.payment.payment_card_details.PaymentCardDetailsController
import com.nordanex.thor.screens.web.WebViewController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CardsListTest : PaymentTest() {

    @Test
    fun aSwipedCardIsDeletedOnceItCanNoLongerBeUndone() {
        openWallet()
        tap("Payment cards")
        assertTrue(screen is CardsListController)
        assertTrue(texts().containsAll(listOf("Visa", "Mastercard", "**** **** **** 1111", "**** **** **** 4444")))

        swipe("Mastercard")
        tap("Undo")
        passTime(3000)
        assertEquals(listOf("Visa", "Mastercard"), cardsOf("anna@example.com"))
        assertTrue("Mastercard" in texts())

        swipe("Mastercard")
        assertTrue("The card was removed" in texts())
        passTime(3000)
        assertEquals(listOf("Visa"), cardsOf("anna@example.com"))
        assertFalse("Mastercard" in texts())
    }

    @Test
    fun theStarMakesACardTheDefault() {
        openWallet()
        tap("Payment cards")
        val stars = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cards_list)
        tap(stars.getChildAt(1).findViewById<android.view.View>(R.id.ib_default))

        val default = payments.of(backend.state.accounts[0]).cards.single { it.isDefault }
        assertEquals("Mastercard", default.cardholderTitle)
    }

    @Test
    fun aCardsDetailsMakeItTheDefaultAndRemoveIt() {
        openWallet()
        tap("Payment cards")
        tap("Mastercard")
        assertTrue(screen is PaymentCardDetailsController)
        assertTrue(texts().containsAll(listOf("**** **** **** 4444", "05/25", "This card expires soon.")))

        tap("Make default")
        assertTrue(payments.of(backend.state.accounts[0]).cards.single { it.isDefault }.cardholderTitle == "Mastercard")
        assertFalse("Make default" in texts())

        tap("Remove")
        passTime(3000)
        assertTrue(screen is CardsListController)
        assertEquals(listOf("Visa"), cardsOf("anna@example.com"))
    }

    @Test
    fun braintreeAddsACardInItsDropIn() {
        openWallet()
        tap("Payment cards")
        tap(R.id.fab_add_card)

        dropInFails()
        assertEquals(listOf("Visa", "Mastercard"), cardsOf("anna@example.com"))
    }

    @Test
    fun cardcomAddsACardOnItsPage() {
        openWallet("cara@example.com")
        tap("Payment cards")
        tap(R.id.fab_add_card)

        val web = screen as WebViewController
        assertTrue(shadowOf(web.webView).lastLoadedUrl.startsWith("http://localhost:18080/CardCom/index.html?methodId="))
    }

    @Test
    fun netsAddsACardOnItsTerminalPage() {
        openWallet("nils@example.com")
        tap("Payment cards")
        tap(R.id.fab_add_card)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NetsWrapperActivity::class.java.name, started.intent.component?.className)
        val state = started.intent.getParcelableExtra<PaymentState>("WRAPPER_ACTIVITY_INIT_OBJ_KEY")!!
        assertTrue(state.redirectUrl!!.startsWith("http://localhost:18080/nets/terminal.html?transactionId="))
        assertEquals("Nils Dahl", state.username)
    }

    @Test
    fun eserviceAddsACardOnItsPage() {
        openWallet("emil@example.com")
        tap("Payment cards")
        tap(R.id.fab_add_card)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CardActivity::class.java.name, started.intent.component?.className)
        assertTrue(started.intent.getStringExtra(CardActivity.URL_KEY)!!.startsWith("http://localhost:18080/eservice/pay.html"))
    }
}
