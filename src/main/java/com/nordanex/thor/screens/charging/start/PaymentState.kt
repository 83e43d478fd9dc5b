/*
 * Carries a pending payment between screens as a Parcelable, with hand-written writing and
 * reading. createFromParcel reads the fields in exactly the order writeToParcel writes them, with
 * booleans as the ints 1 or 0 and the provider by its enum name, so adding or moving a field means
 * changing both. fromPaymentPrerequisites fills only the provider, amount, currency and client
 * token, and leaves the rest at their defaults.
 */
package com.nordanex.thor.screens.charging.start

import android.os.Parcel
import android.os.Parcelable
import com.nordanex.thor.model.enums.PaymentProviderEnum
import com.nordanex.thor.model.payment.braintree.PaymentPrerequisites

/**
 * A payment about to be made with the provider: the amount and currency, the Braintree client
 * token, the provider's page (Nets), and for Nets the user name it registers the card for.
 */
data class PaymentState(
    val provider: PaymentProviderEnum,
    val amount: Double,
    val currency: String?,
    val clientToken: String? = null,
    val redirectUrl: String? = null,
    val isNets: Boolean = false,
    val username: String? = null,
    val shouldSkipPreAuth: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Written by name. On reading, valueOf throws for a name the enum does not have, and the
        // !! throws if the string reads back as null.
        writeString(provider.name)
        writeDouble(amount)
        writeString(currency)
        writeString(clientToken)
        writeString(redirectUrl)
        // Any non-zero int reads back as true, so 1 gives true and 0 gives false.
        writeInt(if (isNets) 1 else 0)
        writeString(username)
        writeInt(if (shouldSkipPreAuth) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentState> {
        fun fromPaymentPrerequisites(prereq: PaymentPrerequisites, provider: PaymentProviderEnum) =
            PaymentState(provider, prereq.amount, prereq.currency, prereq.clientToken)

        override fun createFromParcel(parcel: Parcel) = PaymentState(
            PaymentProviderEnum.valueOf(parcel.readString()!!), parcel.readDouble(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PaymentState?> = arrayOfNulls(size)
    }
}
