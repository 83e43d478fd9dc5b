/*
 * Keeps one flag per banner type. The flag stays false until setDoNotShowAgain sets it, and
 * nothing here clears it.
 */
package com.nordanex.thor.database.prefs

import android.content.SharedPreferences
import com.nordanex.thor.model.enums.BannerType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The banners the user asked not to be shown again.
 */
@Singleton
class BannerPreferences @Inject constructor(private val preferences: SharedPreferences) {

    fun isDoNotShowAgain(bannerType: BannerType): Boolean = preferences.getBoolean(key(bannerType), false)

    fun setDoNotShowAgain(bannerType: BannerType) {
        preferences.edit().putBoolean(key(bannerType), true).apply()
    }

    /**
     * Keys are built from the enum constant's name, so renaming a constant loses its saved flag.
     */
    private fun key(bannerType: BannerType) = "bannerDoNotShowAgain" + bannerType.name
}
