/*
 * Names the home tab to open, with its pager position, and parcels it by its enum name.
 */
package com.nordanex.thor.screens.home

import android.os.Parcel
import android.os.Parcelable

/**
 * The tab the home screen opens on.
 */
enum class HomeOpenTab(val index: Int) : Parcelable {
    MAP(0),
    LIST(1),
    FAVOURITES(2);

    /**
     * Writes only the name; createFromParcel reads it back with valueOf, so renaming a constant
     * breaks parcels written under the old name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<HomeOpenTab> {
        override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<HomeOpenTab?> = arrayOfNulls(size)
    }
}
