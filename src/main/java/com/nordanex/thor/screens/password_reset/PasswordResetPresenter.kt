/*
 * Asks DuskyPublicRepository to e-mail a password reset for the typed address, with the screen's
 * loading flag on while waiting. A successful result shows a success popup and pops this screen. A
 * failed result shows the result's error message.
 */
package com.nordanex.thor.screens.password_reset

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/** Asks the backend to e-mail the user a link for setting a new password, then goes back. */
@ScreenScope
class PasswordResetPresenter @Inject constructor(
    private val viewModel: PasswordResetViewModel,
    private val duskyPublicRepository: DuskyPublicRepository,
    private val screenNavigator: ScreenNavigator,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * The address is sent as typed. Nothing here checks its format or blankness, so the backend's
     * answer decides.
     */
    fun onSendEmailClicked(email: String) {
        // Raised before the request starts, so the screen can show progress at once.
        viewModel.loadingUpdated().accept(true)
        disposableManager.add(
            duskyPublicRepository.sendPasswordResetEmail(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    viewModel.loadingUpdated().accept(false)
                    // Unlike the change request, success is read from the result's isSuccess
                    // rather than from a flag inside its data.
                    if (result.isSuccess) {
                        activityViewModel.onPopup().accept(Popup(PopupType.SUCCESS, R.string.password_reset_sent_msg))
                        // The popup is posted first, then this screen is removed from the
                        // navigation stack.
                        screenNavigator.pop()
                    } else {
                        // A failed result without an error gives the popup a null message.
                        activityViewModel.onPopup().accept(Popup(PopupType.ERROR, result.error?.message))
                    }
                }, { Timber.e(it) })
        )
    }
}
