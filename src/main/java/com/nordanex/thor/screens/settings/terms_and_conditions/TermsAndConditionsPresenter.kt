package com.nordanex.thor.screens.settings.terms_and_conditions

import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.consent.ActiveTerm
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.web.WebViewController
import com.nordanex.thor.ui.ScreenNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Shows the terms in force, opens their full version as the user, and withdraws the user's
 * agreement: the app cannot be used without it, so the user is signed out.
 */
@ScreenScope
class TermsAndConditionsPresenter @Inject constructor(
    private val privateRepository: DuskyPrivateRepository,
    private val authRepository: AuthRepository,
    private val viewModel: TermsAndConditionsViewModel,
    private val activityViewModel: ActivityViewModel,
    private val screenNavigator: ScreenNavigator,
    @ForScreen private val disposableManager: DisposableManager
) {

    private var terms: ActiveTerm? = null

    init {
        disposableManager.add(
            privateRepository.getActiveTerms()
                .subscribe({ list ->
                    terms = list.firstOrNull()?.also { viewModel.termsPolicyUpdated().accept(it) }
                }, Timber::e)
        )
    }

    /** Opens the link with the user's token in it; without a token, the link as it is. */
    fun fetchUserToken(url: String) {
        disposableManager.add(
            privateRepository.getUserToken()
                .map { token -> url.replace(WebViewController.USER_TOKEN_LINK, "token=$token") }
                .onErrorReturn { Timber.e(it); url }
                .subscribe(viewModel.openWebsiteUpdated())
        )
    }

    fun onDisagree() {
        val id = terms?.id ?: return
        disposableManager.add(
            privateRepository.declineTerms(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        authRepository.logout()
                        screenNavigator.goHome()
                    } else {
                        activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                    }
                }, Timber::e)
        )
    }
}
