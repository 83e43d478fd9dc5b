package com.nordanex.thor.util.payment

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.di.ActivityScope
import com.nordanex.thor.model.enums.PurchaseTypeEnum
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.screens.payment.add_card.AddCardForm
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.runOnMainThread
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import timber.log.Timber
import javax.inject.Inject

/**
 * Bepaid's card flow: the card is typed into the app's card form, then handed to Bepaid through
 * the backend, which answers whether Bepaid took it. Each outcome goes to paymentSuccess.
 */
@ActivityScope
class Bepaid @Inject constructor(
    private val screenNavigator: ScreenNavigator,
    private val paymentRepository: PaymentRepository,
    private val moshi: Moshi
) : PaymentProcessorService {

    private val resultRelay = BehaviorRelay.createDefault(PaymentResult(false))

    override fun paymentSuccess(): Observable<PaymentResult> = resultRelay

    /**
     * Opens the card form for a new card (on the main thread, whichever thread asks); Bepaid takes
     * the card when the form is sent.
     */
    @Suppress("UNUSED_PARAMETER")
    fun startNewCardPayment(
        prereq: PaymentPrerequisites,
        paymentCard: PaymentCard?,
        purchaseType: PurchaseTypeEnum,
        context: Context,
        amount: Double?,
        description: String?,
        saveCard: Boolean
    ) = runOnMainThread { screenNavigator.goToAddCard() }

    /** Hands the typed card to Bepaid, as the nonce of the card request. */
    fun addCard(form: AddCardForm) {
        paymentRepository.addPaymentCard(moshi.adapter(AddCardForm::class.java).toJson(form))
            .subscribe({ resultRelay.accept(PaymentResult(true)) }, {
                Timber.e(it)
                resultRelay.accept(PaymentResult(false))
            })
    }
}
