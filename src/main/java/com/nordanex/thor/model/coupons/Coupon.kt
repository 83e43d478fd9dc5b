/*
 * A coupon that Moshi reads from JSON, shown as a list row and passed as a Parcelable. Every field
 * except the id is nullable, so each string is written as a possibly-null value and the validity
 * time travels as nullable text.
 */
package com.nordanex.thor.model.coupons

import android.os.Parcel
import android.os.Parcelable
import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class Coupon(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "Image") val image: String?,
    @Json(name = "Title") val title: String?,
    @Json(name = "Description") val description: String?,
    @Json(name = "Link") val link: String?,
    @Json(name = "ValidUntil") val validUntil: ZonedDateTime?,
    @Json(name = "ExpiresAt") val expiresAt: String?
) : RecyclerItem, Parcelable {
    override fun getId(): Long = id

    override fun renderKey(): String = "Coupon"

    /**
     * The order of the writes is the layout that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeString(image)
        writeString(title)
        writeString(description)
        writeString(link)
        // A null time writes a null string, which reads back as null and so skips parsing.
        writeString(validUntil?.toString())
        writeString(expiresAt)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Coupon> {
        override fun createFromParcel(source: Parcel): Coupon = source.run {
            // Reads the fields in write order and parses validUntil only when text was written for
            // it.
            Coupon(
                readLong(), readString(), readString(), readString(), readString(),
                readString()?.let { ZonedDateTime.parse(it) }, readString()
            )
        }

        override fun newArray(size: Int): Array<Coupon?> = arrayOfNulls(size)
    }
}
