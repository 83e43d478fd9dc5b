package com.nordanex.thor.screens.login

import android.os.Parcel
import android.os.Parcelable
import com.nordanex.thor.ui.ScreenNavigator

/**
 * Where the app goes once the user has logged in: back to the screen that sent the user to the
 * login, or home to the main menu.
 */
class NavigationResolver(private val backToCaller: Boolean) : Parcelable {

    fun onLoggedIn(screenNavigator: ScreenNavigator) {
        if (backToCaller) screenNavigator.pop() else screenNavigator.goHome()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(if (backToCaller) 1 else 0)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NavigationResolver> {
        val HOME = NavigationResolver(false)
        val BACK = NavigationResolver(true)

        override fun createFromParcel(source: Parcel) = NavigationResolver(source.readInt() == 1)

        override fun newArray(size: Int): Array<NavigationResolver?> = arrayOfNulls(size)
    }
}
