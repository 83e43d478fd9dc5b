/*
 * Feeds a paged list with coupons. Each create() call returns a fresh data source that asks the
 * private repository for numbered pages and reports loading, empty and error states to
 * CouponListViewModel. Only the first load toggles the loading flag and chooses between the
 * no-coupons message and dataLoaded; later loads append quietly. Every page subscription goes into
 * the shared disposable manager, and failures go to the view model's onError.
 */
package com.nordanex.thor.screens.coupon.list

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.model.coupons.Coupon
import com.kokaba.poweradapter.item.RecyclerItem
import io.reactivex.Single

/**
 * Pages of the user's coupons, or of the coupons that fit the connector when the list was opened
 * to pick one before charging. Pages are numbered from 1.
 */
class CouponDataSourceFactory(
    private val initObj: CouponListInitObject,
    private val privateRepository: DuskyPrivateRepository,
    private val viewModel: CouponListViewModel,
    private val disposableManager: DisposableManager
) : DataSource.Factory<Int, RecyclerItem>() {

    override fun create(): DataSource<Int, RecyclerItem> = object : PageKeyedDataSource<Int, RecyclerItem>() {

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, RecyclerItem>) {
            viewModel.loadingUpdated().accept(true)
            disposableManager.add(page(params.requestedLoadSize, 1)
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ coupons ->
                    if (coupons.isEmpty()) viewModel.noCoupons() else viewModel.dataLoaded().run()
                    // Page 1 has no previous key. The next key is 2 unless the first page is
                    // empty, which stops paging at once: 20 coupons give key 2, and none give
                    // null.
                    callback.onResult(coupons, null, if (coupons.isEmpty()) null else 2)
                }, viewModel.onError()))
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, RecyclerItem>) {
            disposableManager.add(page(params.requestedLoadSize, params.key)
                .subscribe({ coupons ->
                    // An empty page ends the list.
                    callback.onResult(coupons, if (coupons.isEmpty()) null else params.key + 1)
                }, viewModel.onError()))
        }

        // Left empty because the first page reports no previous key, so nothing before page 1 is
        // ever requested.
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, RecyclerItem>) {}
    }

    private fun page(pageSize: Int, pageNumber: Int): Single<List<Coupon>> =
        if (initObj.mode == CouponListController.Mode.PRE_CHARGING && initObj.connectorId != null) {
            // Only PRE_CHARGING with a connector id uses the compatible call. A result without
            // data fails the Single with the result's own throwable, or with IllegalStateException
            // when it has none.
            privateRepository.getConnectorCompatibleCoupons(initObj.connectorId, pageSize, pageNumber)
                .map { result -> result.data ?: throw result.error?.throwable ?: IllegalStateException("No coupons") }
        } else {
            privateRepository.getCoupons(pageSize, pageNumber).map { it.content }
        }
}
