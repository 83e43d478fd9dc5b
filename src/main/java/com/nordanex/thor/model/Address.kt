/*
 * Holds an address read from JSON and passed between screens as a Parcelable, with a one-line
 * display form.
 */
package com.nordanex.thor.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Address(
    @Json(name = "Street") val street: String?,
    @Json(name = "PostalCode") val postalCode: String?,
    @Json(name = "City") val city: String?
) : Parcelable {
    /**
     * One line for display, e.g. "Main Street 1, 10000 Town"; empty parts are left out.
     */
    val simplified: String
        get() = listOfNotNull(street, listOfNotNull(postalCode, city).joinToString(" "))
            .filter { it.isNotBlank() }
            .joinToString(", ")

    /**
     * Writes the three fields in the order createFromParcel reads them. Changing one order without
     * the other swaps values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(street)
        writeString(postalCode)
        writeString(city)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(source: Parcel): Address = source.run {
            Address(readString(), readString(), readString())
        }

        /**
         * Makes the empty array Android needs when unparcelling arrays of addresses.
         */
        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
