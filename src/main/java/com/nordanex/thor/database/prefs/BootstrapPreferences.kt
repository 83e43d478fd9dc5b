package com.nordanex.thor.database.prefs

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What start-up remembers between runs.
 */
@Singleton
class BootstrapPreferences @Inject constructor(private val preferences: SharedPreferences) {

    /**
     * The version code of the last run that initialised without a failure; -1 before the first.
     */
    fun getInitializedVersionCode(): Int = preferences.getInt(INITIALIZED_VERSION_CODE, -1)

    fun updateInitializedVersionCode(versionCode: Int) {
        preferences.edit().putInt(INITIALIZED_VERSION_CODE, versionCode).apply()
    }

    /**
     * True until the first login has been handled.
     */
    fun getIsFirstLogin(): Boolean = preferences.getBoolean(FIRST_LOGIN, true)

    fun updateFirstLogin() {
        preferences.edit().putBoolean(FIRST_LOGIN, false).apply()
    }

    var wasOnboardingShown: Boolean
        get() = preferences.getBoolean(ONBOARDING_SHOWN, false)
        set(value) = preferences.edit().putBoolean(ONBOARDING_SHOWN, value).apply()

    private companion object {
        const val INITIALIZED_VERSION_CODE = "initializedVersionCode"
        const val FIRST_LOGIN = "firstLogin"
        const val ONBOARDING_SHOWN = "onboardingShown"
    }
}
