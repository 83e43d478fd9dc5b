package com.nordanex.thor.base.drawer

import androidx.annotation.DrawableRes

/**
 * One entry of the drawer menu, a group header or an item under one, with its translated title.
 */
class MenuModel(
    val id: MenuItemId,
    val title: String,
    @DrawableRes val iconRes: Int? = null
) {

    enum class MenuItemId {
        LOGIN, LOGOUT, RFID, PROFILE, LANGUAGE, VEHICLE, SESSIONS, PAYMENT, SUPPORT, OUR_SERVICE, HELP,
        COUPONS, SWITCH_PROFILE, SETTINGS, NEWS, FAQ, GROUP_FAQ_NEWS, CUSTOM_MENU_LINK
    }
}
