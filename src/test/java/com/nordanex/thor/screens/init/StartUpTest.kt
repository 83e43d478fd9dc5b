/*
 * Checks what the app shows at launch. Normally that is the main menu. A new user gets the
 * onboarding tips once. A database that cannot open gives an error screen with Retry. A saved
 * login that cannot be read still reaches the menu, and a rooted device gets a warning. Each case
 * is set up before launch through the shared preferences, the database path or Build.
 */
package com.nordanex.thor.screens.init

import android.content.Context
import android.os.Build
import com.nordanex.thor.BuildConfig
import com.nordanex.thor.screens.onboarding.OnboardingController
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.util.ReflectionHelpers

class StartUpTest : AppTest() {

    /**
     * The app's own preferences file, read again on each access.
     */
    private val prefs get() = app.getSharedPreferences("thor", Context.MODE_PRIVATE)

    @Test
    fun startsAtTheMainMenuWithTheBackendsTexts() {
        launch()

        assertTrue(screen is SimpleMenuController)
        assertTrue("Log in" in texts())
    }

    @Test
    fun aNewUserStartsWithTheTipsOnceAndSkipLeavesThem() {
        // Removing the flag makes the app treat the user as new.
        prefs.edit().remove("onboardingShown").commit()
        launch()

        assertTrue(screen is OnboardingController)
        assertTrue("Find a charger" in texts())

        tap("Skip")
        assertTrue(screen is SimpleMenuController)

        // Finishing and relaunching shows the tips are not offered a second time.
        activity.finish()
        launch()
        assertTrue(screen is SimpleMenuController)
    }

    @Test
    fun aFailedStartOffersRetryWhichStartsAgain() {
        // The database cannot be opened while a directory takes its file's place.
        val blocked = app.getDatabasePath("thor.db").apply { mkdirs() }
        launch()

        assertTrue(screen is InitController)
        assertTrue("The app could not start. Check your connection and try again." in texts())

        // Removing the directory lets the retry open the database and continue.
        blocked.delete()
        tap("Retry")
        assertTrue(screen is SimpleMenuController)
    }

    @Test
    fun aSavedLoginThatCannotBeReadStillStartsAtTheMenuSignedOut() {
        // A login saved without its expiry and refresh token.
        prefs.edit().putString("token", """{"AccessToken":"a1","TokenType":"bearer"}""").commit()
        launch()

        assertTrue(screen is SimpleMenuController)
        assertTrue("Log in" in texts())
    }

    @Test
    fun aRootedDeviceIsWarnedOnLaterStarts() {
        // Recording the current version code makes this launch a later start.
        prefs.edit().putInt("initializedVersionCode", BuildConfig.VERSION_CODE).commit()
        // Build.TAGS containing test-keys is a common sign of a rooted or test-signed build.
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "test-keys")
        launch()

        assertTrue("This device may be rooted. Your data may not be safe." in texts())
        // Comparing the exact class shows the warning does not replace the main menu.
        assertEquals(SimpleMenuController::class.java, screen.javaClass)
    }
}
