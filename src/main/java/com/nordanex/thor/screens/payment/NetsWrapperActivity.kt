package com.nordanex.thor.screens.payment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.nordanex.thor.screens.charging.start.PaymentState
import eu.nets.pia.ProcessResult

/**
 * Runs a Nets card registration or payment as the PiA SDK does: the Nets terminal page of the
 * payment state (WRAPPER_ACTIVITY_INIT_OBJ_KEY) in a web view. It ends with RESULT_OK and the
 * ProcessResult (NETS_WRAPPER_ACTIVITY_RESULT_KEY): Success when the terminal answers
 * responseCode=OK, Cancellation when the user leaves or cancels, Failure when there is no page.
 */
class NetsWrapperActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getParcelableExtra<PaymentState>("WRAPPER_ACTIVITY_INIT_OBJ_KEY")?.redirectUrl
        if (url == null) {
            finishWith(ProcessResult.Failure(null, "No Nets terminal page"))
            return
        }
        val transactionId = Uri.parse(url).getQueryParameter("transactionId")
        setResult(RESULT_OK, result(ProcessResult.Cancellation(transactionId)))
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                when (request.url.getQueryParameter("responseCode")) {
                    null -> return false
                    "OK" -> finishWith(ProcessResult.Success(transactionId))
                    else -> finishWith(ProcessResult.Cancellation(transactionId))
                }
                return true
            }
        }
        setContentView(webView)
        webView.loadUrl(url)
    }

    private fun finishWith(processResult: ProcessResult) {
        setResult(RESULT_OK, result(processResult))
        finish()
    }

    private fun result(processResult: ProcessResult) =
        Intent().putExtra("NETS_WRAPPER_ACTIVITY_RESULT_KEY", processResult as Parcelable)
}
