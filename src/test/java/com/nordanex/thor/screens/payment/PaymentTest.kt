package com.nordanex.thor.screens.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.braintreepayments.api.DropInActivity
import com.braintreepayments.api.DropInResult
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The payment screens' tests: signed in as a user of the seed data, from the wallet (drawer, Payment). */
abstract class PaymentTest : AppTest() {

    val payments get() = backend.state.payments

    fun openWallet(user: String = "anna@example.com") {
        launch()
        app.component.authRepository().login(user, "charge-2024").blockingGet()
        settle()
        openDrawer()
        tap("Payment")
    }

    /** The Braintree drop-in was started; it ends with the error the gateway gives. */
    fun dropInFails() {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DropInActivity::class.java.name, started.intent.component?.className)
        shadowOf(activity).receiveResult(started.intent, 1, Intent().putExtra(DropInResult.EXTRA_ERROR, Exception("Braintree could not be reached")))
        settle()
    }

    /** Swipes the list row that shows the text to the left. */
    fun swipe(text: String) {
        val row = generateSequence(find(text)) { it.parent as? View }.first { it.parent is RecyclerView }
        val list = row.parent as RecyclerView
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT)
        settle()
    }

    /**
     * Runs the provider's page that the app started for a result until it reaches the address
     * (relative to the page's), and hands the page's result back to the app.
     */
    fun providerPageReaches(address: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started.intent.component!!.className) as Class<Activity>
        val page = Robolectric.buildActivity(type, started.intent).setup().get()
        val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(Uri.parse(shadowOf(webView).lastLoadedUrl).buildUpon().encodedQuery(null).build().toString() + address))
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        settle()
    }

    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    fun cardsOf(user: String) = payments.of(backend.state.accounts.first { it.user.username == user }).cards.map { it.cardholderTitle }
}
