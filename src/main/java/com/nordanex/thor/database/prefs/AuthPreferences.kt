/*
 * Keeps authentication data in SharedPreferences as JSON: the current Token and the list of stored
 * tokens, plus a read of the push token. The getters parse on every access, so each read reflects
 * the latest write, and writes use apply.
 */
package com.nordanex.thor.database.prefs

import android.content.SharedPreferences
import com.nordanex.thor.model.StoreToken
import com.nordanex.thor.model.Token
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in user's token, the accounts kept for switching users, and the push token.
 */
@Singleton
class AuthPreferences @Inject constructor(
    private val preferences: SharedPreferences,
    moshi: Moshi
) {
    private val tokenAdapter = moshi.adapter(Token::class.java)
    private val storeAdapter = moshi.adapter<List<StoreToken>>(
        Types.newParameterizedType(List::class.java, StoreToken::class.java)
    )

    /**
     * The Optional is empty when nothing is saved, or when the adapter parses the JSON to null.
     */
    val token: Optional<Token>
        get() = preferences.getString(TOKEN, null)?.let { tokenAdapter.fromJson(it) }.toOptional()

    /**
     * An empty list stands in for a store that was never saved.
     */
    val tokenStore: List<StoreToken>
        get() = preferences.getString(TOKEN_STORE, null)?.let { storeAdapter.fromJson(it) } ?: listOf()

    fun updateToken(token: Token) {
        preferences.edit().putString(TOKEN, tokenAdapter.toJson(token)).apply()
    }

    /**
     * Removes only the current token; the token store is kept.
     */
    fun clearToken() {
        preferences.edit().remove(TOKEN).apply()
    }

    /**
     * Overwrites the whole list, so callers must pass the complete store.
     */
    fun updateTokenStore(store: List<StoreToken>) {
        preferences.edit().putString(TOKEN_STORE, storeAdapter.toJson(store)).apply()
    }

    /**
     * The push messaging token, once the messaging service has given one.
     */
    fun getFCMToken(): Optional<String> = preferences.getString(FCM_TOKEN, null).toOptional()

    private companion object {
        const val TOKEN = "token"
        const val TOKEN_STORE = "tokenStore"
        const val FCM_TOKEN = "fcmToken"
    }
}
