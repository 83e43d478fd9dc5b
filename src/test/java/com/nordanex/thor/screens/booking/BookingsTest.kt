/*
 * Checks the active booking's details screen for charging, deleting and editing. Each test reaches
 * it the same way: sign in, launch, then tap through the home buttons to the booking. The edit
 * test calls CreateBookingController's presenter directly with chosen times and compares the view
 * model's window. It then collects System.err around Update so that a logged exception fails the
 * test.
 */
package com.nordanex.thor.screens.booking

import android.view.View
import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.screens.booking.create.CreateBookingController
import com.nordanex.thor.screens.booking.details.BookingDetailsController
import com.nordanex.thor.screens.charging.start.StartChargingController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class BookingsTest : AppTest() {

    @Before
    fun openTheActiveBooking() {
        // Sign-in comes before launch here, so the app starts signed in.
        signIn()
        launch()
        tap(R.id.btn_action_two)
        tap(R.id.fab_charge)
        tap("Active booking")
    }

    @Test
    fun theActiveBookingOpensFromTheHomeMenuAndChargesAtItsConnector() {
        assertTrue(screen is BookingDetailsController)
        assertTrue(texts().toString(), texts().containsAll(listOf("Soseaua Bucuresti-Ploiesti 42, Bucharest", "EVH-002", "RO*EVH*E2*1")))

        // Charging starts at the booked connector (whose coupons are offered first).
        tap("Charge")
        // Because the coupons screen comes first, the back stack is searched rather than the top
        // screen.
        assertTrue(activity.getRouter().backstack.any { it.controller() is StartChargingController })
    }

    @Test
    fun aDeletedBookingIsNoLongerOfferedAtHome() {
        tap("Delete")
        assertFalse(screen is BookingDetailsController)
        // The home screen's booking button is no longer shown.
        assertFalse(activity.findViewById<View>(R.id.fab_charge_booking).isShown)
    }

    @Test
    fun anEditedBookingKeepsItsWindowValid() {
        tap("Edit")
        val create = screen as CreateBookingController
        val before = create.viewModel.currentTime

        // A start already past is taken for tomorrow, and the window keeps its length.
        create.presenter.onTimeSelected(ZonedDateTime.now().minusHours(1), true)
        val moved = create.viewModel.currentTime
        // A start an hour ago moves to tomorrow, so it is more than 22 hours from now.
        assertTrue(moved.from.isAfter(ZonedDateTime.now().plusHours(22)))
        assertEquals(Duration.between(before.from, before.to), Duration.between(moved.from, moved.to))

        // An end not after the start is taken for the next day.
        create.presenter.onTimeSelected(moved.from.minusMinutes(30), false)
        // Example: an end 30 minutes before the start becomes start plus 23 h 30 min, the same
        // clock time the next day. Seconds and nanos are dropped before comparing.
        assertEquals(moved.from.plusHours(23).plusMinutes(30).withSecond(0).withNano(0), create.viewModel.currentTime.to.withSecond(0).withNano(0))

        // The details, under the edit screen, take the booked window without an error and show it on return.
        settle()
        // The texts are read before Update, because the edit screen goes away.
        val window = listOf(create.fromText.text.toString(), create.toText.text.toString())
        val log = ByteArrayOutputStream()
        val err = System.err
        // Anything printed to System.err during Update, such as a stack trace, is collected, and
        // the stream is restored in finally.
        System.setErr(PrintStream(log, true))
        try {
            tap("Update")
        } finally {
            System.setErr(err)
        }
        assertFalse(log.toString(), "Exception" in log.toString())
        val details = screen as BookingDetailsController
        // The details' from and to rows show the same texts the edit screen showed.
        assertEquals(window, listOf(details.fromLtv, details.toLtv).map { it.findViewById<TextView>(R.id.tv_value).text.toString() })
    }
}
