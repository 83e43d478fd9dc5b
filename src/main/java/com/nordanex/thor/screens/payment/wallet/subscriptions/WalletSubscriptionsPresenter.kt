/*
 * Fills the subscription list as soon as the presenter is built. The account status is fetched on
 * the network scheduler, and on the main thread each included item becomes a title row in the
 * recycler data source. The subscription ends with the screen's disposable manager.
 */
package com.nordanex.thor.screens.payment.wallet.subscriptions

import com.kokaba.poweradapter.adapter.RecyclerDataSource
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.views.generic_list_items.ListItemTitle
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/** Lists what the subscription includes. */
@ScreenScope
class WalletSubscriptionsPresenter @Inject constructor(
    dataSource: RecyclerDataSource,
    privateRequester: DuskyPrivateRequester,
    @Named("network_scheduler") scheduler: Scheduler,
    @ForScreen disposableManager: DisposableManager
) {
    init {
        // A missing subscription or item list gives an empty list. Each row's id is its position,
        // so the first item gets 0.
        disposableManager.add(privateRequester.accountStatus.subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status ->
                dataSource.setData(status.subscription?.items.orEmpty().mapIndexed { i, item -> ListItemTitle(i.toLong(), text = item) })
            }, Timber::e))
    }
}
