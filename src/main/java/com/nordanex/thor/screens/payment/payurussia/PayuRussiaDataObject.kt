package com.nordanex.thor.screens.payment.payurussia

import android.os.Parcel
import android.os.Parcelable

/**
 * What PayuRussiaController opens: PayU's card page, given the payment's prerequisites (as JSON),
 * or the bank's 3-D Secure page.
 */
data class PayuRussiaDataObject(val prereq: String? = null, val secure3d: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prereq)
        dest.writeString(secure3d)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PayuRussiaDataObject> {
        override fun createFromParcel(parcel: Parcel) = PayuRussiaDataObject(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<PayuRussiaDataObject?> = arrayOfNulls(size)
    }
}
