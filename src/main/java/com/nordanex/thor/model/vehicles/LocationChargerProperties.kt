/*
 * Parcelable holder of a location's id, name and charger type. The charger type goes into the
 * Parcel as its enum name and comes back through valueOf, which throws if the name matches no
 * ChargerType constant. Both methods must keep the same field order, and the name texts are
 * asserted non-null on reading.
 */
package com.nordanex.thor.model.vehicles

import android.os.Parcel
import android.os.Parcelable
import com.nordanex.thor.model.enums.ChargerType

/**
 * The location a location screen opens with.
 */
data class LocationChargerProperties(
    val locationId: Long,
    val locationName: String,
    val chargerType: ChargerType
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(locationId)
        writeString(locationName)
        writeString(chargerType.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LocationChargerProperties> {
        override fun createFromParcel(source: Parcel): LocationChargerProperties = source.run {
            LocationChargerProperties(readLong(), readString()!!, ChargerType.valueOf(readString()!!))
        }

        override fun newArray(size: Int): Array<LocationChargerProperties?> = arrayOfNulls(size)
    }
}
