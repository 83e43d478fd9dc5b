/*
 * Drives the login screen by pushing loading, option and OpenID states into LoginViewModel and
 * popups into ActivityViewModel, with every Rx subscription added to the screen's
 * DisposableManager. The password, Google, Facebook, OAuth code and link routes each pass their
 * Single to handleLogin, which toggles loading, sends failures to a per-call handler and on
 * success calls onLoggedIn. For federation logins, federationLogin and linkFederationOnLogin carry
 * state between calls: a NOT_LINKED answer stores the code and state and raises the linking
 * prompt, onRegisterFederationClicked arms the flag, and the next successful login replays the
 * stored pair through loginOauthLink. onCustomFederation builds the request that
 * onOpenIdAuthResult later reads back.
 */
package com.nordanex.thor.screens.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.nordanex.thor.R
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.auth_store.AuthStoreRepository
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.data.user.UserRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.Result
import com.nordanex.thor.model.StoreToken
import com.nordanex.thor.model.Token
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.validation.ValidationUtils
import com.facebook.FacebookSdk
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import retrofit2.HttpException
import timber.log.Timber

/**
 * Logs the user in: with e-mail and password, Google, Facebook, or the custom federation (an
 * OpenID login of the user's company). A federation account not linked yet can be linked to the
 * account the user then logs in to with e-mail and password. After a login the account is kept on
 * the device for switching users, and the app goes on as the resolver says.
 */
@ScreenScope
class LoginPresenter @Inject constructor(
    private val context: Context,
    private val viewModel: LoginViewModel,
    private val resolver: NavigationResolver,
    @Named(LoginController.LINK_ACCOUNT_ONLY) private val linkAccountOnly: Boolean,
    private val authRepository: AuthRepository,
    private val authStoreRepository: AuthStoreRepository,
    private val userRepository: UserRepository,
    private val duskyPublicRepository: DuskyPublicRepository,
    private val instanceDataRepository: InstanceDataRepository,
    private val screenNavigator: ScreenNavigator,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) {

    /** Code and state of a federation login whose account is not linked yet. */
    private var federationLogin: Pair<String, String>? = null
    /**
     * Set by onRegisterFederationClicked; while it is true and federationLogin is set, a
     * successful login links the account instead of ending the flow. onCancelLinking clears both
     * together.
     */
    private var linkFederationOnLogin = false

    /**
     * Facebook is offered only with both an app ID and an initialized SDK, and custom federation
     * comes from a resource flag rather than from the instance data. Errors are only logged, so
     * the options relay, which has no default, then holds no value.
     */
    fun onLoginLoaded() {
        disposableManager.add(
            instanceDataRepository.getInstanceData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ instance ->
                    viewModel.loginOptionsUpdated().accept(
                        LoginViewModel.LoginOptions(
                            instance.googleLoginEnabled,
                            instance.facebookAppId != null && FacebookSdk.isInitialized(),
                            context.resources.getBoolean(R.bool.enable_custom_federation),
                            instance.chargeWithoutRegistrationLink
                        )
                    )
                }, { Timber.e(it) })
        )
    }

    fun login(email: String, password: String) {
        // An invalid address stops here without a network call; LoginState(false, false) clears
        // loading and flags the e-mail as invalid.
        if (!ValidationUtils.isValidEmail(email)) {
            viewModel.loginStateUpdated().accept(LoginViewModel.LoginState(false, false))
            return
        }
        handleLogin(authRepository.login(email, password))
    }

    /**
     * Google and Facebook tokens take the same handleLogin path as the password login, with
     * showError for failures.
     */
    fun loginGoogle(idToken: String) = handleLogin(authRepository.loginGoogle(idToken))

    fun loginFacebook(token: String) = handleLogin(authRepository.loginFacebook(token))

    fun validateUserAccount(email: String, code: String) {
        // Shows loading while the request runs; emailValid stays null because no address is
        // checked here.
        viewModel.loginStateUpdated().accept(LoginViewModel.LoginState(true, null))
        disposableManager.add(
            duskyPublicRepository.validateUserAccount(email, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    viewModel.loginStateUpdated().accept(LoginViewModel.LoginState(false, null))
                    // Counts as success only when the data says so; otherwise the popup text is
                    // the data's message, then the error's, and may be null.
                    activityViewModel.onPopup().accept(
                        if (result.data?.success == true) Popup(PopupType.SUCCESS, R.string.account_validated_msg)
                        else Popup(PopupType.ERROR, result.data?.message ?: result.error?.message)
                    )
                }, { Timber.e(it) })
        )
    }

    /** Finishes a federation login that came back through a link into the app. */
    fun loginOauth(code: String, state: String, linkOnly: Boolean) {
        // With linkOnly the account is linked; otherwise the code is exchanged as in
        // onOpenIdAuthResult, but with a null redirect URI.
        if (linkOnly) handleLogin(authRepository.loginOauthLink(state, code)) else loginWithCode(code, state, null)
    }

    /** Makes the federation's authorization request, which the controller then starts. */
    fun onCustomFederation() {
        // Loading goes on before the request, and both the success and the error branch below turn
        // it off again.
        viewModel.openIdFlowStateUpdate().accept(LoginViewModel.OpenIdFlowState(true, null))
        disposableManager.add(
            authRepository.getFederationLink(context.resources.getInteger(R.integer.custom_federation_system_id).toLong())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val endpoint = Uri.parse(response.link)
                    val redirectUri = context.getString(R.string.custom_federation_redirect_uri) + if (linkAccountOnly) LINK else LOGIN
                    // The federation link serves as both authorization and token endpoint; only an
                    // authorization code is asked for, with the openid and email scopes.
                    val request = AuthorizationRequest.Builder(
                        AuthorizationServiceConfiguration(endpoint, endpoint),
                        context.getString(R.string.custom_federation_client_id),
                        ResponseTypeValues.CODE,
                        Uri.parse(redirectUri)
                    ).setScope("openid email").build()
                    // Putting the request into the state hands it to the controller to launch, in
                    // the same update that turns loading off.
                    viewModel.openIdFlowStateUpdate().accept(LoginViewModel.OpenIdFlowState(false, request))
                }, {
                    Timber.e(it)
                    // On failure the state carries no request, so nothing is launched.
                    viewModel.openIdFlowStateUpdate().accept(LoginViewModel.OpenIdFlowState(false, null))
                    activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    fun onOpenIdAuthResult(data: Intent, service: AuthorizationService) {
        // The AuthorizationService is disposed first, whatever the outcome, so the caller must not
        // use it after this call.
        service.dispose()
        viewModel.openIdFlowStateUpdate().accept(LoginViewModel.OpenIdFlowState(false, null))
        val response = AuthorizationResponse.fromIntent(data)
        val code = response?.authorizationCode
        val state = response?.state
        // Checked in order: no code or state, then link-only, then a normal login that passes the
        // redirect URI the request was made with.
        when {
            // A missing code or state is only logged here; no popup is shown and loading is
            // already off.
            code == null || state == null -> Timber.w(AuthorizationException.fromIntent(data), "Federation login ended without a code")
            linkAccountOnly -> handleLogin(authRepository.loginOauthLink(state, code))
            else -> loginWithCode(code, state, response.request.redirectUri.toString())
        }
    }

    /**
     * Passes its own error handler: an HTTP NOT_LINKED answer is not shown as an error but stores
     * the code and state and raises the linking prompt, while any other failure shows the error
     * popup.
     */
    private fun loginWithCode(code: String, state: String, redirectUri: String?) {
        handleLogin(authRepository.loginWithCode(code, state, redirectUri, true)) { result ->
            if ((result.error?.throwable as? HttpException)?.code() == NOT_LINKED) {
                // Kept for onRegisterClicked and for linking after the next successful login.
                federationLogin = code to state
                viewModel.federationLinkingPromptUpdated().accept(true)
            } else {
                showError(result)
            }
        }
    }

    /** The user goes on to log in to the account that the federation account is to be linked to. */
    fun onRegisterFederationClicked() {
        // Only arms the flag; nothing else happens until a later login succeeds while
        // federationLogin is set.
        linkFederationOnLogin = true
    }

    fun onCancelLinking() {
        // Clearing both lets a later login finish normally through onLoggedIn.
        federationLogin = null
        linkFederationOnLogin = false
    }

    /** Registers a new account; after a federation login not linked yet, with the federation's code. */
    fun onRegisterClicked() {
        // With no stored federation login, the code passed on is null.
        screenNavigator.goToRegistrationSelection(federationLogin?.first, null, null, null)
    }

    fun onResetPwClicked() {
        screenNavigator.goToPasswordReset()
    }

    private fun handleLogin(login: Single<Result<Token>>, onError: (Result<Token>) -> Unit = ::showError) {
        // Each call sets loading to true again, including the nested link call below.
        viewModel.loginStateUpdated().accept(LoginViewModel.LoginState(true, null))
        disposableManager.add(
            login.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    viewModel.loginStateUpdated().accept(LoginViewModel.LoginState(false, null))
                    // Copied to a local so that the null check and the use below see the same
                    // value.
                    val federation = federationLogin
                    when {
                        // Order matters: a failed result always goes to onError, even while a link
                        // is pending.
                        result.isError -> onError(result)
                        linkFederationOnLogin && federation != null -> {
                            // Linking is cleared before the nested call, so that call's success
                            // goes to onLoggedIn instead of linking again. After a NOT_LINKED
                            // answer with code C and state S, the user taps register-federation
                            // and logs in by password; that success then calls loginOauthLink(S,
                            // C).
                            onCancelLinking()
                            handleLogin(authRepository.loginOauthLink(federation.second, federation.first))
                        }
                        else -> onLoggedIn(result.data!!)
                    }
                }, {
                    // A stream error, as opposed to a failed Result, is logged and shows the
                    // general popup without calling onError.
                    Timber.e(it)
                    viewModel.loginStateUpdated().accept(LoginViewModel.LoginState(false, null))
                    activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    private fun showError(result: Result<Token>) {
        activityViewModel.onPopup().accept(Popup(PopupType.ERROR, result.error?.message))
    }

    /** Keeps the account for switching users (a failure only leaves it out), then goes on. */
    private fun onLoggedIn(token: Token) {
        // The profile supplies the ID and name stored with the token. ignoreElement and
        // onErrorComplete turn this into a Completable that completes either way, so the resolver
        // picks the next screen even after a profile failure.
        disposableManager.add(
            userRepository.getProfile()
                .doOnSuccess { profile ->
                    authStoreRepository.addAccount(StoreToken(profile.id, false, token, profile.name))
                    authRepository.tryToUpdateSwitchUsers(token.accessToken)
                }
                .ignoreElement()
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { resolver.onLoggedIn(screenNavigator) }
        )
    }

    /**
     * LOGIN and LINK are appended to the redirect URI in onCustomFederation.
     */
    private companion object {
        /** The backend's answer to a federation login whose account is not linked yet. */
        const val NOT_LINKED = 409
        const val LOGIN = "login"
        const val LINK = "link"
    }
}
