/*
 * Exercises the home screen: the map and list, favourites, the empty-results message and the
 * vehicle banner. Map checks go through the real MapView. withMap waits for the GoogleMap.
 * tapMapAt projects a coordinate to a screen point and sends a down and up touch there.
 * settleUntil and settleUntilShown cover steps that wait on a load.
 */
package com.nordanex.thor.screens.home

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.nordanex.thor.R
import com.nordanex.thor.screens.location.LocationController
import com.nordanex.thor.screens.vehicle.brands.VehicleBrandsController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : AppTest() {

    @Test
    fun theMapShowsTheLocationsNearItsCentreAndATappedPinOpensItsLocation() {
        launch()
        // The second main-menu action shows the map; the fourth shows the list.
        tap(R.id.btn_action_two)
        settleUntilShown("Piata Victoriei")

        // At the start zoom the city centre's pins are one cluster, which a tap zooms into.
        tapMapAt(LatLng(44.4522, 26.0862))
        // The same point is tapped again after the zoom, and this time it hits the pin, which
        // fills the bottom sheet.
        tapMapAt(LatLng(44.4522, 26.0862))
        assertEquals("Piata Victoriei 1, Bucharest", (find(R.id.tv_location_address) as TextView).text.toString())
        tap(R.id.map_bottom_sheet)
        assertTrue(screen is LocationController)
        back()

        // Moving the camera to another city at zoom 12 loads that area's locations.
        withMap { it.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(46.7712, 23.6236), 12f)) }
        settleUntilShown("Cluj Central")
        tapMapAt(LatLng(46.7712, 23.6236))
        assertEquals("Piata Unirii 1, Cluj-Napoca", (find(R.id.tv_location_address) as TextView).text.toString())
    }

    @Test
    fun theListShowsTheLocationsAndARowOpensItsLocation() {
        launch()
        tap(R.id.btn_action_four)
        settleUntilShown("National Library")

        assertTrue(texts().containsAll(listOf("Piata Victoriei", "Baneasa Mall", "Parcul Carol", "National Library")))
        tap("National Library")
        assertTrue(screen is LocationController)
        // The location screen puts the location's name in its toolbar.
        assertEquals("National Library", (find(R.id.toolbar) as Toolbar).title)
    }

    @Test
    fun aLocationMadeFavouriteIsListedUntilItIsRemoved() {
        launch()
        signIn()
        tap(R.id.btn_action_four)
        settleUntilShown("Baneasa Mall")
        tap("Baneasa Mall")
        tap(R.id.ib_favourite)
        back()
        // The tab at index 2 lists the favourites. The wait is on the name being counted twice,
        // not merely on it being present.
        selectTab(2)
        settleUntil { texts().count { it == "Baneasa Mall" } == 2 }
        assertEquals(2, texts().count { it == "Baneasa Mall" })

        tap("Baneasa Mall")
        tap(R.id.ib_favourite)
        back()
        // With the only favourite removed, the tab shows its empty message.
        settleUntilShown("You have no favourite charging locations yet")
        assertTrue("You have no favourite charging locations yet" in texts())
    }

    @Test
    fun withNoLocationMatchingTheListSaysSo() {
        launch()
        tap(R.id.btn_action_four)
        tap(R.id.filters_button)
        (find(R.id.seek_bar) as SeekBar).progress = 150
        Thread.sleep(200)
        settle()
        tap("Apply")


        assertTrue("No charging locations here" in texts())
    }

    @Test
    fun theVehicleBannerDismissedForGoodStaysAway() {
        launch()
        signIn()
        tap(R.id.btn_action_two)
        settleUntilShown("Add your vehicle to see the connectors that fit it")
        assertTrue("Add your vehicle to see the connectors that fit it" in texts())

        // Ticking the box before dismissing is what keeps the banner away once the map is opened
        // again.
        tap("Do not show again")
        tap("Dismiss")
        assertFalse("Add your vehicle to see the connectors that fit it" in texts())
        back()
        tap(R.id.btn_action_two)
        assertFalse("Add your vehicle to see the connectors that fit it" in texts())
    }

    @Test
    fun theVehicleBannersActionOpensTheBrandsToAddAVehicleFrom() {
        launch()
        signIn()
        tap(R.id.btn_action_two)
        settleUntilShown("Add vehicle")
        tap("Add vehicle")

        assertTrue(screen is VehicleBrandsController)
    }

    private fun selectTab(index: Int) {
        (find(R.id.tab_layout) as TabLayout).getTabAt(index)!!.select()
        settle()
    }

    private fun withMap(action: (GoogleMap) -> Unit) {
        (find(R.id.map) as MapView).getMapAsync(action)
        settle()
    }

    /** Taps the map where it shows the position. */
    private fun tapMapAt(position: LatLng) = withMap { map ->
        val point = map.projection.toScreenLocation(position)
        // Both events share one timestamp and meta state 0, so the map sees a plain tap at that
        // point.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            find(R.id.map).dispatchTouchEvent(MotionEvent.obtain(time, time, it, point.x.toFloat(), point.y.toFloat(), 0))
        }
    }
}
