/*
 * Ticket metadata that Moshi reads and writes and that also travels between Android components as
 * a Parcelable; the nullable session id is its only field.
 */
package com.nordanex.thor.model.bodies.support

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * What a ticket is about, e.g. the charging session of a disputed invoice.
 */
data class AddTicketMetadata(
    @Json(name = "ChargingSession") val chargingSession: Long? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // writeValue stores a type tag with the value, so a null session id survives the round
        // trip.
        writeValue(chargingSession)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddTicketMetadata> {
        override fun createFromParcel(source: Parcel): AddTicketMetadata = source.run {
            // readValue gives back null or the Long that writeValue stored, and the cast keeps the
            // nullable type.
            AddTicketMetadata(readValue(Long::class.java.classLoader) as Long?)
        }

        override fun newArray(size: Int): Array<AddTicketMetadata?> = arrayOfNulls(size)
    }
}
