/*
 * Runs a PayU Russia payment page in a WebView and reports its outcome to the controller that
 * opened this screen. newInstance puts the data object into the arguments and makes the listener
 * the target controller. subscriptions() loads either the payment page or a 3-D Secure URL,
 * depending on which field the view model's data object holds. onPageFinished then checks each
 * finished URL: a "token" URL gives a card token result, a "STATUS" URL gives a 3-D Secure result,
 * and the payment page itself receives the prereq data through JavaScript.
 */
package com.nordanex.thor.screens.payment.payurussia

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import butterknife.BindView
import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.json.JSONObject

class PayuRussiaController(val bundle: Bundle) : BaseController(bundle) {

    constructor(bundle: Bundle, listener: PayuRussiaResultListener) : this(bundle) {
        // The listener must also be a Conductor Controller, or this cast throws; results are later
        // delivered by casting targetController back to PayuRussiaResultListener.
        this.targetController = listener as Controller
    }

    companion object {

        const val URI_ENDING = "payuru/payuru.aspx"
        const val PAYU_RUSSIA_DATA_OBJECT = "payu_russia_data_object"
        const val SECURE_3D_URI = "secure_3d_uri"

        fun newInstance(dataObject : PayuRussiaDataObject?,
                        listener: PayuRussiaResultListener): PayuRussiaController {

            // dataObject may be null, in which case the key is stored with a null value.
            val args = Bundle().apply { putParcelable(PAYU_RUSSIA_DATA_OBJECT, dataObject) }

            return PayuRussiaController(args, listener)
        }
    }

    @BindView(R.id.web_view)
    lateinit var webView: WebView

    @Inject lateinit var presenter: PayuRussiaPresenter
    @Inject lateinit var viewModel: PayuRussiaViewModel

    /**
     * Set before either listener callback fires and checked by both, so this controller sends at
     * most one result, token or 3-D Secure.
     */
    var passedAResult : Boolean = false

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        webView.webChromeClient = WebChromeClient()

        webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                when {
                    // Branches are tested in order and contains is case-sensitive, so a URL
                    // holding both "token" and "STATUS" takes this branch; missing query
                    // parameters become empty strings.
                    url?.contains("token") == true -> {
                        val params = Uri.parse(url)
                        val token = params.getQueryParameter("token") ?: ""
                        val cardMask =  params.getQueryParameter("cardMask") ?: ""
                        val cardScheme =  params.getQueryParameter("cardScheme") ?: ""

                        if (targetController != null && !passedAResult) {
                            passedAResult = true
                            (targetController as PayuRussiaResultListener).onPayuRussiaResult(
                                token,
                                cardMask,
                                cardScheme
                            )
                        }
                    }

                    url?.contains("STATUS") == true -> {
                        val params = Uri.parse(url)
                        // True only when RETURN_CODE is exactly "AUTHORIZED"; a missing parameter
                        // or any other code gives false.
                        val status = (params.getQueryParameter("RETURN_CODE") == "AUTHORIZED")
                        val orderRef = params.getQueryParameter("ORDER_REF")
                        val refNo =  params.getQueryParameter("REFNO")
                        val retMess =  params.getQueryParameter("RETURN_MESSAGE")

                        // Without ORDER_REF nothing is sent and passedAResult stays false, so a
                        // later page can still report.
                        if (targetController != null && orderRef != null && !passedAResult) {
                            passedAResult = true
                            (targetController as PayuRussiaResultListener).onPayuRussiaSecure3dResult(
                                status,
                                orderRef,
                                refNo ?: "",
                                retMess ?: ""
                            )
                        }
                    }

                    // Matches the page built from URI_ENDING in subscriptions(); each time that
                    // page finishes loading, a new subscription is added to disposables.
                    url?.contains("payuru.aspx") == true -> {
                        disposables.add(
                            viewModel.dataObject()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ data ->
                                    // hands the prerequisite data over to the loaded payment page
                                    data.prereq?.let {
                                        // JSONObject.quote turns the prereq text into one quoted,
                                        // escaped JavaScript string literal, so quotes or newlines
                                        // in it cannot break the call.
                                        webView.evaluateJavascript("setPrereq(${JSONObject.quote(it.toString())})", null)
                                    }
                                }, { it.printStackTrace() })
                        )
                    }

                    else -> { /* do nothing */ }
                }
            }
        }
    }

    override fun subscriptions(view: View): Array<Disposable> {
        return arrayOf(
            viewModel.dataObject().subscribe {
                // prereq wins when both fields are set; when neither is set, nothing is loaded.
                if (it.prereq != null) {
                    // the base URI without its last 12 characters
                    val base = context.getString(R.string.base_uri).let { uri -> uri.substring(0, uri.length - 12) }
                    val uri = Uri.parse("$base$URI_ENDING").buildUpon()
                    webView.loadUrl(uri.build().toString())
                } else if (it.secure3d != null) {
                    webView.loadUrl(it.secure3d)
                }
            }
        )
    }

    override fun layoutRes(): Int {
        return R.layout.screen_payurussia
    }

}
