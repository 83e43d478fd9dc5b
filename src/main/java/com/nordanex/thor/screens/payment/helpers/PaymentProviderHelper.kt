/*
 * Loads the user's payment provider once when it is built and uses it to decide how adding a card
 * proceeds. The provider request is held by the screen's disposable manager. Its result is cached
 * and pushed to the view model, and a failure goes to onPaymentProviderError.
 * onAddPaymentCardClicked starts a card flow only for BEPAID and then returns that processor's
 * result stream. addPaymentCardClickedNets always asks for a NETS redirect URL and maps it into a
 * PaymentState. Failed results raise an error popup on the activity view model.
 */
package com.nordanex.thor.screens.payment.helpers

import android.content.Context

import com.nordanex.thor.R
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.enums.PurchaseTypeEnum
import com.nordanex.thor.model.payment.PaymentProvider
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.screens.charging.start.PaymentState
import com.nordanex.thor.screens.payment.cards.PaymentCardsManager
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.util.extensions.bindProgressVM
import com.nordanex.thor.util.payment.Bepaid
import com.nordanex.thor.util.payment.PaymentProcessorService
import com.nordanex.thor.util.payment.PaymentResult
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Provider

import timber.log.Timber

@ScreenScope
class PaymentProviderHelper @Inject constructor(
    @ForScreen private val disposableManager: DisposableManager,
    private val viewModel: PaymentHelperViewModel,
    private val paymentRepository: PaymentRepository,
    private val paymentCardsManager: Provider<PaymentCardsManager>,
    private val activityViewModel: ActivityViewModel,
    private val bepaid: Bepaid
    ) {
    /**
     * This is null until getPaymentProvider emits. Any onAddPaymentCardClicked call made before
     * then takes the unsupported branch and returns None.
     */
    private var paymentProvider: PaymentProvider? = null

    init {
        initPaymentProvider()
    }

    private fun initPaymentProvider() {
        disposableManager.add(
            paymentRepository.getPaymentProvider()
                .subscribe({
                    paymentProvider = it
                    viewModel.paymentProviderUpdate().accept(it)
                }, { onPaymentProviderError(it) })
        )
    }

    /**
     * This ignores the cached provider and always requests the NETS URL. The request passes
     * through bindProgressVM with the view model's loading relay, and the result is then mapped
     * together with the given state.
     */
    fun addPaymentCardClickedNets(ps: PaymentState): Single<PaymentState> {
        return paymentRepository.getAddCardRedirectUrlV2(PaymentProviderEnum.NETS)
            .bindProgressVM(viewModel.loadingUpdated())
            .map { paymentStateMapper(ps, it) }
    }

    fun onAddPaymentCardClicked(context: Context, paymentPrerequisites: PaymentPrerequisites): Optional<Observable<PaymentResult>> {
        // Only the BEPAID branch starts a card flow, and only it returns the flow's results.
        return when (paymentProvider?.provider) {
            PaymentProviderEnum.BEPAID -> {
                bepaid.startNewCardPayment(paymentPrerequisites, null,
                    PurchaseTypeEnum.PRELOAD_ON_USER_VIRTUAL_ACCOUNT, context, null, null, true)
                // The result stream is built right after the flow is started. Only the BEPAID
                // branch returns a present Optional.
                listenForResult(bepaid, R.string.error_payment_process_failed).toOptional()
            }
            PaymentProviderEnum.PAYURUSSIA -> {
                // PAYURUSSIA returns None quietly. Unlike the else branch, it logs nothing.
                None
            }
            else -> {
                Timber.e("Add payment card clicked is not supported for this processor.")
                None
            }
        }
    }

    /**
     * skip(1) drops the first value that paymentSuccess emits, so the caller only sees later
     * values. A failed result shows the errorRes popup and is still passed on downstream.
     */
    fun listenForResult(processorService: PaymentProcessorService, errorRes: Int): Observable<PaymentResult> {
        return processorService.paymentSuccess()
            .skip(1)
            .doOnNext { result ->
                if (!result.wasSuccessful) {
                    activityViewModel.onPopup().accept(Popup(PopupType.ERROR, errorResId = errorRes))
                }
            }
    }
}
