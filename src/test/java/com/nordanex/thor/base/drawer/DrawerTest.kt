package com.nordanex.thor.base.drawer

import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.language.LanguageController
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
        assertFalse("Coupons" in texts())
    }

    @Test
    fun theFaqOpensInTheWebView() {
        launch()
        openDrawer()
        tap("FAQ")

        val web = screen as WebViewController
        assertEquals("http://localhost:18080/thor/pages/faq", shadowOf(web.webView).lastLoadedUrl)
        assertTrue("FAQ" in texts())
    }

    @Test
    fun signedInTheCouponsAreListedAndLogoutSignsOut() {
        launch()
        signIn()
        openDrawer()
        tap("Coupons")

        assertTrue(screen is CouponListController)
        assertTrue("Free night charging" in texts())
        back()

        openDrawer()
        tap("Log out")
        assertTrue(screen is SimpleMenuController)
        assertFalse(app.component.authRepository().hasToken())
        assertTrue("Log in" in texts())
    }
}
