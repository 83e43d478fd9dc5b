/*
 * Carries whether support is external and the external link into the support root screen. It is
 * Parcelable so it can ride in the controller's argument bundle.
 */
package com.nordanex.thor.screens.support.root

import android.os.Parcel
import android.os.Parcelable
import com.nordanex.thor.model.InstanceData

/**
 * How support is given: in the app, or outside it at the external link.
 */
data class SupportRootInitObj(
    val hasExternalSupport: Boolean,
    val externalSupportLink: String
) : Parcelable {
    /**
     * orEmpty turns a missing link into an empty string, which the page factory treats as no
     * external support.
     */
    constructor(instanceData: InstanceData) :
            this(instanceData.hasExternalSupport, instanceData.externalSupportLink.orEmpty())

    /**
     * Fields are written as an int flag then the link, the same order createFromParcel reads them
     * back; the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(if (hasExternalSupport) 1 else 0)
        writeString(externalSupportLink)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SupportRootInitObj> {
        override fun createFromParcel(source: Parcel): SupportRootInitObj =
            SupportRootInitObj(source.readInt() == 1, source.readString() ?: "")

        override fun newArray(size: Int): Array<SupportRootInitObj?> = arrayOfNulls(size)
    }
}
