/*
 * Opens a location from the list and checks its details, the navigation intent, a point of
 * interest's screen, booking a connector and the pricing. openLocation always launches and goes
 * through the fourth main-menu action, so each test starts from a fresh list.
 */
package com.nordanex.thor.screens.location

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordanex.thor.R
import com.nordanex.thor.screens.booking.create.CreateBookingController
import com.nordanex.thor.screens.booking.list.BookingsListController
import com.nordanex.thor.screens.home.settleUntilShown
import com.nordanex.thor.screens.poi_details.PoiDetailsController
import com.nordanex.thor.screens.pricing.PricingController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LocationTest : AppTest() {

    private fun openLocation(name: String) {
        launch()
        tap(R.id.btn_action_four)
        settleUntilShown(name)
        tap(name)
    }

    @Test
    fun theDetailsShowTheConnectorsAndTheWayThere() {
        openLocation("Piata Victoriei")
        tap("Location details")

        assertTrue(texts().containsAll(listOf("RO*EVH*E1*1", "22 kW", "Available", "RO*EVH*E1*2", "Occupied",
            "Underground car park, level -1.", "City Energy", "Open 24/7", "Cafe Victoria")))
        tap(R.id.fab_navigate)
        // Navigation opens a geo URI that carries the location's coordinates both as the point and
        // as the query.
        assertEquals("geo:44.4521,26.086?q=44.4521,26.086", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun theWayThereStaysOfferedWhenTheOpenSheetIsDraggedALittle() {
        openLocation("Piata Victoriei")
        tap("Location details")
        passTime(1000)
        val sheet = find(R.id.location_bottom_sheet)
        val x = sheet.left + sheet.width / 2f
        // Down 40 px into the sheet, moves to 30, 60 and back to 30 px, then up at 30, each 200 ms
        // apart: a short drag of 30 px in all.
        listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 30, MotionEvent.ACTION_MOVE to 60, MotionEvent.ACTION_MOVE to 30, MotionEvent.ACTION_UP to 30)
            .forEachIndexed { i, (action, dy) ->
                (sheet.parent as View).dispatchTouchEvent(MotionEvent.obtain(0, i * 200L, action, x, sheet.top + 40f + dy, 0))
                passTime(200)
            }
        passTime(1000)

        // A scaleX of 1 means the navigate button is still at full size after the drag.
        assertEquals(1f, find(R.id.fab_navigate).scaleX)
    }

    @Test
    fun aPointOfInterestShowsItsDetailsItsWayAndItsPage() {
        openLocation("Piata Victoriei")
        tap("Location details")
        tap("Cafe Victoria")

        assertTrue(screen is PoiDetailsController)
        assertTrue(texts().containsAll(listOf("Cafe Victoria", "Calea Victoriei 200, 010000 Bucharest", "120 m", "+40 21 000 0001")))
        tap(R.id.fab_navigate)
        // The point of interest has its own coordinates in the geo URI, apart from the location's.
        assertEquals("geo:44.4525,26.087?q=44.4525,26.087", shadowOf(activity).nextStartedActivity.data.toString())
        tap("Visit page")
        val visit = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, visit.action)
        // Visit page opens the point of interest's web page in a view intent.
        assertEquals("https://example.com/cafe", visit.data.toString())
    }

    @Test
    fun aConnectorIsBookedAndListedAmongTheBookings() {
        signIn()
        openLocation("Piata Victoriei")
        // Taps the book button in the first connector row of the recycler view.
        tap(activity.findViewById<RecyclerView>(ro.engie.evhub.R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.btn_book))
        assertTrue(screen is CreateBookingController)

        tap(R.id.btn_book)
        assertTrue(screen is BookingsListController)
        // On failure the assertion's message lists the texts on screen.
        assertTrue(texts().toString(), "Piata Victoriei" in texts())
    }

    @Test
    fun aConnectorsPricingListsItsTariffs() {
        openLocation("Piata Victoriei")
        tap("Pricing")

        assertTrue(screen is PricingController)
        // The pricing lists the tariff's name, its description and each price with its condition.
        assertTrue(texts().containsAll(listOf("Standard AC", "Energy, and parking after the first hour.", "1.50 EUR/kWh", "0.10 EUR/min", "After 60 min")))
    }
}
