/*
 * Serves the details screen for the single Coupon it is built with. A tap on the image or on the
 * page link hands that string to the system as an ACTION_VIEW intent, and a null image or link
 * does nothing. A confirmed delete shows the loading popup, removes the coupon through the private
 * repository, then on the main thread either shows the success popup and pops the screen, or shows
 * the error popup and stays.
 */
package com.nordanex.thor.screens.coupon.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.coupons.Coupon
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Opens the coupon's image and page in the browser, and deletes the coupon.
 */
@ScreenScope
class CouponDetailsPresenter @Inject constructor(
    private val coupon: Coupon,
    private val privateRepository: DuskyPrivateRepository,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    private val activity: Activity,
    @ForScreen private val disposableManager: DisposableManager
) {

    fun onImageClicked(image: String?) {
        image?.let { open(it) }
    }

    fun onVisitPageClicked() {
        coupon.link?.let { open(it) }
    }

    fun onDeleteConfirmed() {
        // The loading popup goes out through onPopup, but the outcome goes through onPopupChanged.
        // The subscription is held by the screen's disposable manager, and the id comes from the
        // injected coupon.
        activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
        disposableManager.add(
            privateRepository.deleteCoupon(coupon.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result.isSuccess) {
                        activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                        screenNavigator.pop()
                    } else {
                        activityViewModel.onPopupChanged().accept(Popup.GENERAL_ERROR)
                    }
                }
        )
    }

    private fun open(uri: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
}
