package com.nordanex.thor.screens.payment

import com.braintreepayments.api.ClientTokenProvider
import com.braintreepayments.api.DropInClient
import com.braintreepayments.api.DropInListener
import com.braintreepayments.api.DropInRequest
import com.braintreepayments.api.DropInResult
import com.nordanex.thor.base.BaseActivity
import com.nordanex.thor.di.ActivityScope
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.main.BraintreePaymentResponse
import com.nordanex.thor.screens.charging.start.PaymentState
import javax.inject.Inject

/**
 * Runs the Braintree drop-in for the payment screens: it builds their requests, launches the
 * drop-in for each request they post to the activity view model, and posts its result back. It
 * is made while the activity is created, as the drop-in's client must be.
 */
@ActivityScope
class BraintreeHandler @Inject constructor(activity: BaseActivity, activityViewModel: ActivityViewModel) {

    /** The client token of the payment that the drop-in runs next. */
    private var clientToken: String? = null

    private val dropInClient = DropInClient(activity, ClientTokenProvider { callback ->
        clientToken?.let { callback.onSuccess(it) } ?: callback.onFailure(IllegalStateException("No Braintree client token"))
    })

    init {
        dropInClient.setListener(object : DropInListener {
            override fun onDropInSuccess(dropInResult: DropInResult) =
                activityViewModel.onBraintreePaymentResponse().accept(BraintreePaymentResponse(true, dropInResult, null))

            override fun onDropInFailure(error: Exception) =
                activityViewModel.onBraintreePaymentResponse().accept(BraintreePaymentResponse(false, null, error))
        })
        activityViewModel.braintreePaymentRequest().subscribe { dropInClient.launchDropIn(it.dropInRequest) }
    }

    /**
     * The drop-in request of the payment. A card the merchant may charge again later
     * (allowRepeatingCapture) is kept in the vault.
     */
    fun getBraintreeRequest(state: PaymentState, allowRepeatingCapture: Boolean = false): DropInRequest {
        clientToken = state.clientToken
        return DropInRequest().apply { vaultCardDefaultValue = allowRepeatingCapture }
    }
}
