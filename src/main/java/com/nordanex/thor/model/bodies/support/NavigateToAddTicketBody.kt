/*
 * Arguments for opening the new-ticket screen, passed as a Parcelable. The category goes through
 * the parcel as its enum name and the metadata as a nested Parcelable, in the order
 * createFromParcel reads them.
 */
package com.nordanex.thor.model.bodies.support

import android.os.Parcel
import android.os.Parcelable
import com.nordanex.thor.model.enums.SupportCategoriesEnum

/**
 * What the new-ticket screen opens with: a message, a category and metadata, each optional.
 */
data class NavigateToAddTicketBody(
    val message: String,
    val category: SupportCategoriesEnum?,
    val metadata: AddTicketMetadata?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(message)
        // The enum is written by its name, for example PAYMENT_ISSUES; a null category writes a
        // null string, which reads back as null.
        writeString(category?.name)
        // writeParcelable accepts null, and readParcelable then returns null metadata.
        writeParcelable(metadata, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NavigateToAddTicketBody> {
        /**
         * A null message string reads back as empty, while a category name that matches no
         * constant makes valueOf throw.
         */
        override fun createFromParcel(source: Parcel): NavigateToAddTicketBody = source.run {
            NavigateToAddTicketBody(
                readString() ?: "",
                readString()?.let { SupportCategoriesEnum.valueOf(it) },
                readParcelable(AddTicketMetadata::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<NavigateToAddTicketBody?> = arrayOfNulls(size)
    }
}
