/*
 * Carries the ids that select one connector's tariffs, and writes them to a Parcel so they can be
 * passed with a screen.
 */
package com.nordanex.thor.screens.pricing

import android.os.Parcel
import android.os.Parcelable

/**
 * What the tariffs of a connector are looked up by.
 */
data class TariffBreakdownRequirements(
    val connectorId: Long,
    val chargePointId: Long,
    val locationId: String
) : Parcelable {
    /**
     * The write order here must match the reads in createFromParcel: two longs, then the string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(connectorId)
        writeLong(chargePointId)
        writeString(locationId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TariffBreakdownRequirements> {
        /**
         * A null location id read back from the parcel throws.
         */
        override fun createFromParcel(source: Parcel) =
            TariffBreakdownRequirements(source.readLong(), source.readLong(), source.readString()!!)

        override fun newArray(size: Int): Array<TariffBreakdownRequirements?> = arrayOfNulls(size)
    }
}
