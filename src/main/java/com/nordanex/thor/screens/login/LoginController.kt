/*
 * Runs the login screen as a Conductor controller: it handles email and password login plus
 * Facebook, Google and OpenID sign-in, and hands every credential or result to the injected
 * presenter. The init block, onCreateView and onViewBound prepare the Facebook and Google
 * machinery, and onViewBound then reads the bundle arguments to choose account validation, OAuth
 * login or an email prefill. The subscriptions drive the UI from view-model streams: loading
 * state, which login options are shown, the OpenID flow and the federation-linking prompt. In the
 * OpenID flow, a state that has finished loading and carries a request launches an authorization
 * intent, and its result returns through onActivityResult to the presenter. The companion
 * factories build the bundle that decides which onViewBound branch runs.
 */
package com.nordanex.thor.screens.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.databinding.ScreenLoginBindingImpl
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.hideSoftKeyboard
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import net.openid.appauth.AuthorizationService
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The bundle becomes this controller's args; build it with one of the companion newInstance
 * factories so that the keys onViewBound reads are present.
 */
class LoginController(bundle: Bundle) : BaseController(bundle) {
    @BindView(R.id.linearLayout)
    internal lateinit var rootLayout: View

    /**
     * Registers the Facebook login request code so Conductor passes results for it to
     * onActivityResult, because the Facebook login is started from the activity and not from this
     * controller; the condition matches the one that creates facebookCallbackManager.
     */
    init {
        if (FacebookSdk.isInitialized()) {
            val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
            registerForActivityResult(requestCode)
        }
    }

    @Inject
    internal lateinit var presenter: LoginPresenter

    @BindView(ro.engie.evhub.R.id.toolbar)
    internal lateinit var toolbar: Toolbar

    @BindView(R.id.tv_email)
    internal lateinit var emailText: TextInputEditText

    @BindView(R.id.til_password)
    internal lateinit var passwordTil: TextInputLayout

    @BindView(R.id.tv_password)
    internal lateinit var passwordText: TextInputEditText

    @BindView(ro.engie.evhub.R.id.btn_login)
    internal lateinit var loginButton: Button

    @BindView(ro.engie.evhub.R.id.btn_register)
    internal lateinit var registerButton: MaterialButton

    @BindView(R.id.btn_reset_password)
    internal lateinit var resetPasswordButton: Button

    @BindView(R.id.loading_indicator)
    internal lateinit var loadingView: View

    @BindView(R.id.btn_charge_no_register)
    internal lateinit var btnChargeNoRegister: View

    @BindView(R.id.btn_google)
    internal lateinit var googleButton: MaterialButton

    @BindView(R.id.btn_facebook)
    internal lateinit var facebookButton: MaterialButton

    @BindView(R.id.btn_custom_federation)
    internal lateinit var customFederationButton: MaterialButton

    @BindView(R.id.loading_progress_bar)
    internal lateinit var openIdLoadingProgressBar: ProgressBar

    @BindView(R.id.loading_overlay)
    internal lateinit var openIdLoadingOverlay: View

    private var binding: ScreenLoginBindingImpl? = null
    /**
     * Stays null when the Facebook SDK is not initialized, so the safe call in onActivityResult
     * skips Facebook handling.
     */
    private var facebookCallbackManager: CallbackManager? = null

    @Inject
    internal lateinit var viewModel: LoginViewModel

    @Inject
    internal lateinit var screenNavigator: ScreenNavigator
    /**
     * Null until onCreateView builds it; before that, googleSignIn does nothing.
     */
    private var googleSignInClient: GoogleSignInClient? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // onDestroyView clears FLAG_SECURE on the window when this view goes away.
        super.preventScreenshots()
        val view = super.onCreateView(inflater, container, savedViewState)
        // The ID token requested with this client id is what handleGoogleSignInResult later sends
        // to presenter.loginGoogle.
        val tokenID = resources!!.getString(R.string.google_client_id)
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(tokenID)
            .build()
        // Requires the container's context to be an Activity; any other context fails this cast.
        googleSignInClient = GoogleSignIn.getClient(container.context as Activity, googleSignInOptions)
        return view
    }

    override fun onViewBound(view: View) {
        // Binds data binding to the view that is already inflated and hands it the view model, so
        // layout expressions read from viewModel.
        binding = DataBindingUtil.bind(view)
        binding?.viewmodel = viewModel

        // The infix and binds tighter than >, so this tests (imeOptions and IME_ACTION_DONE) > 0;
        // for example, imeOptions GO (2) and DONE (6) gives 2, so the click fires. Returning true
        // consumes the action.
        passwordText.setOnEditorActionListener { view, id, _ ->
            if (id == EditorInfo.IME_ACTION_GO && view.imeOptions and EditorInfo.IME_ACTION_DONE > 0) {
                // performClick goes through the RxView click listener set in subscriptions, so
                // keyboard submits get the same throttling and trimming as button taps.
                loginButton.performClick()
                return@setOnEditorActionListener true
            }
            false
        }

        // instantiate FB callback manager, if facebook enabled
        if (FacebookSdk.isInitialized()) {
            facebookCallbackManager = CallbackManager.Factory.create()

            LoginManager.getInstance()
                .registerCallback(
                    facebookCallbackManager!!,
                    object : FacebookCallback<LoginResult> {
                        // A cancelled Facebook login is ignored, with no message and no state
                        // change.
                        override fun onCancel() {}

                        override fun onError(error: FacebookException) {
                            // Only authorization errors get the logout and retry; every other
                            // FacebookException is dropped silently.
                            if (error is FacebookAuthorizationException) {
                                // this means that we need to revoke the current access token && sign-in again
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut()
                                }
                                onFacebookClicked()
                            }
                        }

                        override fun onSuccess(result: LoginResult) {
                            // A null token is sent as an empty string, so the presenter always
                            // receives a non-null value.
                            presenter.loginFacebook(result.accessToken.token ?: "")
                        }
                    }
                )
        }

        // The presenter is notified before the arguments are processed, so it runs ahead of any
        // validation or OAuth call below.
        presenter.onLoginLoaded()

        // Validation wins over all other arguments, but only when both keys exist, which only the
        // validationCode factory sets.
        if (args.containsKey(VALIDATION_CODE) && args.containsKey(EMAIL)) {
            val email: String = args.getString(EMAIL) ?: ""
            val code: String = args.getString(VALIDATION_CODE) ?: ""

            presenter.validateUserAccount(email, code)
        } else {
            // The null default means no prefill when EMAIL is missing or was stored as null by the
            // first factory.
            val email = args.getString(EMAIL, null)
            if (email != null) {
                emailText.setText(email)
            }

            val code = args.getString(CODE, null)
            val state = args.getString(STATE, null)
            val linkAccountOnly = args.getBoolean(LINK_ACCOUNT_ONLY, false)

            // OAuth login needs both code and state, which the second factory supplies;
            // linkAccountOnly falls back to false when absent.
            if (code != null && state != null) {
                presenter.loginOauth(code, state, linkAccountOnly)
            }
        }
    }

    override fun onDestroyView(view: View) {
        (view.context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroyView(view)
    }

    @OnClick(R.id.btn_facebook)
    fun onFacebookClicked() {
        // Asks for public_profile and email; the result comes back through the activity to
        // onActivityResult and from there to facebookCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(activity!!, listOf("public_profile", "email"))
    }

    @OnClick(R.id.btn_google)
    fun onGoogleClicked() {
        googleSignIn()
    }

    private fun googleSignIn() {
        val signInIntent: Intent? = googleSignInClient?.signInIntent
        if (signInIntent != null) {
            startActivityForResult(signInIntent, GOOGLE_SIGN_IN_RC)
        }
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)

        // When the screen shows again after the one above is popped, this resets the OpenID state
        // to not loading with no request, which hides the overlay and gives the openIdFlowState
        // subscription nothing to launch.
        if (changeType == ControllerChangeType.POP_ENTER) {
            viewModel.openIdFlowStateUpdate().accept(LoginViewModel.OpenIdFlowState(false, null))
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Every result goes to the Facebook manager first, before the request-code checks;
        // resultCode is not checked for any of the three flows.
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)

        if (requestCode == GOOGLE_SIGN_IN_RC) {
            // Cancellation or failure shows up as a failed task, which handleGoogleSignInResult
            // reports through ApiException.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }

        // An OpenID result without data is ignored, and a new AuthorizationService is created for
        // each result.
        if (requestCode == OPEN_ID_AUTH_RC && data != null) {
            presenter.onOpenIdAuthResult(data, AuthorizationService(context))
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows an ApiException from the failed task so the catch below can read
            // its status code.
            val account = completedTask.getResult(ApiException::class.java)
            // A null account or missing ID token becomes an empty string for the presenter.
            val idToken = account?.idToken ?: ""
            presenter.loginGoogle(idToken)
        } catch (e: ApiException) {
            // Failures are only logged with their status code; the screen shows no message here.
            Timber.w("signInResult:failed code=%s", e.statusCode)
        }
    }

    /**
     * Every stream that touches views is observed on the main thread before it is subscribed.
     */
    override fun subscriptions(view: View): Array<Disposable> {
        return arrayOf(
            localisationService.bindTranslation(R.string.login) { res: String ->
                passwordText.setImeActionLabel(res, EditorInfo.IME_ACTION_GO)
            },
            viewModel.loginState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loginData ->
                    loginButton.isEnabled = loginData.loading
                    // Both branches set isEnabled again, so the value assigned just above never
                    // lasts: loading shows the spinner and disables the button, and anything else
                    // hides the spinner and enables it.
                    when {
                        loginData.loading -> {
                            loadingView.visibility = VISIBLE
                            loginButton.isEnabled = false
                        }

                        else -> {
                            // emailValid is nullable, so only an explicit false shows the
                            // translated error, and null leaves the field alone.
                            if (loginData.emailValid == false) {
                                bindTranslateError(emailText, R.string.invalid_email_error)
                            }
                            loadingView.visibility = GONE
                            loginButton.isEnabled = true
                        }
                    }
                },

            RxView.clicks(loginButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // throttleFirst lets the first click in each 500 ms window through; taps at 0,
                    // 200 and 600 ms send logins at 0 and 600 only. The email is trimmed but the
                    // password is sent exactly as typed.
                    hideSoftKeyboard(passwordText)
                    presenter.login(emailText.text.toString().trim(), passwordText.text.toString())
                },

            viewModel.loginOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The separator line and the "or use" label follow one combined flag, while
                    // each sign-in button follows its own.
                    val show = it.areAlternativeLoginsEnabled()
                    view.findViewById<View>(R.id.login_separation_line_1).visibilityFromBoolean(show)
                    view.findViewById<TextView>(R.id.tv_login_or_use).visibilityFromBoolean(show)
                    googleButton.visibilityFromBoolean(it.isGoogleEnabled)
                    facebookButton.visibilityFromBoolean(it.isFacebookEnabled)
                    customFederationButton.visibilityFromBoolean(it.isCustomFederationEnabled)
                    // The charge-without-registration button appears only when a link exists, and
                    // its click listener is set only in that case, opening the link with
                    // ACTION_VIEW.
                    btnChargeNoRegister.visibilityFromBoolean(it.chargeWithoutRegistrationLink != null)

                    it.chargeWithoutRegistrationLink?.let { link ->
                        btnChargeNoRegister.setOnClickListener {
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                            startActivity(browserIntent)
                        }
                    }
                },

            viewModel.openIdFlowState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    openIdLoadingProgressBar.visibilityFromBoolean(state.loading)
                    // The progress bar and the overlay share the loading flag, so the overlay
                    // covers the screen for the whole OpenID preparation.
                    openIdLoadingOverlay.visibilityFromBoolean(state.loading)

                    // The authorization intent is launched only after loading ends with a request
                    // present; its result returns under OPEN_ID_AUTH_RC.
                    if (!state.loading && state.authorizationRequest != null) {
                        val service = AuthorizationService(context)
                        startActivityForResult(service.getAuthorizationRequestIntent(state.authorizationRequest), OPEN_ID_AUTH_RC)
                    }
                },

            viewModel.showFederationLinkingPrompt()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { show ->
                    if (show) {
                        // A false emission does nothing and does not dismiss a dialog that is
                        // already open.
                        showLinkFederationAccountDialog()
                    }
                }
        )
    }

    /**
     * code and state default to null, and the only caller passes neither. Cancelling tells the
     * presenter to stop linking and then navigates home.
     */
    private fun showLinkFederationAccountDialog(
        code: String? = null,
        state: String? = null
    ) {
        // The register link pops the screen only when both code and state were passed;
        // showLinkFederationAccountDialog is called here without them, so it opens the registration.
        val bottomSheetDialog = AccountLinkBottomSheetDialog(
            localisationService,
            onLoginLinkClicked = { presenter.onRegisterFederationClicked() },
            onRegisterLinkClicked = { if (code != null && state != null) screenNavigator.pop() else presenter.onRegisterClicked() },
            onCancelClicked = {
                presenter.onCancelLinking()
                screenNavigator.goHome()
            }
        )
        // Requires the hosting activity to be an AppCompatActivity; the class name serves as the
        // fragment tag.
        bottomSheetDialog.show((activity as AppCompatActivity).supportFragmentManager, AccountLinkBottomSheetDialog::class.java.name)
    }

    @OnClick(R.id.btn_register)
    fun onRegisterClicked() {
        // The register, reset-password and custom-federation clicks only forward to the presenter,
        // which decides the navigation.
        presenter.onRegisterClicked()
    }

    @OnClick(R.id.btn_reset_password)
    fun onResetPwClicked() {
        presenter.onResetPwClicked()
    }

    @OnClick(R.id.btn_custom_federation)
    fun onCustomFederationClicked() {
        presenter.onCustomFederation()
    }

    override fun layoutRes(): Int {
        // The base onCreateView inflates this layout before the Google client is built.
        return R.layout.screen_login
    }

    companion object {
        /**
         * These keys link the factories to onViewBound; renaming one on only one side silently
         * disables its branch.
         */
        const val EMAIL = "email"
        const val CODE = "code"
        const val STATE = "state"
        const val VALIDATION_CODE = "validationCode"
        const val LINK_ACCOUNT_ONLY = "linkAccountOnly"
        /**
         * The request codes must differ from each other and from Facebook's code, because
         * onActivityResult tells the flows apart by request code alone.
         */
        const val GOOGLE_SIGN_IN_RC = 99999
        const val OPEN_ID_AUTH_RC = 99998

        const val GO_TO_CONTROLLER_KEY = "goToControllerKey"
        /**
         * Even with a null email the EMAIL key is written, but without VALIDATION_CODE this lands
         * in the prefill branch.
         */
        fun newInstance(resolver: NavigationResolver, email: String? = null, linkAccountOnly: Boolean = false): Controller {
            val bundle = Bundle()
            bundle.putParcelable(GO_TO_CONTROLLER_KEY, resolver)
            bundle.putString(EMAIL, email)
            bundle.putBoolean(LINK_ACCOUNT_ONLY, linkAccountOnly)
            return LoginController(bundle)
        }

        /**
         * Leads to the presenter.loginOauth call in onViewBound.
         */
        fun newInstance(resolver: NavigationResolver, code: String, state: String, linkAccountOnly: Boolean = false): Controller {
            val bundle = Bundle()
            bundle.putParcelable(GO_TO_CONTROLLER_KEY, resolver)
            bundle.putString(CODE, code)
            bundle.putString(STATE, state)
            bundle.putBoolean(LINK_ACCOUNT_ONLY, linkAccountOnly)
            return LoginController(bundle)
        }

        /**
         * Leads to the validation branch, and always clears linkAccountOnly.
         */
        fun newInstance(resolver: NavigationResolver, validationCode: String, email: String): Controller {
            val bundle = Bundle()
            bundle.putParcelable(GO_TO_CONTROLLER_KEY, resolver)
            bundle.putString(EMAIL, email)
            bundle.putString(VALIDATION_CODE, validationCode)
            bundle.putBoolean(LINK_ACCOUNT_ONLY, false)
            return LoginController(bundle)
        }
    }

    data class FederationLinkingDialogInit(
        val loginBtn: String,
        val registerBtn: String,
        val cancelBtn: String,
        val mainMsg: String,
        val loginMsg: String,
        val regMsg: String
    )
}
