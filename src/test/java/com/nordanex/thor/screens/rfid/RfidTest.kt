/*
 * Drives the RFID card screens through the AppTest helpers, finding views by visible text or id
 * and settling after each action. Every test starts from the card list reached through the drawer
 * while signed in. Tests then check the texts shown, the controller on top of the router, or the
 * errors on the form's input layouts. Card numbers and states come from the backend's seed data,
 * so the checks on which card is expired or blocked depend on that data.
 */
package com.nordanex.thor.screens.rfid

import android.app.DatePickerDialog
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputLayout
import com.nordanex.thor.R
import com.nordanex.thor.screens.rfid.activate.RFIDActivateController
import com.nordanex.thor.screens.support.tickets.add.AddTicketController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class RfidTest : AppTest() {

    private fun openCards() {
        launch()
        signIn()
        openDrawer()
        tap("RFID cards")
    }

    /**
     * Takes a 1-based month, as people write it.
     */
    private fun pickIssueDate(year: Int, month: Int, day: Int) {
        tap(R.id.tiet_rfid_issue_date)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog counts months from 0, so month 3 becomes index 2.
            updateDate(year, month - 1, day)
            // Confirming through the positive button, not just updateDate, is what makes the
            // dialog's listener write the date into the field.
            getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        }
        settle()
    }

    @Test
    fun myCardsShowTheirNumberIssueDateAndState() {
        openCards()
        val texts = texts()
        assertTrue("10000017" in texts && "10000025" in texts)
        assertTrue("Issued on 1 Mar 2023" in texts)
        // At the start one seeded card is expired and none is blocked; the block and helpdesk
        // tests below rely on this state.
        assertTrue("Expired" in texts)
        assertFalse("Blocked" in texts)

        tap("10000017")
        assertTrue("Issued on 1 Mar 2023" in texts())
    }

    @Test
    fun aNewCardIsOrderedOnceConfirmed() {
        openCards()
        tap("Order RFID card")
        // Ordering only happens once the confirmation dialog's OK is tapped.
        tap("OK")
        assertTrue("Your RFID card is ordered" in texts())
    }

    @Test
    fun aCardOfOursIsActivatedByItsNumberAndIssueDate() {
        openCards()
        tap("Add RFID card")
        // Choosing the kind of card first is what shows the activation form with its number and
        // issue-date fields.
        tap("A EV Charging card")
        type(R.id.tiet_rfid_card_number, "10000033")
        pickIssueDate(2024, 3, 1)
        tap("Add card")
        // A successful activation returns to the list, which now holds the new number.
        assertTrue(screen is RFIDController)
        assertTrue("10000033" in texts())
    }

    @Test
    fun onlyAWellFormedNumberAndIssueDateOfOneOfOurCardsActivateIt() {
        openCards()
        tap("Add RFID card")
        tap("A EV Charging card")
        type(R.id.tiet_rfid_card_number, "1234")
        tap("Add card")
        // Both errors appear at once, and they are read from the TextInputLayouts, not from the
        // EditTexts.
        assertEquals("Enter a valid card number", (find(R.id.til_rfid_card_number) as TextInputLayout).error)
        assertEquals("This field is required", (find(R.id.til_rfid_issue_date) as TextInputLayout).error)

        type(R.id.tiet_rfid_card_number, "10000033")
        // The number is the one accepted in the activation test, but the day differs by one, so
        // the number and date are refused as a pair.
        pickIssueDate(2024, 3, 2)
        tap("Add card")
        val refused = "No card of ours has this number and issue date"
        assertTrue(refused in texts())
        assertTrue(screen is RFIDActivateController)

        // The refusal is told once, not again when the user then picks the other kind of card.
        passTime(5000)
        // Five seconds of looper time lets the refusal go away, so the following check shows that
        // switching the card kind does not bring it back.
        assertFalse(refused in texts())
        tap("A card of another provider")
        assertFalse(refused in texts())
    }

    @Test
    fun anotherProvidersCardIsActivatedByNumberIssuerAndTheConnectorIdTypedOnTheScanner() {
        openCards()
        tap("Add RFID card")
        tap("A card of another provider")
        type(R.id.tiet_rfid_card_number, "55500011")
        type(R.id.tiet_rfid_issuer_name, "Voltway")
        // The connector field's end icon, found by Material's own id inside the layout, opens the
        // scanner.
        tap(find(R.id.til_rfid_connector_id).findViewById<View>(com.google.android.material.R.id.text_input_end_icon))
        (find(R.id.view_pager) as ViewPager).currentItem = 1
        settle()
        type(R.id.tiet_scan_value, "RO*NDX*E1001*1")
        // The action button hands the typed value back into the connector field, as the next line
        // checks.
        tap(R.id.btn_action)
        assertEquals("RO*NDX*E1001*1", (find(R.id.tiet_rfid_connector_id) as EditText).text.toString())

        tap("Add card")
        assertTrue(screen is RFIDController)
        assertTrue("55500011" in texts())
    }

    @Test
    fun aCardIsBlockedThenUnblocked() {
        openCards()
        tap("10000017")
        tap("Block")
        // Blocking swaps the button's label to "Unblock", and after going back the list marks the
        // card.
        assertTrue("Unblock" in texts())
        back()
        assertTrue("Blocked" in texts())

        tap("10000017")
        tap("Unblock")
        assertTrue("Block" in texts())
        back()
        assertFalse("Blocked" in texts())
    }

    @Test
    fun anExpiredCardLeadsToTheHelpdesk() {
        openCards()
        tap("10000025")
        // The expired card's details show this notice, and the Helpdesk button leads to the
        // new-ticket screen.
        assertTrue("This card has expired. Contact support for a new one." in texts())
        tap("Helpdesk")
        assertTrue(screen is AddTicketController)
    }
}
