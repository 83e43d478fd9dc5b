package com.nordanex.thor.screens.payment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.nordanex.thor.R

/**
 * The payment window of the providers that take the card on their own page: the page in a web
 * view. Reaching an address that holds "success" ends it with RESULT_PAID; leaving it ends it
 * with RESULT_CANCELLED (EService's result codes). Started without a page, it shows Bepaid's
 * page, where the card just typed is confirmed.
 */
class CardActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELLED)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (!request.url.toString().contains("success")) return false
                setResult(RESULT_PAID)
                finish()
                return true
            }
        }
        setContentView(webView)
        // Bepaid's page is served beside the API, as PayuRussiaController's is.
        webView.loadUrl(intent.getStringExtra(URL_KEY) ?: getString(R.string.base_uri).dropLast(12) + "bepaid/card.html")
    }

    companion object {
        const val URL_KEY = "url"
        const val RESULT_PAID = 1
        const val RESULT_CANCELLED = 2

        fun intent(context: Context, url: String): Intent = Intent(context, CardActivity::class.java).putExtra(URL_KEY, url)
    }
}
