package com.nordanex.thor.model.charging

import android.os.Parcel
import android.os.Parcelable

/**
 * What the start-charging screen opens with.
 */
data class StartChargingDataObj(val connectorId: Long?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeValue(connectorId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StartChargingDataObj> {
        override fun createFromParcel(source: Parcel): StartChargingDataObj = source.run {
            StartChargingDataObj(readValue(Long::class.java.classLoader) as Long?)
        }

        override fun newArray(size: Int): Array<StartChargingDataObj?> = arrayOfNulls(size)
    }
}
