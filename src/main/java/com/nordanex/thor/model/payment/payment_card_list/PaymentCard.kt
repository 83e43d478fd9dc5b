/*
 * JSON model of a payment card that also serves as a recycler row and can be written to a Parcel.
 * writeToParcel and createFromParcel must keep the same field order and types: isDefault goes as
 * an int of 1 or 0 and is read back as not 0, and insertedTime goes as its ISO text, which
 * ZonedDateTime.parse reads back. Changing a field means changing both methods together.
 */
package com.nordanex.thor.model.payment.payment_card_list

import android.os.Parcel
import android.os.Parcelable
import com.kokaba.poweradapter.item.RecyclerItem
import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

data class PaymentCard(
    @Json(name = "Id") internal val id: Long,
    @Json(name = "CardholderTitle") val cardholderTitle: String?,
    @Json(name = "Iban") val iban: String?,
    @Json(name = "PaymentCardValidity") val paymentCardValidity: Int,
    @Json(name = "IsDefault") val isDefault: Boolean,
    @Json(name = "ValidThru") val validThru: String?,
    @Json(name = "InsertedTime") val insertedTime: ZonedDateTime
) : RecyclerItem, Parcelable {
    /**
     * Computed on every read from paymentCardValidity, so a validity outside the known values
     * (e.g. 7) shows as EXPIRED.
     */
    val status: PaymentCardStatus get() = PaymentCardStatus.of(paymentCardValidity)

    override fun getId(): Long = id

    override fun renderKey(): String = "PaymentCard"

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeString(cardholderTitle)
        writeString(iban)
        writeInt(paymentCardValidity)
        writeInt(if (isDefault) 1 else 0)
        writeString(validThru)
        writeString(insertedTime.toString())
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PaymentCard> {
        override fun createFromParcel(source: Parcel): PaymentCard = source.run {
            PaymentCard(
                readLong(), readString(), readString(), readInt(), readInt() != 0, readString(),
                ZonedDateTime.parse(readString())
            )
        }

        override fun newArray(size: Int): Array<PaymentCard?> = arrayOfNulls(size)
    }
}
