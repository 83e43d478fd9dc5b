package com.nordanex.thor.database.prefs

import android.content.SharedPreferences
import com.google.android.gms.maps.GoogleMap
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's choices in the app: map type, the preauthorisation message, and the app review
 * prompt.
 */
@Singleton
class SettingsPreferences @Inject constructor(private val preferences: SharedPreferences) {

    /** A GoogleMap map type; MAP_TYPE_NORMAL until chosen. */
    fun getMapType(): Int = preferences.getInt(MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL)

    fun setMapType(type: Int) {
        preferences.edit().putInt(MAP_TYPE, type).apply()
    }

    var showPreauthMessage: Boolean
        get() = preferences.getBoolean(SHOW_PREAUTH_MESSAGE, true)
        set(value) = preferences.edit().putBoolean(SHOW_PREAUTH_MESSAGE, value).apply()

    /** When the app review prompt was last shown; null before the first time. */
    var appReviewShowDate: Date?
        get() = preferences.getLong(APP_REVIEW_SHOW_DATE, -1).takeIf { it >= 0 }?.let { Date(it) }
        set(value) = preferences.edit().putLong(APP_REVIEW_SHOW_DATE, value?.time ?: -1).apply()

    /** Whether the user's last answer to the app review prompt was negative. */
    var lastSelectionNegative: Boolean
        get() = preferences.getBoolean(LAST_SELECTION_NEGATIVE, false)
        set(value) = preferences.edit().putBoolean(LAST_SELECTION_NEGATIVE, value).apply()

    private companion object {
        const val MAP_TYPE = "mapType"
        const val SHOW_PREAUTH_MESSAGE = "showPreauthMessage"
        const val APP_REVIEW_SHOW_DATE = "appReviewShowDate"
        const val LAST_SELECTION_NEGATIVE = "lastSelectionNegative"
    }
}
