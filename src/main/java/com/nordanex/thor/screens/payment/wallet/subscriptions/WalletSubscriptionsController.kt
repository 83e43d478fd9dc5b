/*
 * Shows a wallet's subscription management screen. newInstance stores a SubscriptionStatus in the
 * arguments bundle. onViewBound wires the toolbar, the gradient background, a recycler adapter
 * over the injected data source and data binding to the view model, then starts entry animations.
 * SubscriptionStatus implements Parcelable by hand, so its write and read methods must handle the
 * same fields in the same order.
 */
package com.nordanex.thor.screens.payment.wallet.subscriptions

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.databinding.ScreenWalletManageSubscriptionsBinding
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.animateAppearFromBottom
import com.nordanex.thor.util.extensions.setGradientBackground
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.views.PaddedItemDecoration
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

/**
 * These extension properties call findViewById on every access, so each use repeats the lookup by
 * id.
 */
private val View.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
private val View.wallet_background get() = findViewById<View>(R.id.wallet_background)
private val View.recycler_view get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
private val View.tv_subscription_title get() = findViewById<View>(R.id.tv_subscription_title)
private val View.tv_subscription_activation_date get() = findViewById<View>(R.id.tv_subscription_activation_date)
private val View.tv_subscription_description get() = findViewById<View>(R.id.tv_subscription_description)

class WalletSubscriptionsController(bundle: Bundle): BaseController(bundle) {

    companion object {

        const val SUBSCRIPTION_STATUS_KEY = "SUBSCRIPTION_STATUS_KEY"

        fun newInstance(subStatus: SubscriptionStatus): WalletSubscriptionsController {
            return WalletSubscriptionsController(Bundle().apply {
                putParcelable(SUBSCRIPTION_STATUS_KEY, subStatus)
            })
        }
    }

    // The subscription details this screen is opened with, passed through the arguments Bundle as
    // a Parcelable.
    data class SubscriptionStatus(
        val subscriptionTitle: String,
        val subscriptionDesc: String,
        val contractId: Long?,
        val activationDate: ZonedDateTime?
    ): Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(subscriptionTitle)
            writeString(subscriptionDesc)
            // A nullable Long is stored as a flag followed by the value only when present:
            // contractId 42 writes 1 then 42, while null writes only 0.
            if (contractId == null) writeInt(0) else {
                writeInt(1)
                writeLong(contractId)
            }
            // The date goes through Java serialization, which also handles null.
            writeSerializable(activationDate)
        }
        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
         * it recreates a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<SubscriptionStatus> {
            override fun createFromParcel(parcel: Parcel): SubscriptionStatus {
                // Reads must mirror writeToParcel exactly: two strings, the flag, then the
                // optional long, then the date. The !! throws if a string comes back null.
                return SubscriptionStatus(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readSerializable() as ZonedDateTime?
                )
            }

            override fun newArray(size: Int): Array<SubscriptionStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var viewModel: WalletSubscriptionsViewModel
    @Inject lateinit var presenter: WalletSubscriptionsPresenter
    @Inject lateinit var dataSource: RecyclerDataSource

    override fun layoutRes() = R.layout.screen_wallet_manage_subscriptions

    override fun onViewBound(view: View) {
        view.toolbar.setNavIcon(R.drawable.ic_back)
        view.toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        view.toolbar.bindTranslate(R.string.manage_subscription)
        view.wallet_background.setGradientBackground(R.drawable.gradient_main)

        // The adapter draws its items from the injected dataSource, so the list shows whatever
        // that source holds.
        view.recycler_view.adapter = RecyclerAdapter(dataSource)

        // bind returns null when the layout is not a data-binding layout; then neither the view
        // model nor the item decoration is attached.
        DataBindingUtil.bind<ScreenWalletManageSubscriptionsBinding>(view)?.let {
            it.viewmodel = viewModel
            it.recyclerView?.addItemDecoration(
                PaddedItemDecoration(view.recycler_view.context,
                    LinearLayoutManager.VERTICAL, 0, true, 16f)
            )
        }
        setupAnimations(view)
        super.onViewBound(view)
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Clearing the listener releases the lambda that keeps a reference to screenNavigator once
        // the view is destroyed.
        view.toolbar.setNavigationOnClickListener(null)
    }

    // Applies the same appear-from-bottom animation to the title, activation date and description
    // views.
    private fun setupAnimations(view: View) {
        animateAppearFromBottom(view.tv_subscription_title)
        animateAppearFromBottom(view.tv_subscription_activation_date)
        animateAppearFromBottom(view.tv_subscription_description)
    }
}
