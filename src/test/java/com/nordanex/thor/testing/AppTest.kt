package com.nordanex.thor.testing

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.bumptech.glide.Glide
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.App
import com.nordanex.thor.R
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaController
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the tests that drive the app as a user would: the backend stand-in runs on loopback,
 * [launch] starts MainActivity as the host does, and the helpers find views by their text or id
 * in every window (screens, dialogs, sheets), tap them and type into them. Each action ends with
 * [settle], which runs the main looper until the app's background work is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
abstract class AppTest {

    val backend = Backend()

    private val running = AtomicInteger()

    val app: App get() = RuntimeEnvironment.getApplication() as App

    lateinit var activity: MainActivity

    @Before
    fun startBackend() {
        backend.start()
        // The tests start as a user who has seen the onboarding; StartUpTest starts as a new one.
        app.getSharedPreferences("thor", Context.MODE_PRIVATE).edit().putBoolean("onboardingShown", true).commit()
        // Counts this test's background tasks that are running; one left over from an earlier
        // test counts in that test's counter.
        val running = running
        RxJavaPlugins.setScheduleHandler { task ->
            Runnable {
                running.incrementAndGet()
                try {
                    task.run()
                } finally {
                    running.decrementAndGet()
                }
            }
        }
    }

    @After
    fun stopBackend() {
        backend.stop()
        // Glide keeps the application of the test that first used it.
        Glide.tearDown()
    }

    /** Signs in as the seed data's user (the backend's Anna). */
    fun signIn() {
        app.component.authRepository().login("anna@example.com", "charge-2024").blockingGet()
        settle()
    }

    fun launch(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper until it and the Rx background threads have been idle for a while. */
    fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        var quiet = 0
        while (quiet < 10 && System.currentTimeMillis() < end) {
            val busy = !looper.isIdle || running.get() > 0
            // A frame's worth of the app's clock, so that layout passes and animations run.
            looper.idleFor(Duration.ofMillis(16))
            quiet = if (busy) 0 else quiet + 1
            Thread.sleep(20)
        }
    }

    /** Lets [millis] of the app's clock pass (delayed work, animations), then settles. */
    fun passTime(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        settle()
    }

    /** The screen on top of the router. */
    val screen: Controller get() = activity.getRouter().backstack.last().controller()

    /** The root views of the windows shown, oldest first: the activity, then dialogs and sheets. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.map { wm.getRootView(it) }.filter { it.isShown }
    }

    /** The texts shown, window by window in layout order. */
    fun texts(): List<String> = windows().flatMap { shown(it) }.filterIsInstance<TextView>()
        .map { it.text.toString() }.filter { it.isNotBlank() }

    fun find(text: String): View = windows().flatMap { shown(it) }.filterIsInstance<TextView>()
        .lastOrNull { it.text.toString() == text } ?: throw AssertionError("No \"$text\" among ${texts()}")

    fun find(id: Int): View = windows().mapNotNull { it.findViewById<View>(id) }.lastOrNull { it.isShown }
        ?: throw AssertionError("No view ${activity.resources.getResourceEntryName(id)} shown")

    fun tap(text: String) = tap(find(text))

    fun tap(id: Int) = tap(find(id))

    /** Taps the view, or the row or clickable view that holds it. */
    fun tap(view: View) {
        val target = generateSequence(view) { it.parent as? View }
            .first { it.isClickable || it.parent is AdapterView<*> }
        val list = target.parent
        if (list is AdapterView<*> && !target.isClickable) {
            val position = list.getPositionForView(target)
            list.performItemClick(target, position, list.getItemIdAtPosition(position))
        } else {
            target.performClick()
        }
        settle()
    }

    fun type(id: Int, text: String) {
        (find(id) as EditText).setText(text)
        settle()
    }

    fun openDrawer() {
        (find(R.id.drawer_layout) as DrawerLayout).openDrawer(GravityCompat.START, false)
        settle()
    }

    fun back() {
        activity.onBackPressed()
        settle()
    }

    /** The page in the PayU screen on top, and its client told that the page went to url. */
    private fun payuPageFinishes(url: String): String {
        val web = (screen as PayuRussiaController).webView
        val shown = shadowOf(web).lastLoadedUrl
        shadowOf(web).webViewClient.onPageFinished(web, url)
        settle()
        return shown
    }

    /** PayU's card page, shown in the PayU screen on top, gives its token; returns the page that was shown. */
    fun payuCardPageGivesItsToken(): String =
        payuPageFinishes("http://localhost:18080/payuru/payuru.aspx?token=TOK1&cardMask=411111xxxxxx1111&cardScheme=VISA")

    /** The bank's page, shown in the PayU screen on top, answers that it authorised its order. */
    fun payuBankAuthorises() {
        val orderRef = shadowOf((screen as PayuRussiaController).webView).lastLoadedUrl.substringAfter("ORDER_REF=").substringBefore('&')
        payuPageFinishes("http://localhost:18080/payuru/3ds.aspx?STATUS=COMPLETE&RETURN_CODE=AUTHORIZED&ORDER_REF=$orderRef&REFNO=PAYU$orderRef&RETURN_MESSAGE=OK")
    }

    private fun shown(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> listOf(view)
    }

}
