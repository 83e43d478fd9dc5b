/*
 * Shows a web page in a WebView set up from a WebViewInitObject. It watches each navigation to
 * report a payment success, and hands PDF, phone and mail links to other apps. onViewBound sets up
 * the WebView clients and settings, then loads the first URL. If that URL holds the token
 * placeholder, a token fetched from the repository takes its place first. onAttach wires the
 * toolbar's back button and title, and onDetach removes that listener. initObject must be set
 * before the view is bound, as newInstance does, because it is held only in a field and not
 * written into the Bundle.
 */
package com.nordanex.thor.screens.web

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import butterknife.BindView

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.payment.util.CardcomPaymentResponse
import com.nordanex.thor.data.payment.util.CardcomPaymentStatus
import com.nordanex.thor.data.payment.util.NetsPaymentResponse
import com.nordanex.thor.data.payment.util.NetsPaymentStatus
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * Controller used for displaying a web page in a web view, configured by a [WebViewInitObject]
 */
class WebViewController(bundle : Bundle) : BaseController(bundle) {

    companion object {

        val USER_TOKEN = "userToken"
        /**
         * The template fills in USER_TOKEN and leaves the braces as text, so the value is
         * "token={userToken}". That is the exact text searched for in the starting URL.
         */
        val USER_TOKEN_LINK = "token={$USER_TOKEN}"

        fun newInstance(initObject: WebViewInitObject): WebViewController {
            return WebViewController(Bundle()).apply {
                this.initObject = initObject
            }
        }
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar : Toolbar

    @BindView(R.id.web_view)
    lateinit var webView : WebView

    @Inject lateinit var privateRepository: DuskyPrivateRepository
    @Inject lateinit var screenNavigator: ScreenNavigator

    var initObject : WebViewInitObject? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewBound(view: View) {
        webView.apply {
            // Overriding WebViewClient because the default one opens all urls in the default browser,
            // overriding it allows for custom handling
            webChromeClient = WebChromeClient()
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, req: WebResourceRequest): Boolean {
                    val uri = req.url.toString()
                    // The Cardcom check must come before the Nets check, because a Cardcom success
                    // URL also contains "success". If both listeners are set, only the Cardcom one
                    // fires for that URL. Returning true stops the WebView from loading the
                    // success page, and the screen is popped.
                    if(initObject?.cardcomPaymentListener != null && uri.contains("CardCom/success.html")) {
                        initObject?.cardcomPaymentListener?.onCardcomPaymentResponse(CardcomPaymentResponse(status = CardcomPaymentStatus.SUCCESS))
                        screenNavigator.pop()
                        return true
                    }
                    if(initObject?.netsPaymentListener != null && uri.contains("success")) {
                            initObject?.netsPaymentListener?.onNetsPaymentResponse(NetsPaymentResponse(status = NetsPaymentStatus.SUCCESS))
                            screenNavigator.pop()
                            return true
                    }

                    return when {
                        uri.endsWith(".pdf") || uri.contains(Regex("\\.pdf\\?")) -> {
                            startActivity(Intent(Intent.ACTION_VIEW, req.url))
                            true
                        }
                        uri.startsWith("tel:") -> {
                            startActivity(Intent(Intent.ACTION_DIAL, req.url))
                            true
                        }
                        uri.startsWith("mailto:") -> {
                            startActivity(Intent(Intent.ACTION_SENDTO, req.url))
                            true
                        }
                        else -> false
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Writes the cookies held in memory to storage after each page finishes, so a
                    // session set by the page is kept.
                    CookieManager.getInstance().flush()

                    super.onPageFinished(view, url)
                }
            }

            settings.javaScriptEnabled = true
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.apply {
                javaScriptCanOpenWindowsAutomatically = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                domStorageEnabled = true
            }

            // Page scripts can reach ThorJavascriptInterface through the global name "Android".
            addJavascriptInterface(ThorJavascriptInterface(this@WebViewController.context), "Android")
            CookieManager.getInstance()
                    .setAcceptThirdPartyCookies(webView, true)
            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                try {
                    // Blob downloads are turned into a string from ThorJavascriptInterface, which
                    // is loaded back into this WebView. Any exception is only logged, and the
                    // download is dropped.
                    webView.loadUrl(ThorJavascriptInterface.getBase64StringFromBlobUrl(url, mimetype))
                } catch (e: Exception) {
                    Timber.e("Failed to download $url")
                }

            }

        }

        // If initObject or its uri is null, toString gives the text "null", and that text is what
        // gets loaded.
        val uri = initObject?.uri.toString()
        if (uri.contains(USER_TOKEN_LINK)) {
            fetchUserTokenAndLoadUrl(uri)
        } else {
            loadUrl(uri)
        }

        // The toolbar stays hidden unless showToolbar is true.
        toolbar.visibilityFromBoolean(initObject?.showToolbar ?: false)
    }

    override fun onAttach(view: View) {
        toolbar.setNavIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }

        if (initObject?.title != null) {
            toolbar.title = initObject?.title
        }
        // When both are present, title is set first and titleIdRes is then passed to
        // bindTranslate.
        if (initObject?.titleIdRes != null) {
            bindTranslate(toolbar, initObject?.titleIdRes!!)
        }
    }

    override fun onDetach(view: View) {
        // Clears the click listener set in onAttach, so a detached view no longer refers to
        // screenNavigator.
        toolbar.setNavigationOnClickListener(null)
    }

    fun loadUrl(url : String) {
        webView.loadUrl(url)
    }

    private fun fetchUserTokenAndLoadUrl(url : String) {
        privateRepository.getUserToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ token ->
                    loadUrl(url.replace(USER_TOKEN_LINK, "token=$token"))
                }, { t ->
                    loadUrl(url)
                    Timber.e(t)
                })
    }

    /**
     * The layout must contain the toolbar and web_view ids that the BindView fields need.
     */
    @LayoutRes override fun layoutRes() = R.layout.screen_web_view
}
