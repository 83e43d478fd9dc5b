/*
 * Checks the map search reached from the home screen. Typing a query lists the matching places,
 * and tapping one returns to the map centred on it. A query with no match shows an empty-state
 * text. Results are awaited with settleUntilShown before any check is made.
 */
package com.nordanex.thor.screens.search

import com.nordanex.thor.R
import com.nordanex.thor.screens.home.HomeController
import com.nordanex.thor.screens.home.settleUntilShown
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchTest : AppTest() {

    @Test
    fun aFoundLocationIsShownOnTheMap() {
        launch()
        tap(R.id.btn_action_four)
        settleUntilShown("Piata Victoriei")
        // Checking before the search that this place is absent is what makes the check after the
        // tap show that the map moved.
        assertFalse("Cluj Central" in texts())
        tap(R.id.search_button)
        type(R.id.et_search, "cluj")
        settleUntilShown("Cluj Central")

        tap("Cluj Central")
        assertTrue(screen is HomeController)
        assertTrue("Cluj Central" in texts())
        assertFalse("Piata Victoriei" in texts())
    }

    @Test
    fun aSearchThatFindsNothingSaysSo() {
        launch()
        tap(R.id.btn_action_two)
        tap(R.id.search_button)
        type(R.id.et_search, "Atlantis")
        settleUntilShown("Nothing found")

        assertTrue("Nothing found" in texts())
    }
}
