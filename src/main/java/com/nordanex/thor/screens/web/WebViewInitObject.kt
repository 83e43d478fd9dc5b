package com.nordanex.thor.screens.web

import androidx.annotation.StringRes
import com.nordanex.thor.data.payment.util.CardcomPaymentListener
import com.nordanex.thor.data.payment.util.NetsPaymentListener

/**
 * What a web view screen shows: the page, whether it has a toolbar and its title (a text or a
 * string to translate), and the listeners told when a payment page reports success.
 */
class WebViewInitObject(
    val uri: Any?,
    val showToolbar: Boolean? = null,
    val title: String? = null,
    @StringRes val titleIdRes: Int? = null,
    val cardcomPaymentListener: CardcomPaymentListener? = null,
    val netsPaymentListener: NetsPaymentListener? = null
)
