/*
 * Fetches the active consents in its constructor and publishes the first one to the view model as
 * id, text and a formatted acceptance date. The loading flag is cleared when the fetch ends.
 * onDisagree turns loading on and declines the consent with the given id. A successful result
 * signs out and navigates home, while an unsuccessful result shows the general error popup.
 */
package com.nordanex.thor.screens.settings.privacypolicy

import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.screens.settings.privacypolicy.SettingsPrivacyPolicyViewModel.PrivacyPolicy
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Shows the privacy policy, the first consent in force, and withdraws the user's agreement: the
 * app cannot be used without it, so the user is signed out.
 */
@ScreenScope
class SettingsPrivacyPolicyPresenter @Inject constructor(
    private val privateRepository: DuskyPrivateRepository,
    private val authRepository: AuthRepository,
    private val localisationService: LocalisationService,
    private val viewModel: SettingsPrivacyPolicyViewModel,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) {

    init {
        // doFinally clears the loading flag after success, after error, and on disposal. Errors
        // are only logged, so a failed fetch leaves the view model without a policy.
        disposableManager.add(
            privateRepository.getActiveConsents()
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ consents ->
                    consents.firstOrNull()?.let {
                        // Nothing is published when the list is empty. A consent with no
                        // acceptance date gets empty date text rather than null.
                        viewModel.privacyPolicyUpdated().accept(PrivacyPolicy(it.id.toInt(), it.content,
                            it.acceptedOn?.let { date -> localisationService.formatTemplateDate(date) }.orEmpty()))
                    }
                }, Timber::e)
        )
    }

    fun onDisagree(id: Int) {
        // Loading is shown before the request and cleared by doFinally whatever the outcome,
        // including an error that is only logged.
        viewModel.loadingUpdated().accept(true)
        disposableManager.add(
            privateRepository.declineGdpr(id.toLong())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.loadingUpdated().accept(false) }
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // Signs out before navigating, so the home screen opens with the session
                        // already cleared.
                        authRepository.logout()
                        screenNavigator.goHome()
                    } else {
                        activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                    }
                }, Timber::e)
        )
    }
}
