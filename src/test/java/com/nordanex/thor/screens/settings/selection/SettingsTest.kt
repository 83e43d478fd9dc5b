/*
 * Checks the settings menu as a signed-out user. The menu offers language and about but not
 * notifications, the about page shows the app's name and version, and choosing a language
 * translates the menu. One test keeps the activity controller so that it can send the app to the
 * background and back.
 */
package com.nordanex.thor.screens.settings.selection

import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.children
import com.nordanex.thor.R
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.screens.about.AboutController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SettingsTest : AppTest() {

    private fun openSettings() {
        openDrawer()
        tap("Settings")
    }

    @Test
    fun signedOutTheMenuOffersLanguageAndAbout() {
        launch()
        openSettings()

        assertTrue(listOf("Language", "About").all { it in texts() })
        // Signed out, the notification settings are not offered.
        assertFalse("Notifications" in texts())
    }

    @Test
    fun aboutShowsTheAppAndItsVersion() {
        launch()
        openSettings()
        tap("About")

        assertTrue("EV Charging" in texts())
        assertTrue("Version: 4.10.0" in texts())
    }

    @Test
    fun aboutsBackArrowStillLeavesAfterTheAppWasInTheBackground() {
        // Built by hand instead of through launch, so that the controller can later drive pause,
        // stop, restart and resume; the activity field is set because every helper reads it.
        val created = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = created.get()
        settle()
        openSettings()
        tap("About")

        created.pause().stop()
        created.restart().resume()
        settle()
        // The back arrow is the toolbar's ImageButton child; after the round trip through the
        // background it must still pop the About screen.
        tap((find(R.id.toolbar) as ViewGroup).children.first { it is ImageButton })
        assertFalse(screen is AboutController)
    }

    @Test
    fun aChosenLanguageTranslatesTheApp() {
        launch()
        openSettings()
        tap("Language")
        assertTrue("Română" in texts())

        tap("Română")
        // After choosing Română, the menu's own "Language" entry reads "Limbă".
        assertTrue("Limbă" in texts())
    }
}
