/*
 * Parcelable form settings, so they can travel in the Bundle that holds the scanner screen's
 * arguments.
 */
package com.nordanex.thor.screens.scan.scanner_form

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/** What the typed-code form asks for: its button's label and its field's hint. */
data class ScannerFormData(@StringRes val actionButtonRes: Int, @StringRes val hintRes: Int) : Parcelable {
    /**
     * The write order must match the reads in createFromParcel: the button label first, then the
     * hint.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(actionButtonRes)
        writeInt(hintRes)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ScannerFormData> {
        override fun createFromParcel(source: Parcel): ScannerFormData = ScannerFormData(source.readInt(), source.readInt())

        override fun newArray(size: Int): Array<ScannerFormData?> = arrayOfNulls(size)
    }
}
