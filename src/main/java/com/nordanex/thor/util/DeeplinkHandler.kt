package com.nordanex.thor.util

import android.net.Uri
import com.nordanex.thor.di.ActivityScope
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.login.NavigationResolver
import com.nordanex.thor.ui.ScreenNavigator
import javax.inject.Inject
import timber.log.Timber

/**
 * Opens the screen a link into the app names by its first path segment, e.g. /coupons.
 */
@ActivityScope
class DeeplinkHandler @Inject constructor(private val screenNavigator: ScreenNavigator) {

    fun onDeeplinkReceived(uri: Uri) {
        when (uri.pathSegments.firstOrNull()) {
            COUPONS -> screenNavigator.goToCouponsList(CouponListController.Mode.BROWSING, null, null)
            // The custom federation's login comes back with its code and state, to log in or
            // (for /federation/link) to link the account.
            FEDERATION -> {
                val code = uri.getQueryParameter(CODE)
                val state = uri.getQueryParameter(STATE)
                if (code != null && state != null) {
                    screenNavigator.goToLogin(NavigationResolver.HOME, code, state, uri.lastPathSegment == LINK)
                }
            }
            VALIDATE -> uri.account { email, code -> screenNavigator.goToAccountValidation(NavigationResolver.HOME, code, email) }
            PASSWORD -> uri.account { email, code -> screenNavigator.goToPasswordChange(email, code) }
            else -> Timber.w("No screen for the link %s", uri)
        }
    }

    /** The account e-mails' links (account validation, password reset) carry the address and a code. */
    private fun Uri.account(open: (email: String, code: String) -> Unit) {
        val email = getQueryParameter(EMAIL)
        val code = getQueryParameter(CODE)
        if (email != null && code != null) open(email, code)
    }

    private companion object {
        const val COUPONS = "coupons"
        const val FEDERATION = "federation"
        const val LINK = "link"
        const val VALIDATE = "validate"
        const val PASSWORD = "password"
        const val CODE = "code"
        const val STATE = "state"
        const val EMAIL = "email"
    }
}
