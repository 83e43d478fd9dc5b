package com.nordanex.thor.screens.payment.invoices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.databinding.BottomSheetDialogBinding
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.payment.BraintreeHandler
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.fromHtml
import io.reactivex.disposables.CompositeDisposable

/**
 * Tells the user that paying is blocked until the invoice is paid. A message without a title or
 * body gets the general ones.
 */
class PaymentBlockedBottomSheet(
    private val title: String?,
    private val body: String?,
    private val invoiceId: String?,
    private val localisationService: LocalisationService,
    private val screenNavigator: ScreenNavigator,
    private val paymentRepository: PaymentRepository,
    private val activityViewModel: ActivityViewModel,
    private val braintreeHandler: BraintreeHandler,
    private val duskyPrivateRequester: DuskyPrivateRequester
) : BottomSheetDialogFragment() {

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetDialogBinding.inflate(inflater, container, false)
        if (title.isNullOrEmpty()) {
            disposables.add(localisationService.translate(binding.tvTitle, R.string.payment_blocked_title))
        } else {
            binding.tvTitle.text = title
        }
        if (body.isNullOrEmpty()) {
            disposables.add(localisationService.translate(binding.tvBody, R.string.payment_blocked_message))
        } else {
            binding.tvBody.text = body.fromHtml()
        }
        // Paying the invoice from here is joined when the payment screens come in.
        binding.btnPositive.visibility = View.GONE
        disposables.add(localisationService.translate(binding.btnNegative, R.string.close))
        binding.btnNegative.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
