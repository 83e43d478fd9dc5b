/*
 * Carries the booking screen's arguments through a Bundle as a Parcelable written by hand.
 * writeToParcel and createFromParcel must keep the same field order. Nulls survive the trip: ids
 * go through writeValue, and times are written as their toString text, which ZonedDateTime.parse
 * reads back.
 */
package com.nordanex.thor.screens.booking.create

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.ZonedDateTime

/**
 * What the booking screen opens with: the connector's evse and, when an existing booking is
 * edited, its id, connector and planned times.
 */
data class CreateBookingData(
    val evse: String?,
    val bookingId: Long?,
    val connectorId: Long?,
    val plannedFrom: ZonedDateTime?,
    val plannedTo: ZonedDateTime?
) : Parcelable {

    /**
     * A booking id marks an edit; a new booking has none.
     */
    fun isEdit() = bookingId != null

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(evse)
        // writeValue records a null as such, which a plain long field could not.
        writeValue(bookingId)
        writeValue(connectorId)
        writeString(plannedFrom?.toString())
        writeString(plannedTo?.toString())
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CreateBookingData> {
        override fun createFromParcel(source: Parcel): CreateBookingData = source.run {
            CreateBookingData(
                readString(), readValue(Long::class.java.classLoader) as Long?, readValue(Long::class.java.classLoader) as Long?,
                readString()?.let { ZonedDateTime.parse(it) }, readString()?.let { ZonedDateTime.parse(it) }
            )
        }

        override fun newArray(size: Int): Array<CreateBookingData?> = arrayOfNulls(size)
    }
}
