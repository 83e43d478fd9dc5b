/*
 * Shows the details screen for one coupon. When the controller attaches, it fills the bound views
 * from the injected coupon, and it sends image, visit-page and delete taps to the presenter.
 * Delete first loads three translations together, then shows a bottom-sheet confirmation on the
 * main thread. Only that dialog's positive button reaches the presenter's delete call. newInstance
 * packs the coupon into the constructor bundle, and the listeners set in onAttach are cleared
 * again in onDetach.
 */
package com.nordanex.thor.screens.coupon.details

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import butterknife.BindView
import butterknife.OnClick
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.model.coupons.Coupon
import com.nordanex.thor.screens.bottomsheet.BottomSheetAlertDialog
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.GlideApp
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.toZonedLocalizedDate
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.google.android.material.button.MaterialButton
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import javax.inject.Inject
import org.threeten.bp.format.FormatStyle

/**
 * Coupon details controller
 */
class CouponDetailsController constructor(bundle: Bundle) : BaseController(bundle) {
    @BindView(ro.engie.evhub.R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.tv_coupon_name)
    lateinit var couponNameText: TextView
    @BindView(R.id.tv_coupon_desc)
    lateinit var couponDescText: TextView
    @BindView(R.id.tv_expiry_date)
    lateinit var expiryDateText: TextView
    @BindView(R.id.cv_coupon)
    lateinit var couponCard: CardView
    @BindView(R.id.iv_coupon)
    lateinit var couponImage: ImageView
    @BindView(R.id.btn_visit_page)
    lateinit var visitPageBtn: MaterialButton
    @BindView(R.id.btn_delete)
    lateinit var deleteBtn: MaterialButton

    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var coupon: Coupon
    @Inject
    lateinit var presenter: CouponDetailsPresenter

    override fun layoutRes() = R.layout.screen_coupon_details

    /**
     * Runs on every attach, so all bindings are applied again each time. The injected coupon and
     * presenter must be set before this runs, or the lateinit access throws.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        // load coupon image
        GlideApp.with(couponImage.context)
            .load(coupon.image)
            .into(couponImage)

        // bind name, description
        couponNameText.text = coupon.title
        couponDescText.text = coupon.description

        // handle image clicks
        couponImage.setOnClickListener { presenter.onImageClicked(coupon.image) }

        // bind toolbar elements
        toolbar.title = coupon.title
        toolbar.setNavIcon(R.drawable.ic_back)
        // Back navigation pops this screen through the navigator. This lambda and the image click
        // lambda are removed again in onDetach.
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }

        // bind button texts
        bindTranslate(deleteBtn, R.string.delete_btn)
        bindTranslate(visitPageBtn, R.string.visit_page_btn)

        //hide visit link button in case no link is available
        visitPageBtn.visibilityFromBoolean(coupon.link != null)

        // bind expiry date
        bindTranslate(R.string.expires_at) { exp ->
            val date = coupon.validUntil?.toZonedLocalizedDate(FormatStyle.SHORT, localisationService.currentLocale) ?: "-"
            // If validUntil is null the date part falls back to "-", so the text becomes the
            // translated prefix followed by " -".
            expiryDateText.text = "$exp $date"
        }

        // animate image
        animateImage()
    }

    /**
     * The card starts fully transparent at 70% height and animates to full opacity and height over
     * 300 ms. Only scaleY changes, so the width stays fixed throughout.
     */
    private fun animateImage() {
        couponCard.alpha = 0f
        couponCard.scaleY = .7f
        couponCard.animate()
            .alpha(1f)
            .scaleY(1f)
            .setDuration(300)
            .start()
    }

    /**
     * Removes the lambda listeners set in onAttach before the base class detaches, so the views no
     * longer keep references to this controller's lambdas.
     */
    override fun onDetach(view: View) {
        couponImage.setOnClickListener(null)
        toolbar.setNavigationOnClickListener(null)
        super.onDetach(view)
    }

    @OnClick(R.id.btn_visit_page)
    fun onVisitPageClicked() {
        presenter.onVisitPageClicked()
    }

    @OnClick(R.id.btn_delete)
    fun onDeleteClicked() {
        // The message and the two button labels come from separate translation Singles, and no
        // dialog is built until all three have emitted.
        val confirmationMessage = localisationService.getTranslation(R.string.confirm_delete_coupon_message)
        val no = localisationService.getTranslation(R.string.cancel_btn)
        val yes = localisationService.getTranslation(R.string.delete_btn)

        // Single.zip emits only after all three translations succeed. If any one fails, the error
        // handler just prints the stack trace and no dialog appears. The subscription is added to
        // disposables.
        disposables.add(Single.zip(
            confirmationMessage,
            no,
            yes,
            Function3 { t1: String, t2: String, t3: String -> Triple(t1, t2, t3) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (message, noBtn, yesBtn) ->
                BottomSheetAlertDialog(
                    severity = BottomSheetAlertDialog.Companion.Severity.IMPORTANT,
                    titleText = message,
                    positiveBtnText = yesBtn,
                    negativeBtnText = noBtn
                ).also {
                    // The positive callback is registered on the host activity's support fragment
                    // manager before the dialog is shown. Both casts require the host to be an
                    // AppCompatActivity.
                    BottomSheetAlertDialog.registerPositiveCallback((activity as AppCompatActivity).supportFragmentManager) {
                        presenter.onDeleteConfirmed()
                    }
                }.show((activity as AppCompatActivity).supportFragmentManager, BottomSheetAlertDialog::class.java.name)
            },{
                it.printStackTrace()
            }))
    }

    companion object {
        /**
         * Key under which newInstance stores the coupon as a Parcelable in the bundle.
         */
        const val COUPON_DATA_KEY = "couponDataKey"

        /**
         * Builds a fresh bundle with the coupon under COUPON_DATA_KEY and hands it to the
         * constructor, which passes it on to BaseController.
         */
        fun newInstance(coupon: Coupon): CouponDetailsController {
            val bundle = Bundle()
            bundle.putParcelable(COUPON_DATA_KEY, coupon)
            return CouponDetailsController(bundle)
        }
    }
}
