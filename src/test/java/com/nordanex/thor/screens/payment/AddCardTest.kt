/*
 * Walks the add-card form for a user whose provider takes card data in the app's own form. The
 * form prefills the cardholder's name and can start a card scanner. It checks number, expiry and
 * CVV locally and opens the card page activity only after all three pass. The backend's payments
 * flag decides whether the card is taken, and a taken card then appears on the cards list.
 */
package com.nordanex.thor.screens.payment

import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.screens.payment.add_card.AddCardController
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import io.card.payment.CardIOActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AddCardTest : PaymentTest() {

    @Test
    fun bepaidTakesACardTypedOrScannedIntoTheForm() {
        openWallet("bea@example.com")
        tap("Payment cards")
        tap(R.id.fab_add_card)
        assertTrue(screen is AddCardController)
        // texts() is passed as the message so that a failure prints what the screen showed.
        assertTrue(texts().toString(), texts().containsAll(listOf("Bea", "Novak")))

        tap("Scan card")
        assertEquals(CardIOActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        // The started activities are cleared so the scanner is not mistaken for the card page in
        // the later checks.
        shadowOf(activity).clearNextStartedActivities()

        // The number differs from the valid one below only in its last digit, the expiry month is
        // 13, and the CVV has one digit, so each field gets its own error.
        type(R.id.tv_card_number, "4111111111111112")
        type(R.id.tv_expiry_date, "1330")
        type(R.id.tv_ccv, "1")
        tap(R.id.btn_add_card)
        assertEquals("Enter a valid card number", (find(R.id.tv_card_number) as TextView).error)
        assertEquals("Enter a valid expiry date", (find(R.id.tv_expiry_date) as TextView).error)
        assertEquals("Enter a valid CVV", (find(R.id.tv_ccv) as TextView).error)
        // A form that is not valid opens no card page.
        assertNull(shadowOf(activity).nextStartedActivity)

        type(R.id.tv_card_number, "4111111111111111")
        type(R.id.tv_expiry_date, "1299")
        type(R.id.tv_ccv, "123")
        tap(R.id.btn_add_card)
        assertEquals(CardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue("The payment failed" in texts())
        // While payments are unpaid the card page fails, so the user still has no more than one
        // card.
        assertFalse(cardsOf("bea@example.com").size > 1)

        // Taken, the card typed is the card listed.
        payments.paid = true
        // Only the number is retyped; the expiry date and CVV from the previous attempt stay in
        // the form.
        type(R.id.tv_card_number, "5555555555554444")
        tap(R.id.btn_add_card)
        assertTrue(screen is CardsListController)
        assertTrue(texts().toString(), texts().containsAll(listOf("Bea Novak", "**** **** **** 4444")))
    }

}
