/*
 * Exposes the chosen subscription's title, activation date and description as bindable fields,
 * filled once from the status when the view model is built.
 */
package com.nordanex.thor.screens.payment.wallet.subscriptions

import androidx.databinding.ObservableField
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.localisation.LocalisationService
import javax.inject.Inject

/** The subscription's texts (screen_wallet_manage_subscriptions binds them). */
@ScreenScope
class WalletSubscriptionsViewModel @Inject constructor(
    status: WalletSubscriptionsController.SubscriptionStatus,
    localisationService: LocalisationService
) {
    val title = ObservableField(status.subscriptionTitle)
    /**
     * A missing activation date shows as empty text rather than a formatted date.
     */
    val activationDate = ObservableField(status.activationDate?.let { localisationService.formatTemplateDate(it) } ?: "")
    val description = ObservableField(status.subscriptionDesc)
}
