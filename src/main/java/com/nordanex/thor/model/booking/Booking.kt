package com.nordanex.thor.model.booking

import android.os.Parcel
import android.os.Parcelable
import com.nordanex.thor.model.Address
import com.nordanex.thor.model.ChargingTypeEnum
import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class Booking(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "Address") val address: Address,
    @Json(name = "ChargePointFriendlyCode") val chargePointFriendlyCode: String,
    @Json(name = "ConnectorTypeId") val connectorTypeId: Int,
    @Json(name = "ConnectorName") val connectorName: String,
    @Json(name = "From") val from: ZonedDateTime,
    @Json(name = "To") val to: ZonedDateTime,
    @Json(name = "ChargingType") val chargingType: ChargingTypeEnum,
    @Json(name = "FriendlyName") val friendlyName: String
) : RecyclerItem, Parcelable {
    override fun getId(): Long = id

    override fun renderKey(): String = "Booking"

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeParcelable(address, flags)
        writeString(chargePointFriendlyCode)
        writeInt(connectorTypeId)
        writeString(connectorName)
        writeString(from.toString())
        writeString(to.toString())
        writeString(chargingType.name)
        writeString(friendlyName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Booking> {
        override fun createFromParcel(source: Parcel): Booking = source.run {
            Booking(
                readLong(), readParcelable(Address::class.java.classLoader)!!, readString()!!, readInt(),
                readString()!!, ZonedDateTime.parse(readString()), ZonedDateTime.parse(readString()),
                ChargingTypeEnum.valueOf(readString()!!), readString()!!
            )
        }

        override fun newArray(size: Int): Array<Booking?> = arrayOfNulls(size)
    }
}
