package com.nordanex.thor.screens.coupon.list

import android.os.Parcel
import android.os.Parcelable

/**
 * How the coupon list was opened: to browse the user's coupons, or to pick one for the connector
 * about to charge.
 */
class CouponListInitObject(val mode: CouponListController.Mode, val connectorId: Long?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mode, flags)
        dest.writeValue(connectorId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CouponListInitObject> {
        override fun createFromParcel(source: Parcel) = CouponListInitObject(
            source.readParcelable(CouponListController.Mode::class.java.classLoader)!!,
            source.readValue(Long::class.java.classLoader) as Long?
        )

        override fun newArray(size: Int): Array<CouponListInitObject?> = arrayOfNulls(size)
    }
}
