/*
 * Checks the simple menu that MainActivity shows, both signed out and signed in. Several tests
 * seed backend state before launching: a running charging session, or cleared consents that make
 * the app ask at sign-in. One test swaps Rx's computation scheduler for a TestScheduler, so that
 * the app's session polling moves only when the test advances the clock. Another test pushes
 * accounts straight into the auth repository's relay. Notification extras on the launch intent
 * decide what is shown first.
 */
package com.nordanex.thor.screens.simple_menu

import android.content.Intent
import backend.ChargingSession
import backend.SeedCharger
import backend.listType
import com.nordanex.thor.R
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.model.user.SwitchUser
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.onboarding.OnboardingController
import com.nordanex.thor.testing.AppTest
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.TimeUnit

class SimpleMenuTest : AppTest() {

    @Test
    fun theTipsButtonOpensTheTipsWithoutSkip() {
        launch()
        // The sixth action button opens the tips, which offer no Skip when reached from the menu;
        // back returns to the menu.
        tap(R.id.btn_action_six)

        assertTrue(screen is OnboardingController)
        assertTrue("Find a charger" in texts())
        assertFalse("Skip" in texts())
        back()
        assertTrue(screen is SimpleMenuController)
    }

    @Test
    fun signedInTheMenuGreetsInsteadOfLoginAndShowsTheRunningCharging() {
        // A running session on the first seeded charger is placed on the first account before
        // launch, so the first load after sign-in finds it.
        val charger = backend.state.seed<List<SeedCharger>>("Chargers", listType(SeedCharger::class.java)).first()
        backend.state.accounts.first().chargingSessions += ChargingSession(1, charger, ZonedDateTime.now())
        launch()
        // Signed out, the menu offers login even though a session is running.
        assertTrue("Log in" in texts())

        signIn()
        assertFalse("Log in" in texts())
        assertTrue("Welcome back!" in texts())
        assertTrue("Charging in progress" in texts())
    }

    @Test
    fun theChargingRowFollowsTheSessionsThatTheAppPolls() {
        // The clock of the app's polls.
        val clock = TestScheduler()
        // RxJavaPlugins applies this handler wherever the computation scheduler is asked for, so
        // it must be set before launch; the finally block restores the default so that later tests
        // get real time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            launch()
            signIn()
            assertFalse("Charging in progress" in texts())

            // A session started and stopped at the charger (with an RFID card).
            val charger = backend.state.seed<List<SeedCharger>>("Chargers", listType(SeedCharger::class.java)).first()
            val session = ChargingSession(1, charger, ZonedDateTime.now())
            backend.state.accounts.first().chargingSessions += session
            // Thirty virtual seconds let any poll due in that window run; settle then lets its
            // response reach the menu.
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            settle()
            assertTrue("Charging in progress" in texts())

            // The session object is the one the backend holds, so the next poll sees it stopped
            // and the row goes away.
            session.stoppedAt = ZonedDateTime.now()
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            settle()
            assertFalse("Charging in progress" in texts())
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun aConsentNotYetGivenIsAskedForAndTheAnswerSent() {
        // With no consents accepted, the app asks for consent right after sign-in.
        backend.state.accounts.first().acceptedConsents.clear()
        launch()
        signIn()

        assertTrue("Your consent" in texts())
        tap("Accept")
        assertTrue(1L in backend.state.accounts.first().acceptedConsents)
        assertFalse("Your consent" in texts())
    }

    @Test
    fun aDeclinedConsentSignsOut() {
        backend.state.accounts.first().acceptedConsents.clear()
        launch()
        signIn()
        // Declining the consent clears the token and brings back the login entry.
        tap("Decline")

        assertFalse(app.component.authRepository().hasToken())
        assertTrue("Log in" in texts())
    }

    @Test
    fun switchUserListsTheAccounts() {
        launch()
        signIn()
        // The accounts are pushed into the repository's relay directly, and settle lets the menu
        // react before the drawer is opened.
        app.component.authRepository().multiUsersUpdated().accept(listOf(
            SwitchUser(1, true, null, null, "Anna Berg", ""),
            SwitchUser(2, false, null, null, "Berg Fleet Ltd", "")
        ))
        settle()
        openDrawer()
        tap("Switch user")

        assertTrue("Berg Fleet Ltd" in texts())
    }

    @Test
    fun aTappedMessageIsShownAndACouponMessageOpensTheCoupons() {
        // A Marketing message's body is shown as soon as the app starts with these extras.
        launch(Intent(app, MainActivity::class.java)
            .putExtra("MessageType", "Marketing").putExtra("title", "Summer deal").putExtra("body", "Half price on Sundays"))
        assertTrue("Half price on Sundays" in texts())

        launch(Intent(app, MainActivity::class.java).putExtra("MessageType", "NewCoupons"))
        // The exact class is compared, so a subclass of the coupon list would fail this check.
        assertEquals(CouponListController::class.java, screen.javaClass)
    }
}
