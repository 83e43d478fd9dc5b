/*
 * Drives the charging flow through the app's UI against the test backend: typing a charger code,
 * the preauthorisation sheet, the payment routes, the running session, stopping and the summary.
 * Most tests begin with startAt, which launches, signs in, opens the scanner and types a code.
 * payWithSavedCard, confirmAndDropInFails or payWithPayu then picks the payment path. The app
 * polls on real time, so steps wait with waitFor instead of a single settle. Between steps the
 * tests edit backend.state to move a session on or to decide whether a payment goes through.
 */
package com.nordanex.thor.screens.charging

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewRootImpl
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.braintreepayments.api.DropInResult
import com.nordanex.thor.R
import com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller
import com.nordanex.thor.screens.charging.start.PreauthorizationBottomSheetFragment
import com.nordanex.thor.screens.charging.start.StartChargingController
import com.nordanex.thor.screens.charging.stop.StopChargingController
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaController
import com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController
import com.nordanex.thor.screens.pricing.PricingController
import com.nordanex.thor.screens.scan.view_pager.ScanViewPagerController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ChargingTest : AppTest() {

    /**
     * Evaluated again on every read, so it sees the accounts as the backend holds them at that
     * moment; first throws if no account has that username.
     */
    private val erik get() = backend.state.accounts.first { it.user.username == "erik@example.com" }

    private val cara get() = backend.state.accounts.first { it.user.username == "cara@example.com" }

    private fun signInAs(user: String) {
        // Logs in through the repository instead of the login screen and blocks until the call
        // ends; settle then lets the main thread run whatever the login queued.
        app.component.authRepository().login(user, "charge-2024").blockingGet()
        settle()
    }

    /** Lets the app's polls, which run on real time, come round until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Fifteen seconds of wall-clock time. On timeout the error lists the texts on screen,
        // which shows where the flow stopped.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Still not there; shown: ${texts()}")
            // The start screen's animations play to their end only in a window that is shown, as
            // on a device; they never rest, so the app's clock moves on without waiting for quiet.
            val starting = screen is StartChargingController
            (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(starting)
            // A real sleep, so the app's time-based polls get real time to pass between two checks
            // of the condition.
            Thread.sleep(100)
            // Matches the visibility just set. On the start screen idleFor advances the main
            // looper by a fixed 100 ms whatever is still animating; other screens move on with
            // passTime(100).
            if (starting) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) else passTime(100)
        }
        (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(false)
    }

    /** From the main menu, types the charger's code on the scanner. */
    private fun typeCode(code: String) {
        (find(R.id.view_pager) as ViewPager).currentItem = 1
        // Lets the pager bring in its second page, whose text field is looked up next.
        settle()
        type(R.id.tiet_scan_value, code)
        // Submits the code. The caller checks what follows: an error on the field, a message, or a
        // new screen.
        tap(R.id.btn_action)
    }

    private fun startAt(user: String, code: String) {
        // Always starts from a fresh launch and sign-in, so the scanner is reached from the main
        // menu every time.
        launch()
        signInAs(user)
        tap("Scan and charge")
        typeCode(code)
    }

    /** The preauthorisation sheet, once it shows. */
    private fun sheet(): View {
        // Polls because the sheet fragment is added only once the charger and its amount have
        // loaded; the view is then taken from the first matching fragment.
        waitFor { activity.supportFragmentManager.fragments.any { it is PreauthorizationBottomSheetFragment } }
        return activity.supportFragmentManager.fragments.first { it is PreauthorizationBottomSheetFragment }.requireView()
    }

    /** Confirms the sheet; the Braintree drop-in ends with the error of a gateway that cannot be reached. */
    private fun confirmAndDropInFails() {
        tap(sheet().findViewById(R.id.btn_confirm))
        // Waits until the app has asked for the drop-in activity, then takes that request off the
        // shadow's queue.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val dropIn = shadowOf(activity).nextStartedActivityForResult
        // Answers with result code 1 (Activity.RESULT_FIRST_USER) and an intent carrying
        // DropInResult.EXTRA_ERROR, the way a failing drop-in returns, and then waits for the
        // app's failure message.
        shadowOf(activity).receiveResult(dropIn.intent, 1, Intent().putExtra(DropInResult.EXTRA_ERROR, Exception("Braintree could not be reached")))
        waitFor { "The payment failed" in texts() }
    }

    /** Cara (Cardcom) confirms the sheet and pays with her saved card, which a test lets the billing stand-in take. */
    private fun payWithSavedCard() {
        // Set before confirming, so the backend reports the payment as paid. Without it the flow
        // ends in the payment error, as the unpaid tests show.
        backend.state.payments.paid = true
        tap(sheet().findViewById(R.id.btn_confirm))
        // The saved card's row is labelled by its brand; the test waits for it and then picks it.
        waitFor { "Visa" in texts() }
        tap("Visa")
    }

    private fun startPaidAt(code: String) {
        // Always uses the account whose saved card payWithSavedCard picks.
        startAt("cara@example.com", code)
        payWithSavedCard()
    }

    @Test
    fun aTypedCodeOpensItsChargerWhileAMalformedOrUnknownOneShowsItsError() {
        launch()
        signInAs("erik@example.com")
        tap("Scan and charge")

        // The space is not an allowed character, so the field shows its error and the scanner
        // stays open.
        typeCode("RO NDX")
        assertEquals("A code has only letters, digits and the separators * - _", (find(R.id.tiet_scan_value) as EditText).error.toString())
        // App time passes between attempts so that the previous result has finished before the
        // next code is typed.
        passTime(1000)
        // Well formed but unknown to the backend, so a message is shown instead of a field error.
        typeCode("RO*NDX*E9999*1")
        assertTrue("No charger has this code" in texts())
        passTime(1000)
        // A known connector code opens the start screen.
        typeCode("RO*NDX*E1001*1")
        assertTrue(screen is StartChargingController)
    }

    @Test
    fun aPaidSessionStartsAndIsFollowedAsItAdvances() {
        startPaidAt("RO*NDX*E1001*1")
        waitFor { screen is CurrentChargingV3Controller }
        // The running session's screen first shows the charger's power.
        waitFor { "11.0 kW" in texts() }

        // Moving the start back an hour makes the next poll report one hour at 11 kW: 11 × 1 =
        // 11.0 kWh, and a duration starting with 1:00:.
        cara.chargingSessions.single().startedAt = cara.chargingSessions.single().startedAt.minusHours(1)
        waitFor { "11.0 kWh" in texts() }
        assertTrue(texts().any { it.startsWith("1:00:") })
    }

    @Test
    fun theLocationsOfferIsShownBeforeTheSession() {
        // This code's location has an offer, which the app shows before the current-session
        // screen.
        startPaidAt("RO*NDX*E1002*1")
        waitFor { "10% off coffee at the garage cafe while you charge" in texts() }
        assertTrue("While you charge" in texts())

        tap("Continue")
        assertTrue(screen is CurrentChargingV3Controller)
    }

    @Test
    fun aContractAccountPaysThroughItsProviderAndAnUnpaidPaymentEndsInThePaymentError() {
        startAt("erik@example.com", "RO*NDX*E1001*1")
        // For this AC connector the sheet asks to reserve 20.00 EUR.
        assertTrue(sheet().findViewById<TextView>(R.id.tv_message).text.startsWith("We will reserve 20.00 EUR"))

        confirmAndDropInFails()
        // With the backend's default unpaid state the failed drop-in leaves the backend with no
        // session.
        assertTrue(erik.chargingSessions.isEmpty())
    }

    /** Pavel confirms the sheet, PayU's card page gives its token, and the bank's page answers that it authorised. */
    private fun payWithPayu() {
        startAt("pavel@example.com", "RO*NDX*E1001*1")
        tap(sheet().findViewById(R.id.btn_confirm))
        // Confirming opens the PayuRussiaController screen with its web view instead of the
        // Braintree drop-in.
        waitFor { screen is PayuRussiaController }
        payuCardPageGivesItsToken()
        // The card page's token makes the web view load the bank's page, whose URL contains
        // 3ds.aspx. The bank answers only after that load.
        waitFor { (screen as? PayuRussiaController)?.let { shadowOf(it.webView).lastLoadedUrl.contains("3ds.aspx") } == true }
        payuBankAuthorises()
    }

    @Test
    fun payusTokenLeadsToTheBanksPageWhoseUnpaidAnswerEndsInThePaymentError() {
        payWithPayu()
        // Payments are unpaid by default, so the app reports the failure and goes back to the
        // start screen.
        waitFor { "The payment failed" in texts() }
        assertTrue(screen is StartChargingController)
    }

    @Test
    fun aPaymentTheBankAuthorisesThroughPayuStartsTheSession() {
        // Marked paid before the route runs, so the same steps as the unpaid test start a session.
        backend.state.payments.paid = true
        payWithPayu()
        waitFor { screen is CurrentChargingV3Controller }
    }

    @Test
    fun afterSkippingTheCouponsTheSheetShowsAndComesBackFromThePricing() {
        // This connector has coupons for the account, so the coupon list shows before the sheet.
        startAt("anna@example.com", "RO*EVH*E2*1")
        waitFor { screen is CouponListController }
        tap("Skip")
        tap(sheet().findViewById(R.id.btn_show_pricing))
        assertTrue(screen is PricingController)

        // Back from the pricing returns to the start screen, and its sheet can still be confirmed.
        back()
        assertTrue(screen is StartChargingController)
        confirmAndDropInFails()
    }

    @Test
    fun aDropInCancelledAfterScanningGoesBackToTheScanner() {
        startAt("anna@example.com", "RO*NDX*E1001*1")
        tap(sheet().findViewById(R.id.btn_confirm))
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // A cancelled drop-in with no data takes the user back to the scanner the flow began from.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        waitFor { screen is ScanViewPagerController }
    }

    @Test
    fun theAmountToPayFollowsTheConnectorsType() {
        // EService's page gets the amount of the DC connector.
        startAt("emil@example.com", "RO*NDX*E1002*1")
        tap(sheet().findViewById(R.id.btn_confirm))
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The payment page opens as an intent whose URI ends with the amount. This DC connector
        // gives 40.0, while the AC connector in the contract-account test reserves 20.00 EUR.
        assertTrue(shadowOf(activity).nextStartedActivityForResult.intent.data.toString().endsWith("amount=40.0"))
    }

    @Test
    fun aWalletBelowTheAmountOffersTheDeposit() {
        startAt("mara@example.com", "RO*NDX*E1001*1")
        // The wallet holds less than the amount, so the app offers a top-up before any sheet is
        // confirmed.
        waitFor { "Your balance is too low to charge. Top it up to continue." in texts() }

        tap("Deposit")
        assertTrue(screen is WalletDepositController)
    }

    @Test
    fun noVehicleAtTheChargerIsReported() {
        startAt("erik@example.com", "RO*NDX*E1004*1")
        // This charger reports no vehicle, so the start stops with a message and a Retry.
        waitFor { "No vehicle is plugged into the charger. Plug in the cable and retry." in texts() }
        assertTrue("Retry" in texts())
    }

    @Test
    fun aChargerThatDoesNotConfirmTheStartTimesOut() {
        startPaidAt("RO*NDX*E1005*1")
        // The payment succeeds, but this charger never confirms the start, so the app gives up and
        // points to the cable.
        waitFor { "Check that the cable is plugged into your vehicle" in texts() }
        assertTrue("The charger did not confirm the start in time" in texts())
    }

    @Test
    fun aConnectorInUseDoesNotStart() {
        // The first session keeps this connector busy. Back leaves the session screen, the same
        // code is typed again and paid for, and the start is refused.
        startPaidAt("RO*NDX*E1001*1")
        waitFor { screen is CurrentChargingV3Controller }
        back()
        typeCode("RO*NDX*E1001*1")
        payWithSavedCard()
        waitFor { "The connector is in use" in texts() }
        assertTrue("Charging could not start" in texts())
    }

    @Test
    fun stoppingShowsTheSummaryWithTheCouponsDiscountOnceBilledAndAsksForAReview() {
        startAt("cara@example.com", "RO*EVH*E5*1")
        waitFor { screen is CouponListController }
        // The coupon is chosen before paying, so the summary lists its discount.
        tap("10% off fast charging")
        payWithSavedCard()
        waitFor { screen is CurrentChargingV3Controller }
        // Held now because the stop sets stoppedAt on this same object, which the test then edits.
        val session = cara.chargingSessions.single()

        tap("Stop")
        assertTrue("Stop charging now?" in texts())
        tap("Confirm")
        // An hour's charging, billed two seconds after the stop.
        session.startedAt = session.stoppedAt!!.minusHours(1)
        assertTrue(screen is StopChargingController)
        waitFor { "Total cost" in texts() }
        // 150 kWh at 2.20 EUR, less the coupon's 10%.
        assertTrue(texts().containsAll(listOf("Energy", "330.00 EUR", "Coupon", "-33.00 EUR", "297.00 EUR")))
        // The review prompt follows the summary after a delay. 1300 ms is enough here, and the
        // next test leaves the summary first and gets no prompt.
        passTime(1300)
        assertTrue("How did charging go?" in texts())
    }

    @Test
    fun aSummaryLeftAtOnceOffersNoReviewLater() {
        startPaidAt("RO*NDX*E1001*1")
        waitFor { screen is CurrentChargingV3Controller }
        tap("Stop")
        tap("Confirm")
        assertTrue(screen is StopChargingController)

        back()
        passTime(1300)
        assertFalse("How did charging go?" in texts())
    }

    @Test
    fun aChargerThatDoesNotStopIsStoppedByForce() {
        startPaidAt("RO*NDX*E1003*1")
        // This charger reports a fault and does not answer the stop, so a second confirmation
        // forces it. Afterwards the backend holds no running session.
        waitFor { "The charger reports a fault" in texts() }

        tap("Stop")
        tap("Confirm")
        waitFor { "The charger does not answer. Stop charging anyway?" in texts() }
        tap("Confirm")
        assertTrue(screen is StopChargingController)
        assertTrue(cara.chargingSessions.none { it.isRunning })
    }

    @Test
    fun aLoweredParkingBarrierIsRecorded() {
        launch()
        signInAs("erik@example.com")
        // Called through the repository without any screen. The backend records each call as a
        // pair of the bay and the number passed.
        app.component.duskyPrivateRepository().lowerTheParkingBarrier("P2-07", 3).blockingGet()
        assertEquals(setOf(Pair("P2-07", 3)), backend.state.loweredBarriers)
    }
}
