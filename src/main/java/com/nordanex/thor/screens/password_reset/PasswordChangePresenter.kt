/*
 * Sends the e-mail and code from the screen's arguments, together with a new password, as a
 * password change request through DuskyPublicRepository. The screen's loading flag is raised
 * before the call and lowered when a result arrives on the main thread. A successful result shows
 * a success popup and opens login for the same e-mail. Any other result shows an error popup.
 */
package com.nordanex.thor.screens.password_reset

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.login.NavigationResolver
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * Sets the new password with the code of the reset e-mail's link; the user then logs in with it.
 */
@ScreenScope
class PasswordChangePresenter @Inject constructor(
    @Named(PasswordChangeController.EMAIL) private val email: String,
    @Named(PasswordChangeController.CODE) private val code: String,
    private val viewModel: PasswordResetViewModel,
    private val duskyPublicRepository: DuskyPublicRepository,
    private val screenNavigator: ScreenNavigator,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * Only the password comes from the user. The e-mail and code are fixed for this screen by its
     * named arguments, and each tap starts a new request.
     */
    fun onConfirmClicked(password: String) {
        viewModel.loadingUpdated().accept(true)
        // The subscription is handed to the screen's DisposableManager rather than kept here.
        disposableManager.add(
            duskyPublicRepository.sendPasswordChangeRequest(email, code, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    viewModel.loadingUpdated().accept(false)
                    // Success needs data to be present and its success flag to be exactly true. A
                    // null data or a null flag counts as failure.
                    if (result.data?.success == true) {
                        // The success popup is posted before the navigation to login.
                        activityViewModel.onPopup().accept(Popup(PopupType.SUCCESS, R.string.password_changed_msg))
                        screenNavigator.goToLogin(NavigationResolver.HOME, email)
                    } else {
                        // The backend's own message takes precedence over the result's error. If
                        // both are null, the popup gets a null message.
                        activityViewModel.onPopup().accept(Popup(PopupType.ERROR, result.data?.message ?: result.error?.message))
                    }
                }, { Timber.e(it) })
        )
    }
}
