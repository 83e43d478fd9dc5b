package com.nordanex.thor.screens.settings.selection

import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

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
    fun aChosenLanguageTranslatesTheApp() {
        launch()
        openSettings()
        tap("Language")
        assertTrue("Română" in texts())

        tap("Română")
        assertTrue("Limbă" in texts())
    }
}
