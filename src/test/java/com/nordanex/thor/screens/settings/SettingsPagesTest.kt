/*
 * Opens the settings pages signed in and checks that changes reach the backend state and the
 * screen. The notification page's switches are located by climbing from a row's title to its
 * TitleSummarySwitch. The privacy policy and the terms both sign out on confirmed disagreement and
 * end on the simple menu. The terms open in a browser intent carrying a token.
 */
package com.nordanex.thor.screens.settings

import android.content.Intent
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
import com.nordanex.thor.testing.AppTest
import com.nordanex.thor.views.TitleSummarySwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsPagesTest : AppTest() {

    private fun openPage(title: String) {
        launch()
        signIn()
        openDrawer()
        tap("Settings")
        tap(title)
    }

    /**
     * Walks from the text view with this exact title up through its parents to the first
     * TitleSummarySwitch; first() throws if no ancestor is one.
     */
    private fun switchOf(title: String) = generateSequence(find(title)) { it.parent as? android.view.View }
        .filterIsInstance<TitleSummarySwitch>().first()

    @Test
    fun aNotificationSettingIsSavedAndItsServicesFollowIt() {
        openPage("Notifications")
        assertTrue(listOf("Push notifications", "Charging started", "Offers and news", "Your consent").all { it in texts() })

        // The row titled exactly "Charging" controls the "Charging started" item; turning it off
        // hides that item, and reopening the page checks that the off state was kept.
        tap(switchOf("Charging"))
        assertFalse("Charging started" in texts())
        back()
        tap("Notifications")
        assertFalse(switchOf("Charging").isChecked)
        assertFalse("Charging started" in texts())
    }

    @Test
    fun aDeclinedConsentIsSaved() {
        openPage("Notifications")
        assertTrue(switchOf("Your consent").isChecked)

        tap(switchOf("Your consent"))
        // Consent 1 leaves the account's accepted consents in the backend state as soon as the
        // switch is tapped.
        assertFalse(1L in backend.state.accounts.first().acceptedConsents)
        assertFalse(switchOf("Your consent").isChecked)
    }

    @Test
    fun disagreeingWithThePrivacyPolicySignsOut() {
        openPage("Privacy policy")
        assertTrue("Accepted on 15 Jan 2024" in texts())
        assertTrue(texts().any { it.startsWith("We keep your name and e-mail") })

        tap("Disagree")
        // The first Disagree asks for confirmation; find returns the last match across windows,
        // oldest first, so the second tap hits the dialog's button.
        tap("Disagree")
        assertFalse(1L in backend.state.accounts.first().acceptedConsents)
        assertFalse(app.component.authRepository().hasToken())
        assertTrue(screen is SimpleMenuController)
    }

    @Test
    fun theTermsOpenInFullAsTheUserAndDisagreeingSignsOut() {
        openPage("Terms and conditions")
        assertTrue(texts().any { it.startsWith("Read the terms and conditions.") })

        tap("Read more")
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The page opens as the signed-in user: its query carries a token of 36 hex digits and
        // dashes.
        assertTrue(page.dataString!!.matches(Regex("http://localhost:18080/thor/pages/terms\\?token=[0-9a-f-]{36}")))

        tap("Disagree")
        tap("Disagree")
        assertFalse(app.component.authRepository().hasToken())
        assertTrue(screen is SimpleMenuController)
    }
}
