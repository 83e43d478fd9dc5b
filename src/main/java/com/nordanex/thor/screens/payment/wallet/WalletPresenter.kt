/*
 * Fetches the account status, the authorization and the cards together, then fills
 * WalletViewModel's fields and the list data source. The list has fixed navigation rows, then the
 * cards, then an add button if adding is allowed. Row clicks come back through the listener
 * interfaces this class implements. The last account status is kept so that clicks can build the
 * arguments for the deposit and subscription screens; until the first load succeeds, navigation
 * clicks do nothing.
 */
package com.nordanex.thor.screens.payment.wallet

import android.app.Activity
import android.content.Context
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.R
import com.nordanex.thor.base.renderers.ListNavigationRenderer
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester
import com.nordanex.thor.data.formatters.CurrencyFormatter
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.ListNavigationItem
import com.nordanex.thor.model.charging.Authorize
import com.nordanex.thor.model.payment.payment_card_list.ButtonListItem
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.model.user.AccountStatus
import com.nordanex.thor.screens.payment.AddPaymentCardListener
import com.nordanex.thor.screens.payment.SimpleCreditCardRendererListener
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import com.nordanex.thor.screens.payment.wallet.subscriptions.WalletSubscriptionsController
import com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import timber.log.Timber

/** Loads the wallet (account status, cards) and opens what its rows lead to. */
@ScreenScope
class WalletPresenter @Inject constructor(
    private val controller: WalletController,
    private val viewModel: WalletViewModel,
    private val dataSource: RecyclerDataSource,
    private val screenNavigator: ScreenNavigator,
    private val paymentRepository: PaymentRepository,
    private val privateRepository: DuskyPrivateRepository,
    private val privateRequester: Provider<DuskyPrivateRequester>,
    private val currencyFormatter: CurrencyFormatter,
    private val localisationService: LocalisationService,
    private val activityViewModel: ActivityViewModel,
    @param:Named("network_scheduler") private val scheduler: Scheduler,
    @ForScreen private val disposableManager: DisposableManager
) : ListNavigationRenderer.ListNavigationListener, SimpleCreditCardRendererListener, AddPaymentCardListener {

    /**
     * Null until a load succeeds, and replaced on each reload.
     */
    private var accountStatus: AccountStatus? = null

    init {
        load()
    }

    /**
     * Single.zip waits for all three results and fails on the first error, so the wallet is drawn
     * only from a complete set. Only the account status request is moved to the network scheduler
     * here.
     */
    fun load() {
        disposableManager.add(Single.zip(
            privateRequester.get().accountStatus.subscribeOn(scheduler),
            privateRepository.getAuthorize(),
            paymentRepository.getPaymentCards(),
            Function3<AccountStatus, Authorize, List<PaymentCard>, Triple<AccountStatus, Authorize, List<PaymentCard>>>(::Triple))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (status, authorize, cards) -> show(status, authorize.userData.allowAddingPaymentCards, cards) }, {
                // A failure leaves any earlier content in place and shows the general error popup.
                Timber.e(it)
                activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
            }))
    }

    private fun show(status: AccountStatus, allowAddingPaymentCards: Boolean, cards: List<PaymentCard>) {
        accountStatus = status
        val topup = status.topupAccountStatus
        // The label depends only on whether the account has a top-up status, not on the balance
        // amount.
        disposableManager.add(localisationService.bindTranslation(if (topup != null) R.string.wallet_balance else R.string.wallet_no_balance) {
            viewModel.walletInfoLabel.set(it)
        })
        // A missing top-up or subscription gives empty strings rather than null, so the bound
        // views show blank text.
        viewModel.walletInfo.set(topup?.let { currencyFormatter.format(it.balance) } ?: "")
        viewModel.walletInfoSecondary.set(status.subscription?.title ?: "")
        viewModel.walletInfoAdditional.set(status.subscription?.description ?: "")
        // With a top-up account, no subscription, two cards and adding allowed, the list has five
        // rows: top up, payment cards, the two cards and the add button. Without a top-up account
        // or adding, only the payment cards row and the cards remain.
        dataSource.setData(listOfNotNull(
            topup?.let { ListNavigationItem(TOP_UP, R.string.top_up, R.drawable.ic_payment) },
            status.subscription?.let { ListNavigationItem(SUBSCRIPTION, R.string.manage_subscription, R.drawable.ic_info) },
            ListNavigationItem(PAYMENT_CARDS, R.string.manage_payment_cards, R.drawable.ic_payment)
        ) + cards + listOfNotNull(if (allowAddingPaymentCards) ButtonListItem(ADD_CARD, R.string.add_card_btn) else null))
    }

    override fun onListNavigationItemClicked(id: Long) {
        // Clicks before the first successful load are ignored.
        val status = accountStatus ?: return
        when (id) {
            TOP_UP -> status.topupAccountStatus?.let {
                // Passes this screen's controller so the deposit screen can report back through
                // onDepositComplete.
                screenNavigator.goToWalletDeposit(
                    WalletDepositController.WalletDepositStatus(it.currency, status.quantityLimits, status.areCustomValuesEnabled, it.balance),
                    controller
                )
            }
            SUBSCRIPTION -> status.subscription?.let {
                screenNavigator.goToWalletSubscriptions(
                    WalletSubscriptionsController.SubscriptionStatus(it.title, it.description, it.contractId, it.activationDate)
                )
            }
            // Opens the cards in normal mode, unlike the select-and-pay mode the payment-blocked
            // sheet uses.
            PAYMENT_CARDS -> screenNavigator.goToPaymentCards(CardsListController.CardListMode.NORMAL)
        }
    }

    /**
     * A card row opens its details screen, which fetches the card again by id.
     */
    override fun onCreditCardSelected(card: PaymentCard) = screenNavigator.goToPaymentCardDetails(card)

    /** Cards are added on the cards screen, with the flow of the user's payment provider. */
    override fun onAddPaymentCardClicked(context: Context, activity: Activity) = screenNavigator.goToAddPaymentCard()

    /**
     * Ids of the fixed rows. onListNavigationItemClicked handles the three navigation ids;
     * ADD_CARD is not among them and only labels the button, whose click arrives through
     * onAddPaymentCardClicked.
     */
    private companion object {
        const val TOP_UP = -1L
        const val SUBSCRIPTION = -2L
        const val PAYMENT_CARDS = -3L
        const val ADD_CARD = -4L
    }
}
