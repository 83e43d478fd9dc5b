/*
 * Drives MainActivity through the AppTest helpers: a lost network and its retry, push data
 * messages handed to MessagingService, and a view intent. Each message test builds a data map,
 * settles, then checks which texts or bottom-sheet dialogs appear. The recreate test counts
 * dialogs to show that a message is shown once, by the activity in front, and not while it is
 * stopped.
 */
package com.nordanex.thor.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.nordanex.thor.notifications.MessagingService
import com.nordanex.thor.screens.bottomsheet.BottomSheetNotificationDialog
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {

    /** A push data message as the messaging service receives it. */
    private fun notify(vararg data: Pair<String, String>) {
        // The service is created through Robolectric and called directly with a RemoteMessage
        // built from the pairs.
        Robolectric.setupService(MessagingService::class.java).onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())
        settle()
    }

    @Test
    fun withoutANetworkTheDialogStaysUntilRetryFindsOne() {
        launch()
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network and its info are kept so that the loss can be undone later.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork
        val info = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // Clearing the active info and telling every registered callback the network was lost
        // simulates a disconnect.
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network!!) }
        settle()
        assertTrue("No connection" in texts())

        tap("Retry")
        // A retry while still offline keeps the dialog.
        assertTrue("No connection" in texts())

        // With the old info restored, the next retry finds a network and the dialog closes.
        connectivity.setActiveNetworkInfo(info)
        tap("Retry")
        assertFalse("No connection" in texts())
    }

    @Test
    fun aMessageShowsItsRichContentOverItsBody() {
        launch()
        // With both RichContent and body present, the HTML rich content is shown as text and the
        // plain body is not.
        notify("MessageType" to "Marketing", "title" to "Summer deal", "body" to "Plain", "RichContent" to "<b>Rich</b>")

        assertTrue("Summer deal" in texts())
        assertTrue("Rich" in texts())
        assertFalse("Plain" in texts())
    }

    @Test
    fun aMessageWithBodyOnlyShowsTheBody() {
        launch()
        notify("MessageType" to "Technical", "title" to "Maintenance", "body" to "Chargers offline tonight")

        assertTrue("Chargers offline tonight" in texts())
    }

    @Test
    fun aMessageWithoutBodyOrRichContentIsNotShown() {
        launch()
        // A title alone is not enough for a sheet.
        notify("MessageType" to "Marketing", "title" to "Summer deal")

        assertFalse("Summer deal" in texts())
    }

    @Test
    fun aMessageReachesOnlyTheActivityInFrontAfterARecreateAndNoneThatIsStopped() {
        val created = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // activity is the recreated instance, and the message should reach only it.
        activity = created.recreate().get()
        settle()
        notify("MessageType" to "Technical", "title" to "Maintenance", "body" to "Chargers offline tonight")
        // A single sheet shows the message was not shown twice.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is BottomSheetNotificationDialog })

        // After pause, stop and saved state, a second message must leave the sheet count at one.
        created.pause().stop().saveInstanceState(Bundle())
        notify("MessageType" to "Technical", "title" to "Maintenance", "body" to "Chargers back tomorrow")
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is BottomSheetNotificationDialog })
    }

    @Test
    fun aCouponMessageOpensTheCoupons() {
        launch()
        signIn()
        // The CouponNotification flag gives the sheet its Coupons button, and the tap on it opens
        // the coupon list.
        notify("MessageType" to "NewCoupons", "title" to "New coupon", "body" to "A coupon for you", "CouponNotification" to "true")
        tap("Coupons")

        assertEquals(CouponListController::class.java, screen.javaClass)
        assertTrue("Free night charging" in texts())
    }

    @Test
    fun aPaymentBlockedMessageShowsItsSheet() {
        launch()
        // The message carries only an invoice id. The sheet's title and buttons come from the app.
        notify("MessageType" to "UserPaymentBlocked", "InvoiceId" to "7")

        assertTrue("Payments blocked" in texts())
        assertTrue("Pay now" in texts())
        tap("Close")
        assertFalse("Payments blocked" in texts())
    }

    @Test
    fun aLinkIntoTheAppOpensItsScreen() {
        // A VIEW intent with an http localhost link is routed straight to the coupon list.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/coupons"), app, MainActivity::class.java))

        assertEquals(CouponListController::class.java, screen.javaClass)
    }
}
