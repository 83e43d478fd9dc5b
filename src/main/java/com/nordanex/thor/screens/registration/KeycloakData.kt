package com.nordanex.thor.screens.registration

import android.os.Parcel
import android.os.Parcelable

/**
 * What a registration started from a federation (Keycloak) login knows of the user: the
 * federation's secret and the user's details there. The secret is empty for a plain registration.
 */
data class KeycloakData(
    val keycloak: String,
    val name: String?,
    val surname: String?,
    val email: String?,
    val autoLogin: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(keycloak)
        writeString(name)
        writeString(surname)
        writeString(email)
        writeInt(if (autoLogin) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<KeycloakData> {
        override fun createFromParcel(source: Parcel): KeycloakData = source.run {
            KeycloakData(readString() ?: "", readString(), readString(), readString(), readInt() == 1)
        }

        override fun newArray(size: Int): Array<KeycloakData?> = arrayOfNulls(size)
    }
}
