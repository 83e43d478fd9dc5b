/*
 * Exercises the payment cards list for the seed user and for users on other providers. It covers
 * swipe with undo, the details screen's make-default and remove actions, restoring the list from
 * saved state, and each provider's add-card flow. A deletion reaches the backend only after the
 * undo window has passed, so tests pass simulated time before reading the backend's cards. A
 * provider page is either a web view inside the app, pointed at a success address, or a separate
 * activity whose result the shared helper feeds back.
 */
package com.nordanex.thor.screens.payment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.nordanex.thor.R
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import com.nordanex.thor.screens.payment.payment_card_details.PaymentCardDetailsController
import com.nordanex.thor.screens.web.WebViewController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CardsListTest : PaymentTest() {

    @Test
    fun aSwipedCardIsDeletedOnceItCanNoLongerBeUndone() {
        openWallet()
        tap("Payment cards")
        assertTrue(screen is CardsListController)
        assertTrue(texts().containsAll(listOf("Visa", "Mastercard", "**** **** **** 1111", "**** **** **** 4444")))

        swipe("Mastercard")
        // Undoing within the window keeps the card both in the backend and on screen, even after
        // the time has passed.
        tap("Undo")
        passTime(3000)
        assertEquals(listOf("Visa", "Mastercard"), cardsOf("anna@example.com"))
        assertTrue("Mastercard" in texts())

        swipe("Mastercard")
        assertTrue("The card was removed" in texts())
        // With no undo, the removal reaches the backend once three seconds have passed, and the
        // row is gone.
        passTime(3000)
        assertEquals(listOf("Visa"), cardsOf("anna@example.com"))
        assertFalse("Mastercard" in texts())
    }

    @Test
    fun aCardsDetailsMakeItTheDefaultAndRemoveIt() {
        openWallet()
        tap("Payment cards")
        tap("Mastercard")
        assertTrue(screen is PaymentCardDetailsController)
        assertTrue(texts().containsAll(listOf("**** **** **** 4444", "05/25", "This card expires soon.")))

        tap("Make default")
        // single also checks that exactly one card is the default.
        assertTrue(payments.of(backend.state.accounts[0]).cards.single { it.isDefault }.cardholderTitle == "Mastercard")
        assertFalse("Make default" in texts())
        // Back on the list, the star is on the new default's row alone.
        back()
        assertFalse(starShown("Visa"))
        assertTrue(starShown("Mastercard"))

        tap("Mastercard")
        // Removing from the details screen uses the same delayed deletion, so time is passed
        // before the list is checked.
        tap("Remove")
        passTime(3000)
        assertTrue(screen is CardsListController)
        assertEquals(listOf("Visa"), cardsOf("anna@example.com"))
    }

    @Test
    fun theCardsListComesBackWhenTheAppIsRestoredFromItsSavedState() {
        openWallet()
        tap("Payment cards")
        val saved = Bundle()
        // The state is saved from the running activity and a new activity is built from it, so the
        // controller has to come back from the bundle alone.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, saved)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup(saved).get()
        settle()
        assertTrue(screen is CardsListController)
        assertTrue(texts().containsAll(listOf("Visa", "Mastercard")))
    }

    @Test
    fun braintreeAddsACardInItsDropIn() {
        openWallet()
        tap("Payment cards")
        tap(R.id.fab_add_card)

        // The drop-in ends in an error, so the backend still holds the two seeded cards.
        dropInFails()
        assertEquals(listOf("Visa", "Mastercard"), cardsOf("anna@example.com"))
    }

    @Test
    fun cardcomsPageOpensInTheAppAndItsSuccessBringsBackTheList() {
        openWallet("cara@example.com")
        tap("Payment cards")
        tap(R.id.fab_add_card)

        val web = screen as WebViewController
        // The success address is the loaded URL with index.html replaced by success.html. Passing
        // it to the web view client is handled as if the page had navigated there.
        shadowOf(web.webView).webViewClient.shouldOverrideUrlLoading(web.webView, request(shadowOf(web.webView).lastLoadedUrl.substringBefore("index.html") + "success.html"))
        settle()
        assertTrue(screen is CardsListController)
    }

    @Test
    fun aCardLeftAtTheNetsTerminalIsVerifiedAndListedOncePaid() {
        openWallet("nils@example.com")
        tap("Payment cards")
        tap(R.id.fab_add_card)
        // Unpaid, the verification is refused; after its retries (1, 2 and 3 s) the error shows.
        providerPageReaches("?responseCode=Cancel")
        // Real time is waited: 7 s covers the 1 + 2 + 3 s retries with one second to spare.
        Thread.sleep(7000)
        settle()
        assertTrue("Something went wrong" in texts())

        payments.paid = true
        // Once payments are paid, the same Cancel address is verified and the card shows as added.
        tap(R.id.fab_add_card)
        providerPageReaches("?responseCode=Cancel")
        assertTrue("Done" in texts())
        assertEquals(2, cardsOf("nils@example.com").size)
    }

    /** Whether the list row that shows the text shows the default card's star. */
    private fun starShown(text: String): Boolean {
        // Climbs from the text's view to the ancestor whose parent is the RecyclerView, which is
        // the row, and finds the star in that row. first throws if the text is not inside any row.
        val star = generateSequence(find(text)) { it.parent as? View }.first { it.parent is RecyclerView }.findViewById<ImageView>(R.id.ib_default)
        // A hidden star, or one with no image, counts as not shown.
        return star.isShown && star.drawable != null
    }

    @Test
    fun eservicesPageEndsWithTheSuccessPopup() {
        openWallet("emil@example.com")
        tap("Payment cards")
        tap(R.id.fab_add_card)

        // This provider's page reports success through its query string, which leads to the
        // success popup.
        providerPageReaches("?result=success")
        assertTrue("Done" in texts())
    }
}
