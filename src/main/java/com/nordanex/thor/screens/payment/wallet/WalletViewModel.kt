package com.nordanex.thor.screens.payment.wallet

import androidx.databinding.ObservableField
import com.nordanex.thor.di.ScreenScope
import javax.inject.Inject

/**
 * The wallet's texts (screen_wallet binds them): the label and the balance, the subscription,
 * and what else to know about it (shown with an info icon, hidden when empty).
 */
@ScreenScope
class WalletViewModel @Inject constructor() {
    val walletInfoLabel = ObservableField<String>()
    val walletInfo = ObservableField<String>()
    val walletInfoSecondary = ObservableField<String>()
    val walletInfoAdditional = ObservableField<String>()
}
