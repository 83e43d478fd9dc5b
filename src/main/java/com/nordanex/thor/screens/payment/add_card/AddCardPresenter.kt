/*
 * Validates a typed card form, publishes which fields pass, and hands a valid form to Bepaid while
 * showing loading. Bepaid's later results lower the loading flag and either show success and close
 * the screen, or show a payment error. On creation, the card holder's username is also loaded from
 * the payment provider.
 */
package com.nordanex.thor.screens.payment.add_card

import com.nordanex.thor.R
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.payment.Bepaid
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.YearMonth
import timber.log.Timber
import javax.inject.Inject

/**
 * Checks the typed card and hands a valid one to Bepaid; Bepaid's answer is shown, and a taken
 * card closes the form.
 */
@ScreenScope
class AddCardPresenter @Inject constructor(
    private val viewModel: AddCardViewModel,
    private val bepaid: Bepaid,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    paymentRepository: PaymentRepository,
    @ForScreen disposableManager: DisposableManager
) {
    init {
        // skip(1) ignores the first value that Bepaid's stream emits to this subscriber, so only
        // later ones close the form or show an error. A null username becomes an empty string.
        disposableManager.add(
            paymentRepository.getPaymentProvider()
                .subscribe({ viewModel.usernameUpdated().accept(it.username ?: "") }, Timber::e),
            bepaid.paymentSuccess().skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    viewModel.loadingUpdated().accept(false)
                    if (result.wasSuccessful) {
                        activityViewModel.onPopupChanged().accept(Popup.GENERAL_SUCCESS)
                        screenNavigator.pop()
                    } else {
                        activityViewModel.onPopupChanged().accept(Popup(PopupType.ERROR, errorResId = R.string.error_payment_process_failed))
                    }
                }
        )
    }

    /** Whether the form was valid, and so handed to Bepaid. */
    fun onAddCardClicked(form: AddCardForm): Boolean {
        // Each field is checked on its own so the form can mark every bad field at once. For
        // example, a ccv of "12a" fails as non-digit and "12345" fails as too long.
        val status = AddCardViewModel.InputStatus(
            isCcvValid = form.ccv.length in 3..4 && form.ccv.all { it.isDigit() },
            isNameValid = form.name.isNotBlank(),
            isLastNameValid = form.lastName.isNotBlank(),
            isCardNumberValid = isCardNumberValid(form.cardNumber),
            isExpirationDateValid = isExpirationDateValid(form.expirationDate)
        )
        // Published even when invalid, so the screen can clear or mark the fields.
        viewModel.inputStatusUpdated().accept(status)
        // Only a fully valid form shows loading and reaches Bepaid. An invalid one just returns
        // false.
        if (status.isValid) {
            viewModel.loadingUpdated().accept(true)
            activityViewModel.onPopup().accept(Popup.GENERAL_LOADING)
            bepaid.addCard(form)
        }
        return status.isValid
    }

    /**
     * Luhn check: from the right, every second digit is doubled, and 9 is taken off when the
     * result exceeds 9. For example, 4111111111111111 sums to 30, a multiple of 10, so it passes.
     */
    companion object {
        /** 13 to 19 digits that pass the Luhn check. */
        fun isCardNumberValid(number: String): Boolean = number.length in 13..19 && number.all { it.isDigit() } &&
            number.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0

        /** MM/YY of this month or later. */
        fun isExpirationDateValid(expiry: String): Boolean {
            // Needs exactly two digits, a slash and two digits, so "1/25" and "01/2025" fail.
            val match = Regex("(\\d{2})/(\\d{2})").matchEntire(expiry) ?: return false
            val month = match.groupValues[1].toInt()
            // Rejects 00 and 13 to 99 before YearMonth.of, which throws on them.
            if (month !in 1..12) return false
            // The year is read as 20YY, and the expiry month itself still counts: 05/30 passes
            // until May 2030 ends.
            return !YearMonth.of(2000 + match.groupValues[2].toInt(), month).isBefore(YearMonth.now())
        }
    }
}
