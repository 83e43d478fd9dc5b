package com.nordanex.thor.screens.coupon.list

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.coupons.Coupon
import com.nordanex.thor.screens.scan.ScanCallback
import com.nordanex.thor.screens.scan.scanner_form.ScannerFormData
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.settings.Settings
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the coupons page by page into the list and acts on them.
 */
@ScreenScope
class CouponListPresenter @Inject constructor(
    private val initObj: CouponListInitObject,
    private val privateRepository: DuskyPrivateRepository,
    private val viewModel: CouponListViewModel,
    private val dataSource: RecyclerPagedDataSource,
    private val settings: Settings,
    private val screenNavigator: ScreenNavigator,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) {

    private var list: Disposable? = null

    /** Loads the list from its first page; without [refresh], a list already loaded is kept. */
    fun loadCoupons(refresh: Boolean) {
        if (!refresh && list?.isDisposed == false) return
        list?.dispose()
        list = RxPagedListBuilder(
            CouponDataSourceFactory(initObj, privateRepository, viewModel, disposableManager),
            PagedList.Config.Builder()
                .setPageSize(settings.itemsPerPage)
                .setInitialLoadSizeHint(settings.itemsPerPageInitial)
                .setEnablePlaceholders(false).build()
        ).buildObservable()
            .subscribe({ dataSource.setData(it) }, Timber::e)
            .also { disposableManager.add(it) }
    }

    /** Deletes the coupon and loads the list again; a failed deletion puts the row back. */
    fun deleteCoupon(id: Long) {
        disposableManager.add(privateRepository.deleteCoupon(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) loadCoupons(true) else viewModel.couponDeleteCanceled().accept(id)
            }, {
                Timber.e(it)
                viewModel.couponDeleteCanceled().accept(id)
            }))
    }

    /** Stops loading pages while the list is not shown. */
    fun clean() {
        list?.dispose()
    }

    /** A scanned or typed code is saved as a coupon, and the list loads again; a code refused is told. */
    fun onScanCouponClicked() = screenNavigator.goToScanner(ScannerFormData(R.string.save_btn, R.string.coupon), object : ScanCallback {
        override fun onValueScanned(value: String) {
            disposableManager.add(privateRepository.saveCoupon(value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) loadCoupons(true)
                    else activityViewModel.onPopup().accept(result.error?.message?.let { Popup(PopupType.ERROR, it) } ?: Popup.GENERAL_ERROR)
                }, Timber::e))
        }
    })

    /** Before charging the coupon is the one picked; browsing opens its details. */
    fun onCouponClicked(coupon: Coupon) {
        if (initObj.mode == CouponListController.Mode.PRE_CHARGING) {
            viewModel.couponSelected().accept(coupon)
        } else {
            screenNavigator.goToCouponDetails(coupon)
        }
    }
}
