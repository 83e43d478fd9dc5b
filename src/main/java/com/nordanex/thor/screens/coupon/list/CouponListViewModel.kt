package com.nordanex.thor.screens.coupon.list

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseViewModel
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.model.coupons.Coupon
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * The coupon list's state. Its error is a string to show in place of the list, -1 for none.
 */
@ScreenScope
class CouponListViewModel @Inject constructor() : BaseViewModel(R.string.error_loading_coupons) {

    private val couponRelay = PublishRelay.create<Coupon>()
    private val couponDeleteCancelRelay = PublishRelay.create<Long>()

    /** The list is empty: shown as an error text in place of the list. */
    fun noCoupons() = errorRelay.accept(R.string.no_coupons)

    /** A coupon picked for the charging that opened the list. */
    fun coupon(): Observable<Coupon> = couponRelay

    fun couponSelected(): Consumer<Coupon> = couponRelay

    /** A coupon whose deletion failed, to put back in the list. */
    fun couponDeleteCancel(): Observable<Long> = couponDeleteCancelRelay

    fun couponDeleteCanceled(): Consumer<Long> = couponDeleteCancelRelay
}
