package com.nordanex.thor.util

import android.net.Uri
import com.nordanex.thor.di.ActivityScope
import com.nordanex.thor.screens.coupon.list.CouponListController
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
            else -> Timber.w("No screen for the link %s", uri)
        }
    }

    private companion object {
        const val COUPONS = "coupons"
    }
}
