/*
 * Builds the screen from a data binding of its view, translating every text, and checks the two
 * password fields locally before handing the password to PasswordChangePresenter. newInstance
 * stores the e-mail and code in the controller's bundle. The loading state from
 * PasswordResetViewModel shows the toolbar indicator and disables the confirm button.
 */
package com.nordanex.thor.screens.password_reset

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.databinding.ScreenPasswordChangeBinding
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.hideSoftKeyboard
import com.nordanex.thor.util.extensions.setNavIcon
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The screen of the password reset e-mail's link: the new password, typed twice.
 */
class PasswordChangeController(bundle: Bundle) : BaseController(bundle) {

    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var viewModel: PasswordResetViewModel
    @Inject lateinit var presenter: PasswordChangePresenter

    /**
     * Set in onViewBound; the subscription reads it through safe calls, so it may still be null
     * there.
     */
    private var binding: ScreenPasswordChangeBinding? = null

    override fun layoutRes() = R.layout.screen_password_change

    override fun onViewBound(view: View) {
        // The !! fails if the view has no data binding.
        val binding: ScreenPasswordChangeBinding = DataBindingUtil.bind(view)!!
        this.binding = binding
        binding.appbar.toolbar.bindTranslate(R.string.password_reset_title)
        binding.appbar.toolbar.setNavIcon(R.drawable.ic_back)
        binding.appbar.toolbar.setNavigationOnClickListener { screenNavigator.pop() }
        binding.tvTitle.bindTranslate(R.string.password_change_title)
        binding.tvSubtitle.bindTranslate(R.string.password_change_instructions)
        binding.tilPassword.bindTranslateHint(R.string.password)
        binding.tilPasswordConfirm.bindTranslateHint(R.string.password_confirm)
        binding.btnConfirm.bindTranslate(R.string.confirm_btn)
        // The binding is passed in directly, so the click handler does not depend on the nullable
        // field.
        binding.btnConfirm.setOnClickListener { onConfirmClicked(binding) }
    }

    /** Both fields must hold the same password before it is sent. */
    private fun onConfirmClicked(binding: ScreenPasswordChangeBinding) {
        val password = binding.etPassword.text.toString()
        // Checked in order: an empty password marks the first field, and a mismatch marks the
        // second. For "abc" and "abd", the mismatch error shows and nothing is sent.
        when {
            password.isEmpty() -> binding.etPassword.bindTranslateError(R.string.field_required_error)
            password != binding.etPasswordConfirm.text.toString() ->
                binding.etPasswordConfirm.bindTranslateError(R.string.passwords_do_not_match_error)
            else -> {
                // The keyboard is hidden before the password is sent.
                binding.etPasswordConfirm.hideSoftKeyboard()
                presenter.onConfirmClicked(password)
            }
        }
    }

    override fun subscriptions(view: View): Array<Disposable> = arrayOf(
        viewModel.loading()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding?.appbar?.loadingIndicator?.visibilityFromBoolean(it)
                // With confirm disabled while loading, a second tap cannot send another request.
                binding?.btnConfirm?.isEnabled = !it
            }
    )

    companion object {
        const val EMAIL = "email"
        const val CODE = "code"

        // Both values are stored under EMAIL and CODE in the bundle the controller is built with.
        fun newInstance(email: String, code: String) = PasswordChangeController(Bundle().apply {
            putString(EMAIL, email)
            putString(CODE, code)
        })
    }
}
