/*
 * A point of interest that Moshi reads from JSON, shown as a list row and passed between Android
 * components as a Parcelable. writeToParcel and createFromParcel must move the fields in the same
 * order and with the same types. The optional coordinates travel behind a presence flag, and the
 * address goes as a nested Parcelable that must come back non-null.
 */
package com.nordanex.thor.model

import android.os.Parcel
import android.os.Parcelable
import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json

data class Poi(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "Image") val image: String?,
    @Json(name = "Title") val title: String?,
    @Json(name = "Address") val address: Address,
    @Json(name = "Distance") val distance: Float,
    @Json(name = "Phone") val phone: String?,
    @Json(name = "WorkingTime") val workingTime: String?,
    @Json(name = "Coords") val coords: Coords?,
    @Json(name = "Description") val description: String?,
    @Json(name = "Uri") val uri: String?
) : RecyclerItem, Parcelable {

    /**
     * Optional position of the point; it is null when the JSON has no Coords.
     */
    data class Coords(
        @Json(name = "Latitude") val latitude: Double,
        @Json(name = "Longitude") val longitude: Double
    )

    override fun getId(): Long = id

    override fun renderKey(): String = "Poi"

    /**
     * The order of the writes is the layout that createFromParcel reads back, so a new field must
     * go at the same place in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeString(image)
        writeString(title)
        writeParcelable(address, flags)
        writeFloat(distance)
        writeString(phone)
        writeString(workingTime)
        // Coordinates are written behind a 1/0 marker, since they may be missing.
        writeInt(if (coords != null) 1 else 0)
        // Nothing follows a 0 flag, so the reader must skip both doubles whenever it sees 0.
        coords?.let { writeDouble(it.latitude); writeDouble(it.longitude) }
        writeString(description)
        writeString(uri)
    }

    override fun describeContents() = 0

    /**
     * Rebuilds a Poi from a parcel by reading in exactly the order writeToParcel wrote.
     */
    companion object CREATOR : Parcelable.Creator<Poi> {
        override fun createFromParcel(source: Parcel): Poi = source.run {
            // The address was written from a non-null property, so the !! fails only if the parcel
            // is read out of step with the writer.
            Poi(
                readLong(), readString(), readString(),
                readParcelable(Address::class.java.classLoader)!!,
                readFloat(), readString(), readString(),
                if (readInt() != 0) Coords(readDouble(), readDouble()) else null,
                readString(), readString()
            )
        }

        override fun newArray(size: Int): Array<Poi?> = arrayOfNulls(size)
    }
}
