package com.nordanex.thor.screens.payment.wallet.topup

import androidx.databinding.ObservableField
import com.jakewharton.rxrelay2.PublishRelay
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.screens.charging.start.PaymentState
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.Locale
import javax.inject.Inject

/**
 * The deposit screen: the balance, the amount to deposit (at first the first preset amount) and
 * the amounts allowed, and the steps of the deposit's payment.
 */
@ScreenScope
class WalletDepositViewModel @Inject constructor(status: WalletDepositController.WalletDepositStatus) {

    val balance = ObservableField(String.format(Locale.ROOT, "%.2f %s", status.initialBalance, status.currency))

    val amount = ObservableField(status.presetAmounts.firstOrNull() ?: "")

    /** Custom amounts go from the lowest preset amount to the highest; else only the presets are allowed. */
    val limits = ObservableField(
        if (status.customValuesEnabled && status.presetAmounts.isNotEmpty()) "${status.presetAmounts.first()} – ${status.presetAmounts.last()} ${status.currency}"
        else "${status.presetAmounts.joinToString(", ")} ${status.currency}"
    )

    private val topupCompleteRelay = PublishRelay.create<Double>()
    private val paymentStateErrorRelay = PublishRelay.create<Pair<Int?, Number?>>()
    private val paymentStateRelay = PublishRelay.create<PaymentState>()
    private val threeDSecureRelay = PublishRelay.create<String>()

    /** The amount deposited. */
    fun onTopupComplete(): Observable<Double> = topupCompleteRelay

    fun onTopupCompleteUpdated(): Consumer<Double> = topupCompleteRelay

    /** Why the amount cannot be deposited: the message and the limit it names. */
    fun paymentStateError(): Observable<Pair<Int?, Number?>> = paymentStateErrorRelay

    fun paymentStateErrorUpdated(): Consumer<Pair<Int?, Number?>> = paymentStateErrorRelay

    /** The payment that the provider's drop-in or wrapper activity makes. */
    fun paymentState(): Observable<PaymentState> = paymentStateRelay

    fun paymentStateUpdated(): Consumer<PaymentState> = paymentStateRelay

    /** The bank's page, where a PayU payment is confirmed. */
    fun onthreedsecure(): Observable<String> = threeDSecureRelay

    fun onthreedsecureUpdated(): Consumer<String> = threeDSecureRelay
}
