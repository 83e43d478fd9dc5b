package com.nordanex.thor.data.auth_store

import com.nordanex.thor.database.prefs.AuthPreferences
import com.nordanex.thor.model.StoreToken
import com.nordanex.thor.model.Token
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The accounts kept on the device for switching between users.
 */
@Singleton
class AuthStoreRepository @Inject constructor(private val authPreferences: AuthPreferences) {

    /**
     * Drops the account that oldToken belongs to; with logout it stays listed, marked logged out,
     * so switching to it asks for a new login.
     */
    fun removeAccount(oldToken: Token, logout: Boolean) {
        val store = authPreferences.tokenStore
        authPreferences.updateTokenStore(
            if (logout) store.map { if (it.token.accessToken == oldToken.accessToken) it.copy(loggedOut = true) else it }
            else store.filter { it.token.accessToken != oldToken.accessToken }
        )
    }

    /**
     * Keeps the signed-in account so the user can switch back to it; it replaces an earlier entry
     * of the same user.
     */
    fun addAccount(storeToken: StoreToken) {
        authPreferences.updateTokenStore(authPreferences.tokenStore.filter { it.id != storeToken.id } + storeToken)
    }
}
