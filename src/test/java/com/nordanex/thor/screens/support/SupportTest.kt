/*
 * Covers the support screens while signed in. The root holds a helpdesk web page and a tickets tab
 * with an unread badge. A ticket's conversation takes a gallery image, and a new ticket is built
 * from two category spinners and a message. One test adds 68 tickets to the backend to check that
 * the list scrolls through all of them. Another recreates MainActivity from saved state while the
 * camera is open, then checks that the photo's URI survives on the new-ticket screen.
 */
package com.nordanex.thor.screens.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.StoredTicket
import com.google.android.material.tabs.TabLayout
import com.nordanex.thor.R
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.screens.support.root.SupportRootController
import com.nordanex.thor.screens.support.tickets.add.AddTicketController
import com.nordanex.thor.screens.support.tickets.details.TicketDetailsController
import com.nordanex.thor.screens.web.WebViewController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZonedDateTime
import java.io.File

class SupportTest : AppTest() {

    private fun openSupport() {
        launch()
        signIn()
        openDrawer()
        tap("Support")
    }

    /**
     * Reads the badge on the second tab; the !! throws if the tab or its badge is missing.
     */
    private fun unreadBadge() = (find(R.id.tab_layout) as TabLayout).getTabAt(1)!!.badge!!.number

    @Test
    fun supportShowsTheHelpdeskAndTheTicketsTabs() {
        openSupport()

        assertTrue(screen is SupportRootController)
        assertTrue(listOf("Support", "Tickets").all { it in texts() })
        // The helpdesk is the first controller on the root's first child router, and the page it
        // loaded is read from Robolectric's WebView shadow.
        val helpdesk = screen.childRouters.first().backstack.first().controller() as WebViewController
        assertEquals("http://localhost:18080/thor/pages/helpdesk", shadowOf(helpdesk.webView).lastLoadedUrl)
    }

    @Test
    fun theTicketsAreListedByMonth() {
        openSupport()
        tap("Tickets")

        assertTrue(listOf("MARCH 2024", "Charging does not start", "FEBRUARY 2024", "Invoice").all { it in texts() })
    }

    @Test
    fun aListOfSeventyTicketsScrollsThroughThemAll() {
        val march = ZonedDateTime.parse("2024-03-01T10:00:00Z")
        // The added tickets run 101 to 168, each a minute older than the previous one from a fixed
        // moment, so all of them fall in the same month; with the two seeded tickets they make
        // seventy.
        backend.state.tickets += (1..68).map { StoredTicket(100L + it, 1, "Ticket $it", march.minusMinutes(it.toLong()), 0, mutableListOf()) }
        openSupport()
        tap("Tickets")

        val list = find(R.id.recycler_view) as RecyclerView
        val seen = mutableSetOf<String>()
        do {
            seen += texts()
            // Whether more can be scrolled is read before scrolling, so the loop makes one more
            // pass after reaching the end and collects the last screen's texts before it stops.
            val more = list.canScrollVertically(1)
            // Each step scrolls by one list height, so no rows are skipped between passes.
            list.scrollBy(0, list.height)
            settle()
        } while (more)
        assertTrue((1..68).map { "Ticket $it" }.plus(listOf("Charging does not start", "Invoice")).all { it in seen })
    }

    @Test
    fun aTicketsConversationIsReadAndAnsweredWithAnImage() {
        // A three-byte temporary file stands as the picked image.
        val image = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        openSupport()
        tap("Tickets")
        tap("Charging does not start")

        assertTrue(screen is TicketDetailsController)
        assertTrue("The charger was restarted, please try again." in texts())
        tap(R.id.btn_gallery)
        // Answers the gallery intent the app started, with the file's URI, as if the user had
        // picked it.
        shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image))) }
        settle()
        type(R.id.et_message, "It works now, thanks")
        tap(R.id.btn_send)

        val sent = find("It works now, thanks").parent as View
        // The image view in the sent message's row is visible, so the image went with the message,
        // and the input is cleared afterwards.
        assertEquals(View.VISIBLE, sent.findViewById<View>(R.id.iv_message).visibility)
        assertEquals("", (find(R.id.et_message) as EditText).text.toString())
    }

    @Test
    fun theUnreadCounterFallsOnceTheAnswerIsRead() {
        openSupport()
        assertEquals(1, unreadBadge())

        tap("Tickets")
        tap("Charging does not start")
        back()
        // Opening the one unread ticket and coming back drops the badge from 1 to 0.
        assertEquals(0, unreadBadge())
    }

    @Test
    fun aNewTicketIsSentWithItsCategoryAndListed() {
        openSupport()
        tap(R.id.fab_create_ticket)
        assertTrue(screen is AddTicketController)

        // Each category spinner opens through its inner acet_spinner view, and the option is then
        // tapped by its text.
        tap(find(R.id.spinner_categories).findViewById<View>(R.id.acet_spinner))
        tap("Charging")
        tap(find(R.id.spinner_sub_categories).findViewById<View>(R.id.acet_spinner))
        tap("Charging stopped")
        type(R.id.tv_message, "It stopped after a minute")
        tap("Send")

        assertTrue(screen is SupportRootController)
        tap("Tickets")
        // The new ticket is listed under its subcategory's label.
        assertTrue("Charging stopped" in texts())
    }

    @Test
    fun aPhotoTakenWhileTheAppWasEndedIsAttachedToTheNewTicket() {
        // With the camera permission already granted, tapping the camera goes straight to the
        // camera intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openSupport()
        tap(R.id.fab_create_ticket)
        tap(R.id.iv_camera)
        val camera = shadowOf(activity).nextStartedActivityForResult

        // The system ends the app while the camera is open and starts it again from its saved state.
        val saved = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, it) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup(saved).get()
        settle()
        // Read before the next frame shows the photo: decoding it needs file access that the test's
        // JVM does not open.
        shadowOf(activity).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null)
        assertEquals(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT).toString(),
            (screen as AddTicketController).viewModel.imageAttachment.get())
    }

    @Test
    fun aTicketWithoutCategoryOrMessageIsRefused() {
        openSupport()
        tap(R.id.fab_create_ticket)
        tap("Send")

        assertTrue(screen is AddTicketController)
        // The missing category is shown as text, while the missing message is set as the
        // EditText's error.
        assertTrue("Select a category" in texts())
        assertEquals("Enter a message", (find(R.id.tv_message) as EditText).error)
        back()
        tap("Tickets")
        // A refused ticket is never created, so no "Charging" row appears in the list.
        assertFalse("Charging" in texts())
    }
}
