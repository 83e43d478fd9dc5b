/*
 * Shows a notification's title and HTML-formatted body in a bottom sheet with a single positive
 * button. The button's label comes from the localisation service through a subscription held in
 * disposables until the view is destroyed. A coupon notification labels the button with the
 * coupons text and calls the listener on tap; any other notification labels it OK and only
 * dismisses.
 */
package com.nordanex.thor.screens.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nordanex.thor.R
import com.nordanex.thor.databinding.BottomSheetDialogBinding
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.util.extensions.fromHtml
import io.reactivex.disposables.CompositeDisposable

/**
 * A push notification shown in the app: its title and body. A coupon notification offers to open
 * the coupons through [listener]; any other is only acknowledged.
 */
class BottomSheetNotificationDialog(
    private val title: String,
    private val body: String,
    private val isCouponNotification: Boolean,
    private val listener: NotificationInterface,
    private val localisationService: LocalisationService
) : BottomSheetDialogFragment() {

    /**
     * Holds the translation subscription. It is cleared in onDestroyView so the callback stops
     * writing into a binding whose views are gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetDialogBinding.inflate(inflater, container, false)
        binding.tvTitle.text = title
        binding.tvBody.text = body.fromHtml()
        // The warning icon and, further down, the negative button are hidden, so the sheet offers
        // exactly one choice.
        binding.ivWarning.visibility = View.GONE
        disposables.add(localisationService.bindTranslation(if (isCouponNotification) R.string.nav_coupons else R.string.ok_btn) {
            binding.btnPositive.text = it
        })
        binding.btnPositive.setOnClickListener {
            if (isCouponNotification) listener.onAction()
            // Dismisses in both cases, after the listener has run for a coupon notification.
            dismiss()
        }
        binding.btnNegative.visibility = View.GONE
        return binding.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
