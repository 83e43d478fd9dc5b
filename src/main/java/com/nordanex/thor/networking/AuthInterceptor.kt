package com.nordanex.thor.networking

import com.nordanex.thor.data.auth.AuthRepository
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Puts the signed-in user's bearer token on every request, and on a 401 refreshes the token once
 * and repeats the request with the new one.
 */
@Singleton
class AuthInterceptor @Inject constructor(
    private val authRepositoryProvider: Provider<AuthRepository>
) : Interceptor, Authenticator {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = accessToken()
        if (token == null || request.header(AUTHORIZATION) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.withToken(token))
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // The auth calls themselves (refresh among them) are never retried, and a request that
        // already failed after a refresh is given up.
        if (response.request().url().encodedPath().contains("/auth/") || response.priorResponse() != null) {
            return null
        }
        val failedToken = response.request().header(AUTHORIZATION) ?: return null
        val token = accessToken()
        if (token != null && "Bearer $token" != failedToken) {
            // Another call refreshed the token meanwhile.
            return response.request().withToken(token)
        }
        if (!authRepositoryProvider.get().tryToRefreshAuth().blockingGet()) {
            return null
        }
        return accessToken()?.let { response.request().withToken(it) }
    }

    private fun accessToken(): String? =
        authRepositoryProvider.get().tokenObservable().blockingFirst().toNullable()?.accessToken

    private fun Request.withToken(token: String) = newBuilder().header(AUTHORIZATION, "Bearer $token").build()

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
