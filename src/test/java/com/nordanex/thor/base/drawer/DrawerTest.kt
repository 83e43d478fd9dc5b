/*
 * Drives the navigation drawer of a launched app. Each test taps drawer items by their visible
 * text and checks the controller on top, the URL and page the web view loads, or the texts shown,
 * then goes back. The open helper records the screen's class before going back, so each call
 * starts from the same screen.
 */
package com.nordanex.thor.base.drawer

import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.language.LanguageController
import com.nordanex.thor.screens.login.logOut
import com.nordanex.thor.screens.onboarding.OnboardingController
import com.nordanex.thor.screens.settings.selection.SettingsSelectionController
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
import com.nordanex.thor.screens.web.WebViewController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

class DrawerTest : AppTest() {

    private fun open(item: String): Class<*> {
        openDrawer()
        tap(item)
        return screen.javaClass.also { back() }
    }

    @Test
    fun theItemsOfTheSignedOutMenuOpenTheirScreens() {
        launch()

        assertEquals(LanguageController::class.java, open("Language"))
        assertEquals(SettingsSelectionController::class.java, open("Settings"))
        assertEquals(OnboardingController::class.java, open("Help"))
        // Signed out, the drawer has no Coupons item.
        assertFalse("Coupons" in texts())
    }

    @Test
    fun theFaqNewsAndTheCustomLinkOpenTheirPagesInTheWebView() {
        launch()
        for ((item, page) in listOf("FAQ" to "faq", "News" to "news", "More" to "more")) {
            openDrawer()
            // The group stays open once opened.
            if (item != "More" && item !in texts()) tap("FAQ and news")
            tap(item)

            val web = screen as WebViewController
            val url = shadowOf(web.webView).lastLoadedUrl
            // Each item maps to its own page path on the backend at localhost port 18080.
            assertEquals("http://localhost:18080/thor/pages/$page", url)
            assertTrue(item in texts())
            // The page the web view loads.
            assertTrue((URL(url).openConnection() as HttpURLConnection).inputStream.reader().readText().contains("<h1>$item</h1>"))
            back()
        }
    }

    @Test
    fun signedInTheCouponsAreListedAndLogoutSignsOut() {
        launch()
        // The app signs in after launch, and the drawer then lists Coupons.
        signIn()
        openDrawer()
        tap("Coupons")

        assertTrue(screen is CouponListController)
        assertTrue("Free night charging" in texts())
        back()

        // Logging out should land on the simple menu with no stored token and the Log in item
        // back.
        logOut()
        assertTrue(screen is SimpleMenuController)
        assertFalse(app.component.authRepository().hasToken())
        assertTrue("Log in" in texts())
    }
}
