/*
 * Runs the wallet screen as a Conductor controller whose view is bound to WalletViewModel through
 * data binding. Its recycler reads the injected data source, which the presenter fills. The
 * presenter loads when it is created and loads again when this screen returns to the top or when a
 * deposit started from here reports completion, so the balance and cards are refreshed.
 */
package com.nordanex.thor.screens.payment.wallet

import android.view.View
import androidx.databinding.DataBindingUtil
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.databinding.ScreenWalletBinding
import com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.setNavIcon
import javax.inject.Inject

/**
 * The wallet: the balance and the subscription, then the ways to top up, manage the
 * subscription and the payment cards, and the cards themselves.
 */
class WalletController : BaseController(), WalletDepositController.WalletDepositListener {

    @Inject lateinit var presenter: WalletPresenter
    @Inject lateinit var viewModel: WalletViewModel
    @Inject lateinit var dataSource: RecyclerDataSource
    @Inject lateinit var screenNavigator: ScreenNavigator

    override fun layoutRes(): Int = R.layout.screen_wallet

    override fun onViewBound(view: View) {
        // The layout is a data binding layout, so bind gives a binding; a plain layout would make
        // this assertion throw.
        val binding = DataBindingUtil.bind<ScreenWalletBinding>(view)!!
        binding.viewmodel = viewModel
        binding.appBar.toolbar.setNavIcon(R.drawable.ic_back)
        binding.appBar.toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        binding.appBar.toolbar.bindTranslate(R.string.wallet)
        // The adapter reads the same data source that WalletPresenter fills, so rows change
        // without the adapter being touched here.
        binding.recyclerView.adapter = RecyclerAdapter(dataSource)
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // Back from a card, the cards or a deposit: they may have changed.
        if (changeType == ControllerChangeType.POP_ENTER) presenter.load()
    }

    /**
     * The presenter hands this controller to the deposit screen as its listener. The amount goes
     * unused, because a full reload fetches the new balance.
     */
    override fun onDepositComplete(amountAdded: Double) = presenter.load()

    companion object {
        fun newInstance() = WalletController()
    }
}
