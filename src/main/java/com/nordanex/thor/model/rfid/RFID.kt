/*
 * JSON model of an RFID that also serves as a recycler row and can be written to a Parcel. Both
 * Parcel methods use the same field order: isExpired and isBlocked go as ints of 1 or 0 and are
 * read back as not 0, and issuedAt goes as its ISO text for ZonedDateTime.parse. number is
 * non-null, so its read is asserted with !!.
 */
package com.nordanex.thor.model.rfid

import android.os.Parcel
import android.os.Parcelable
import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class RFID(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "Number") val number: String,
    @Json(name = "IssuedAt") val issuedAt: ZonedDateTime,
    @Json(name = "IsExpired") val isExpired: Boolean,
    @Json(name = "IsBlocked") val isBlocked: Boolean
) : RecyclerItem, Parcelable {
    override fun getId(): Long = id

    override fun renderKey(): String = "RFID"

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeString(number)
        writeString(issuedAt.toString())
        writeInt(if (isExpired) 1 else 0)
        writeInt(if (isBlocked) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RFID> {
        override fun createFromParcel(source: Parcel): RFID = source.run {
            RFID(readLong(), readString()!!, ZonedDateTime.parse(readString()), readInt() != 0, readInt() != 0)
        }

        override fun newArray(size: Int): Array<RFID?> = arrayOfNulls(size)
    }
}
