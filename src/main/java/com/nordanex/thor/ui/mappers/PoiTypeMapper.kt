/*
 * Maps a point-of-interest type code to an icon and a title resource. Both methods branch on the
 * same companion codes, and any other code, such as 0 or 4, falls back to the other icon and
 * title.
 */
package com.nordanex.thor.ui.mappers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nordanex.thor.R
import javax.inject.Inject

/**
 * The icon and title of a point-of-interest type, by the backend's type code.
 */
class PoiTypeMapper @Inject constructor() {

    @DrawableRes
    fun getPoiTypeIcon(poiType: Int): Int = when (poiType) {
        RESTAURANT -> R.drawable.ic_poi_restaurant
        SHOP -> R.drawable.ic_poi_shop
        HOTEL -> R.drawable.ic_poi_hotel
        else -> R.drawable.ic_poi_other
    }

    @StringRes
    fun getPoiTitle(poiType: Int): Int = when (poiType) {
        RESTAURANT -> R.string.poi_restaurant
        SHOP -> R.string.poi_shop
        HOTEL -> R.string.poi_hotel
        else -> R.string.poi_other
    }

    /**
     * Changing a code here changes the icon and the title together.
     */
    companion object {
        const val RESTAURANT = 1
        const val SHOP = 2
        const val HOTEL = 3
    }
}
