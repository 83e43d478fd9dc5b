/*
 * Keeps the signed-in user's auth token in memory in a relay, persists it through AuthPreferences,
 * and runs login, token refresh, logout and account switching around it. Each login path calls the
 * requester, then storeToken publishes the token, schedules a shared refresh stream and saves the
 * token, and the path registers for push notifications. Behaviour splits on isUserStoreEnabled:
 * when true, switching and listing users read a local token store and logout skips the server;
 * when false, both go to the server. The init block sets that flag once, on the first connectivity
 * event seen while signed out, and then attempts a refresh.
 */
package com.nordanex.thor.data.auth

import android.content.Context

import com.nordanex.thor.R
import com.nordanex.thor.base.BaseRepository
import com.nordanex.thor.data.auth_store.AuthStoreRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.database.prefs.AuthPreferences
import com.nordanex.thor.database.prefs.BootstrapPreferences
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.ResultCodeResponse
import com.nordanex.thor.model.StoreToken
import com.nordanex.thor.model.Token
import com.nordanex.thor.model.auth.JwtAuthResponse
import com.nordanex.thor.model.auth.SamlLoginResponse
import com.nordanex.thor.model.bodies.auth.LinkFederationSystemBody
import com.nordanex.thor.model.schemes.auth.FederationLinkResponse
import com.nordanex.thor.model.schemes.auth.UserInstanceFederationSystemScheme
import com.nordanex.thor.model.schemes.errors.LoginErrorScheme
import com.nordanex.thor.model.user.SwitchUser
import com.nordanex.thor.networking.HttpResultParser
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.moshi.Moshi

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

/**
 * Collaborators are injected as Providers and resolved with get() at each use, not at
 * construction.
 */
@Singleton
class AuthRepository @Inject constructor(
    @Named(value = "network_scheduler") private val scheduler: Scheduler,
    private val bootstrapPreferences: BootstrapPreferences,
    private val authRequesterProvider: Provider<AuthRequester>,
    private val authPreferencesProvider: Provider<AuthPreferences>,
    private val duskyPrivateRepositoryProvider: Provider<DuskyPrivateRepository>,
    private val instanceDataRepoProvider: Provider<InstanceDataRepository>,
    private val authStoreRepoProvider: Provider<AuthStoreRepository>,
    private val moshi: Moshi,
    private val context: Context,
    private val httpResultParser: HttpResultParser,
    private val connectivityObservable: Observable<Connectivity>
) : BaseRepository(moshi = moshi, httpResultParser = httpResultParser) {

    /**
     * The current token, where None means signed out; it starts as None, so every subscriber gets
     * a value at once.
     */
    private val tokenRelay: BehaviorRelay<Optional<Token>> = BehaviorRelay.createDefault(None)
    /**
     * Starts as an empty list and is filled only through multiUsersUpdated, for example by
     * tryToUpdateSwitchUsers.
     */
    private val multiUsersRelay: BehaviorRelay<List<SwitchUser>> = BehaviorRelay.createDefault(listOf())
    /**
     * Null until a token is restored or stored, and set back to null by logout; while null,
     * tryToRefreshAuth yields false.
     */
    private var sharedRefreshTokenObservable: Observable<Boolean>? = null

    /**
     * Overwritten in init with whether instance data loaded; switching, listing users, logout and
     * removeAccount all branch on it.
     */
    internal var isUserStoreEnabled: Boolean = true

    /**
     * Fallback access token for a server-side user switch when the relay holds no token.
     */
    var multiUserTempToken: String? = null

    /**
     * The relay itself, so a new subscriber first receives the current value.
     */
    fun tokenObservable(): Observable<Optional<Token>> {
        return tokenRelay
    }

    /**
     * Hands out the relay as a Consumer so callers can push a new user list into it.
     */
    fun multiUsersUpdated(): Consumer<List<SwitchUser>> {
        return multiUsersRelay
    }

    fun multiUsersObservable(): Observable<List<SwitchUser>> {
        return multiUsersRelay
    }

    /**
     * Reads the persisted token, not the relay; with none it emits false and makes no request.
     * Since refreshToken maps errors to false, a false here after a stored token means the refresh
     * request failed.
     */
    private fun createRefreshTokenObservableTryToRefreshAuth(): Single<Boolean> {
        val currentToken = authPreferencesProvider.get().token
        return (if (currentToken is Some) {
            refreshToken(currentToken.value.refreshToken)
        } else {
            Single.just(false)
        }).doOnSuccess { refreshed ->
            if (!refreshed && currentToken is Some) {
                Timber.w("Token refresh failed")
            }
        }
    }

    /**
     * The refresh request starts on the first subscription, and its single result is replayed to
     * later subscribers, so concurrent tryToRefreshAuth calls share one request. A successful
     * refresh stores the new token, and that schedules a new stream five seconds later; the cached
     * result is reused only until then.
     */
    private fun createAndAssignRefreshObservable() {
        sharedRefreshTokenObservable = createRefreshTokenObservableTryToRefreshAuth()
            .toObservable()
            .onErrorReturnItem(false)
            .share()
            .replay()
            .autoConnect(1)
    }

    /**
     * A zero delay assigns the stream at once, as restore needs. Otherwise a timer assigns it
     * after the delay, and the previous stream, or null, stays in place until then.
     */
    private fun createRefreshTokenObservable(timeDelaySeconds: Long = 5L) {
        if (timeDelaySeconds == 0L) {
            createAndAssignRefreshObservable()
            return
        }

        Observable.timer(timeDelaySeconds, TimeUnit.SECONDS)
            .subscribe(
                { createAndAssignRefreshObservable() },
                { throwable -> Timber.e(throwable) }
            )
    }

    /**
     * Emits None, then after 100 ms re-emits the remembered value on the main thread. Subscribers
     * see a sign-out followed by the same token, and preferences are not touched.
     */
    fun forceReload() {
        val currentValue = tokenRelay.value

        softLogout()

        Single.timer(100, TimeUnit.MILLISECONDS)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tokenRelay.accept(currentValue) },
                { throwable -> Timber.e(throwable) }
            )

    }

    fun tryToRefreshAuth(): Single<Boolean> {
        // Takes the replayed first result of the current stream; with no stream it emits false and
        // does not fail.
        return sharedRefreshTokenObservable?.firstOrError() ?: Single.just(false)
    }

    fun isUserAuthenticated(): Observable<Boolean> {
        // Maps each relay value to a flag, starting with the current one.
        return tokenRelay.map { token -> token is Some }.subscribeOn(scheduler)
    }

    fun getFirstLogin(): Observable<Boolean> {
        // Only token emissions while the first-login flag is set get through; the map then clears
        // the flag, so later tokens are filtered out.
        return tokenRelay.filterSome()
            .filter { bootstrapPreferences.getIsFirstLogin() }
            .map {
                // Reset variable for first login, so it does not trigger at every app restart
                bootstrapPreferences.updateFirstLogin()
                return@map true
            }
    }

    /**
     * Return current token to user, if no token is present, return error
     */
    fun getToken(): Single<Token> {
        // Checking the current value first makes a signed-out caller fail at once instead of
        // waiting for a future token.
        return if (tokenRelay.value is Some) {
            tokenRelay.subscribeOn(scheduler)
                .filterSome()
                .firstOrError()
        } else {
            Single.error(Exception("User not authenticated"))
        }
    }

    /**
     * False when no token is present; true only for a present token whose isExpired is true.
     */
    fun tokenExpired() = tokenRelay.value is Some && tokenRelay.value.toNullable()?.isExpired == true

    fun hasToken() = tokenRelay.value is Some

    fun updateTokenFromOutside(token: String, refreshToken: String) {
        // The real expiry is unknown here, so one hour is assumed: a call at 10:00 gives an
        // expiration of 11:00.
        val expirationDateTimeEstimation = ZonedDateTime.now().plusHours(1L)
        storeToken(
            Token(
                accessToken = token,
                type = "bearer",
                expiration = expirationDateTimeEstimation,
                refreshToken = refreshToken
            )
        )
    }

    private fun refreshToken(): Single<Boolean> {
        // Uses the in-memory token's refresh token and fails outright when the relay holds None.
        return if (tokenRelay.value is None) {
            Single.error(Exception("Missing onRefresh token"))
        } else {
            refreshToken(tokenRelay.value.component1()!!.refreshToken)
        }
    }

    /**
     * On success the new token is stored, which republishes, persists and reschedules the refresh
     * stream, and true is emitted. Any error becomes false, so the Single does not fail.
     */
    fun refreshToken(refreshToken: String): Single<Boolean> {
        return authRequesterProvider.get().refresh(refresh = refreshToken)
            .doOnSuccess { token -> storeToken(token) }
            .flatMap { Single.just(true) }
            .onErrorReturn { false }
            .subscribeOn(scheduler)
    }

    /**
     * Like the other login paths: the token is stored and push registration runs only on success.
     * toLoginResult then turns errors into a Result instead of a failure.
     */
    fun loginFacebook(token: String): Single<Result<Token>> {
        return authRequesterProvider.get()
            .loginFacebook(tokenFacebook = token)
            .doOnSuccess { token ->
                storeToken(token)
                subToFCM()
            }
            .toLoginResult()
            .subscribeOn(scheduler)
    }

    fun loginGoogle(idToken: String): Single<Result<Token>> {
        return authRequesterProvider.get()
            .loginGoogle(tokenGoogle = idToken)
            .doOnSuccess { token ->
                storeToken(token)
                subToFCM()
            }
            .toLoginResult()
            .subscribeOn(scheduler)
    }

    /**
     * blockingFirst returns the relay's current value at once. An already signed-in user keeps the
     * existing token, while the new one is still returned in the Result.
     */
    fun loginWithCode(code:String?, state:String?, redirectUri:String?= null, isNewCode: Boolean?): Single<Result<Token>> {
        return authRequesterProvider.get()
            .loginWithOauthCode(code, state, redirectUri, isNewCode)
            .doOnSuccess { token ->
                if (!isUserAuthenticated().blockingFirst()) {
                    storeToken(token)
                    subToFCM()
                }
            }
            .toLoginResult()
            .subscribeOn(scheduler)
    }

    fun loginSwitchUser(userId: Long): Single<SwitchUserResponse> {
        // Store mode: the subscription triggers an asynchronous logout, then waits for the relay
        // to hold None before looking up the saved token for userId. Any error yields FAILED.
        return if (isUserStoreEnabled) {
            tokenObservable()
                .filter { token -> token is None }
                .map { _ ->
                    val token = authPreferencesProvider.get().tokenStore
                        .firstOrNull { it.id == userId }
                    // A null loggedOut means no stored entry has this id; a logged-out entry is
                    // reported without storing its token.
                    val switchUserResult = when (token?.loggedOut) {
                        true -> SwitchUserResult.LOGGED_OUT
                        false -> {
                            storeToken(token.token)
                            SwitchUserResult.SUCCESS
                        }
                        null -> SwitchUserResult.FAILED
                    }
                    SwitchUserResponse(
                        switchUserResult = switchUserResult,
                        storeToken = token
                    )
                }
                .doOnSubscribe {
                    logout(switchUserAction = true)
                }
                .firstOrError()
                .onErrorReturnItem(
                    SwitchUserResponse(SwitchUserResult.FAILED)
                )
        } else {
            // The access token is captured and the relay cleared when this method is called, not
            // when the result is subscribed. The server is asked with that token, else
            // multiUserTempToken, else an empty string; on failure the relay stays None.
            val currentToken = tokenRelay.value.toNullable()?.accessToken
            tokenRelay.accept(None)
            authRequesterProvider.get()
                .loginSwitchUser(currentToken ?: multiUserTempToken ?: "", userId)
                .doOnSuccess { token ->
                    storeToken(token)
                    subToFCM()
                }
                .map {
                    SwitchUserResponse(SwitchUserResult.SUCCESS)
                }
                .onErrorReturnItem(
                    SwitchUserResponse(SwitchUserResult.FAILED)
                )
                .subscribeOn(scheduler)
        }
    }

    /**
     * Username and password login, handled in the same way as the social logins.
     */
    fun login(username: String, password: String): Single<Result<Token>> {
        return authRequesterProvider.get()
            .login(username = username, password = password)
            .doOnSuccess { token ->
                storeToken(token)
                subToFCM()
            }
            .toLoginResult()
            .subscribeOn(scheduler)
    }

    /**
     * Completes an OAuth link from state and code, storing the resulting token as in the other
     * logins.
     */
    fun loginOauthLink(state: String?, code: String?): Single<Result<Token>> {
        return authRequesterProvider.get().loginOauthLink(state, code)
            .doOnSuccess { token ->
                storeToken(token)
                subToFCM()
            }
            .toLoginResult()
            .subscribeOn(scheduler)
    }

    /**
     * Direct requester calls moved onto the network scheduler.
     */
    fun getJwtRedirectUri(): Single<JwtAuthResponse> = authRequesterProvider.get().getJwtRedirectUri().subscribeOn(scheduler)
    fun getSamlLoginEndpoint(): Single<SamlLoginResponse> = authRequesterProvider.get().getSamlLoginEndpoint().subscribeOn(scheduler)

    /**
     * Just delete token from memory, use when logout was made
     */

    fun softLogout() {
        // Clears only the in-memory token; preferences and the refresh stream stay, so
        // restoreAuthFromPreferences can bring the token back.
        tokenRelay.accept(None)
    }

    /**
     * In store mode no server logout is made, and a response with code 1 stands in for it.
     */
    private fun getLogoutFunction(): Single<ResultCodeResponse> =
        if (isUserStoreEnabled) Single.just(ResultCodeResponse(code = 1))
        else authRequesterProvider.get().logout()

    fun logout(switchUserAction: Boolean = false) {
        // Captured before clearing so the account can be removed afterwards.
        val currentToken = tokenRelay.value

        // Waits for both push unsubscription and server logout. doOnEvent runs on the main thread
        // whether the Single succeeds or fails, so local state is cleared even when the server
        // logout errors.
        Single.zip(unsubFromFCM(), getLogoutFunction()) { unsubResult, logoutResult -> unsubResult to logoutResult }
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ ->
                sharedRefreshTokenObservable = null
                // Cleared before None goes out: a user switch saves the next account's token then.
                authPreferencesProvider.get().clearToken()
                tokenRelay.accept(None)
            }
            .doOnError { throwable -> Timber.e(throwable) }
            .subscribe(
                {
                    // Server mode removes the account with logout = false. Store mode removes it
                    // with logout = true unless this is part of a user switch; after an error
                    // neither branch runs.
                    if (!isUserStoreEnabled && currentToken is Some) {
                        authStoreRepoProvider.get().removeAccount(
                            oldToken = currentToken.value,
                            logout = false
                        )
                    } else if (!switchUserAction && currentToken is Some) {
                        authStoreRepoProvider.get().removeAccount(
                            oldToken = currentToken.value,
                            logout = true
                        )
                    }
                },
                { throwable -> Timber.e(throwable) }
            )
    }

    /**
     * Publishes the persisted value, Some or None, and with a token builds the refresh stream
     * immediately. It does not refresh; the result only says whether a token existed.
     */
    fun restoreAuthFromPreferences(): Single<Boolean> {
        val currentToken = authPreferencesProvider.get().token

        tokenRelay.accept(currentToken)

        return if (currentToken is Some) {
            createRefreshTokenObservable(0L)
            Single.just(true)
        } else {
            Single.just(false)
        }
    }

    /**
     * Save new token and start process for refreshing token (token is refreshed after certain time to avoid expiration)
     */

    fun storeToken(token: Token) {
        // The relay is updated first for subscribers. The refresh stream reads the token from
        // preferences, and with the default five-second delay it is built after updateToken has
        // saved this token.
        tokenRelay.accept(token.toOptional())
        createRefreshTokenObservable()
        authPreferencesProvider.get().updateToken(token = token)
    }

    private fun subToFCM() {
        // Fire-and-forget; runs only when an FCM token is saved, and errors are only logged.
        val fcmToken = authPreferencesProvider.get().getFCMToken()

        if (fcmToken is Some) {
            duskyPrivateRepositoryProvider.get()
                .subscribeToNotifications(token = fcmToken.value)
                .subscribe(
                    { },
                    { error -> Timber.e(error) }
                )
        }
    }

    private fun unsubFromFCM(): Single<*> {
        val fcmToken = authPreferencesProvider.get().getFCMToken()

        // Does not fail: an error becomes true and a missing FCM token gives 1, so logout's zip is
        // not failed by this step.
        return if (fcmToken is Some) {
            duskyPrivateRepositoryProvider.get()
                .unsubscribeFromNotifications(token = fcmToken.value)
                .onErrorReturnItem(true)
        } else {
            Single.just(1)
        }
    }

    /**
     * Success is wrapped through fromData. Any error is resumed as a Result parsed with the login
     * error adapter, so callers get a Result instead of an error.
     */
    private fun <T : Any> Single<T>.toLoginResult(): Single<Result<T>> {
        return this
            .map { data -> httpResultParser.fromData(data = data) }
            .onErrorResumeNext {
                Single.just(httpResultParser.fromError(t = it, adapter = moshi.adapter(LoginErrorScheme::class.java)))
            }
    }

    fun getSwitchUsers(tempToken: String): Single<List<SwitchUser>> {
        // Store mode ignores tempToken and builds entries from the local store with only id and
        // name filled in; server mode fetches the list with tempToken.
        if (isUserStoreEnabled) {
            val list = authPreferencesProvider.get().tokenStore
            return Single.just(list.map {
                SwitchUser(it.id, false, null, null, it.name, "")
            })
        } else {
            return authRequesterProvider.get().getUsersToSwitch(tempToken = tempToken)
                .subscribeOn(scheduler)
        }
    }

    fun getActiveFederationSystems(): Single<List<UserInstanceFederationSystemScheme>> {
        return authRequesterProvider.get().getUserInstanceFederationSystems().subscribeOn(scheduler)
    }

    fun getFederationLink(federationSystemId: Long): Single<FederationLinkResponse> {
        return authRequesterProvider.get().getFederationLink(federationSystemId).subscribeOn(scheduler)
    }

    /**
     * Same call shape as getFederationLink, against the requester's getFederationLinkPrio.
     */
    fun getFederationLinkPrio(federationSystemId: Long): Single<FederationLinkResponse> {
        return authRequesterProvider.get().getFederationLinkPrio(federationSystemId).subscribeOn(scheduler)
    }

    fun linkFederationSystem(keycloak: String,
                             federationSystemId: Long,
                             name: String,
                             surname: String,
                             email: String): Single<Result<ResultCodeResponse>> {
        // The keycloak argument is sent as the body's secret field, and the response is wrapped
        // into a Result by the inherited toResult.
        return authRequesterProvider.get()
            .linkNordanexAccountWithFederationSystem(
                LinkFederationSystemBody(
                    federationSystemId = federationSystemId,
                    secret = keycloak,
                    givenName = name,
                    lastName = surname,
                    email = email
                )
            )
            .toResult()
            .subscribeOn(scheduler)
    }

    fun unlinkFederationSystem(): Single<Boolean> {
        // Finds the user's entry whose federation system id matches the configured integer
        // resource and unlinks that entry's id, or 0 if none matches. With entry id 7 on system 3
        // and a resource of 3, unlink(7) is sent, and the result is true only when the response
        // code is 1.
        return authRequesterProvider.get().getUserInstanceFederationSystems()
            .flatMap { fedSystems ->
                val userFederationSystemId =
                    fedSystems.firstOrNull { it.federationSystem.id == context.resources.getInteger(R.integer.custom_federation_system_id).toLong() }?.id

                authRequesterProvider.get().unlinkFederationSystem((userFederationSystemId ?: 0).toLong())
                    .toResult()
                    .map { result -> result.data?.code == 1 }
            }
            .subscribeOn(scheduler)
    }

    fun tryToUpdateSwitchUsers(token: String) {
        // On success the list is pushed into multiUsersRelay on the main thread; on error the
        // relay keeps its old list.
        getSwitchUsers(tempToken = token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { multiUsers -> multiUsersUpdated().accept(multiUsers) },
                { error -> Timber.e(error) }
            )
    }

    /**
     * storeToken is set only in store mode and may be null when no entry matched.
     */
    data class SwitchUserResponse(
        val switchUserResult: SwitchUserResult,
        val storeToken: StoreToken? = null
    )

    /**
     * LOGGED_OUT means a stored entry exists but is marked logged out.
     */
    enum class SwitchUserResult {
        SUCCESS,
        FAILED,
        LOGGED_OUT
    }

    init {
        // hasValue is true from the default, so the condition is network available and relay None.
        // distinctUntilChanged, filter and take(1) make this chain react once, to the first
        // online-while-signed-out signal.
        connectivityObservable
            .map { connectivity ->
                connectivity.available() && (!tokenRelay.hasValue() || tokenRelay.value is None)
            }
            .onErrorReturnItem(false)
            .distinctUntilChanged()
            .filter { online -> online }
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .flatMap {
                // A successful instance-data load turns store mode on, and any failure turns it
                // off.
                instanceDataRepoProvider.get().getInstanceData()
                    .map { true }
                    .onErrorReturnItem(false)
                    .doOnSuccess { instanceOk ->
                        isUserStoreEnabled = instanceOk
                    }
                    .toObservable()
            }
            .flatMap {
                // Attempts a refresh through the shared stream; errors become false.
                tryToRefreshAuth()
                    .onErrorReturnItem(false)
                    .toObservable()
            }
            .subscribe(
                {
                    // Runs after any refresh outcome, true or false.
                    Timber.i("LOGGED IN FROM CONNECTIVITY LISTENER")
                    if (!isUserStoreEnabled) {
                        val currentToken = tokenRelay.value.toNullable()
                        // In server mode the switch-user list is reloaded with the current access
                        // token, or an empty string without one.
                        tryToUpdateSwitchUsers(currentToken?.accessToken ?: "")
                    }
                },
                { error -> Timber.e(error) }
            )
    }
}
