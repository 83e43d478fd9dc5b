/*
 * Runs the password reset screen, where the user enters an email address and asks for a reset
 * email. onViewBound sets the translated titles, hint and back navigation, and routes the
 * keyboard's send action into the same path as the send button. onSendEmailClicked checks the
 * address first: only a valid one is handed to the presenter, and an invalid one gets a translated
 * error on the field. Separately, the loading stream from the view model shows the progress view
 * and disables the button while it emits true. All collaborators are injected into lateinit
 * fields, so they must be set before the view is bound.
 */
package com.nordanex.thor.screens.password_reset

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.hideSoftKeyboard
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.util.validation.ValidationUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class PasswordResetController(): BaseController() {

    // ##############################################################
    // Lifecycle methods
    // ##############################################################
    @BindView(R.id.tv_enter_email) lateinit var introductionText: TextView
    @BindView(R.id.btn_send_email) lateinit var sendEmailButton: MaterialButton
    @BindView(R.id.et_email) lateinit var emailText: EditText
    @BindView(ro.engie.evhub.R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.loading_indicator) lateinit var progessView: View
    @BindView(R.id.til_email) lateinit var emailTil: TextInputLayout

    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var viewModel: PasswordResetViewModel
    @Inject lateinit var presenter: PasswordResetPresenter

    override fun layoutRes() = R.layout.screen_password_reset

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        // The translated strings are bound through the base class rather than set once, so the
        // toolbar, intro text and button follow the current translation.
        bindTranslate(toolbar, R.string.password_reset_title)
        toolbar.setNavIcon(R.drawable.ic_back)
        // The back icon only pops this screen off the navigator's stack and does not touch the
        // presenter.
        toolbar.setNavigationOnClickListener { screenNavigator.pop() }

        bindTranslate(introductionText, R.string.password_reset_instructions)
        bindTranslate(sendEmailButton, R.string.send_btn)

        // The hint comes from a translation callback and has no plain text setter, so the
        // subscription is stored in disposables to be released along with the controller's others.
        disposables.add(localisationService.bindTranslation(R.string.email) { email -> emailTil.hint = email })

        // Only IME_ACTION_SEND is consumed by returning true; other actions return false, which
        // leaves them to the platform's default handling.
        emailText.setOnEditorActionListener { _ , actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    onSendEmailClicked()
                    // The keyboard is hidden even when validation fails, because
                    // onSendEmailClicked gives no result back to this listener.
                    emailText.hideSoftKeyboard()
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }
    }

    @OnClick(R.id.btn_send_email)
    fun onSendEmailClicked() {
        val email = emailText.text.toString()
        // The presenter never sees an address that fails this check, so it can assume its input is
        // a valid email.
        if (ValidationUtils.isValidEmail(email)) {
            presenter.onSendEmailClicked(email)
        } else {
            bindTranslateError(emailText, R.string.invalid_email_error)
        }
    }

    // ##############################################################
    // View Model
    // ##############################################################
    override fun subscriptions(view: View): Array<Disposable> = arrayOf(
        viewModel
            .loading()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // observeOn(mainThread) above is what makes touching these views here allowed.
                // With true the progress view is shown and the button is disabled, which blocks
                // repeat taps during a request; with false both are reversed.
                progessView.visibilityFromBoolean(it)
                sendEmailButton.isEnabled = !it
            }
    )

    // ##############################################################
    // Navigation methods
    // ##############################################################
    companion object {
        // Takes no arguments because everything the screen needs arrives by injection.
        fun newInstance() = PasswordResetController()
    }

}
