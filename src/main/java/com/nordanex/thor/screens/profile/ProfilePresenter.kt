/*
 * Loads the user's profile and the profile form together and hands both to the view model. It
 * keeps the linked state of the custom federation account current and saves edited profile data.
 * Linking opens the login, and every new token from the auth repository rechecks which federation
 * accounts are active, so the linked state follows a login without a reload. Loaded data goes to
 * the profile view model, and save outcomes go to the activity's popup.
 */
package com.nordanex.thor.screens.profile

import android.content.Context
import com.nordanex.thor.R
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.data.user.UserRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.registration.RegistrationForm
import com.nordanex.thor.model.enums.RegistrationFormTypeEnum
import com.nordanex.thor.model.user.UserProfile
import com.nordanex.thor.screens.login.NavigationResolver
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.status_indicators.PopupType
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.custom_form.LinkUnlinkAccounts
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import timber.log.Timber

/**
 * Loads the profile with its form, saves the edited form, and links or unlinks the user's account
 * of the custom federation (linking goes through the federation's login).
 */
@ScreenScope
class ProfilePresenter @Inject constructor(
    private val context: Context,
    private val viewModel: ProfileViewModel,
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository,
    private val duskyPublicRepository: DuskyPublicRepository,
    private val screenNavigator: ScreenNavigator,
    private val activityViewModel: ActivityViewModel,
    @ForScreen private val disposableManager: DisposableManager
) : LinkUnlinkAccounts.Listener {

    init {
        // The zip waits for both requests. A form result without data is turned into an error, so
        // a missing form reaches processUserError just like a failed profile request.
        disposableManager.add(
            Single.zip(
                userRepository.getProfile(),
                duskyPublicRepository.getRegistrationForm(RegistrationFormTypeEnum.PROFILE)
                    .map { it.data ?: throw (it.error?.throwable ?: IllegalStateException("No profile form")) },
                BiFunction { profile: UserProfile, form: RegistrationForm -> profile to form }
            )
                .observeOn(AndroidSchedulers.mainThread())
                // The user comes first: the form is shown with the user's values.
                .subscribe({ (profile, form) ->
                    viewModel.processUser().accept(profile.age to profile)
                    viewModel.processForm().accept(form to true)
                }, viewModel.processUserError()),
            // A login (such as the one that links an account) changes what is linked.
            authRepository.tokenObservable().subscribe({ checkForLinkedAccounts() }, { Timber.e(it) })
        )
    }

    fun checkForLinkedAccounts() {
        // The custom federation's id comes from an integer resource.
        val federationSystemId = context.resources.getInteger(R.integer.custom_federation_system_id).toLong()
        disposableManager.add(
            authRepository.getActiveFederationSystems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ systems ->
                    val linked = systems.firstOrNull { it.federationSystem.id == federationSystemId }
                    // The first active system with that id counts as linked, and its name is
                    // shown. With none, the state is unlinked with an empty name.
                    viewModel.accountLinkingDataUpdate().accept(ProfileViewModel.AccountLinkingData(linked != null, linked?.name ?: ""))
                }, { Timber.e(it) })
        )
    }

    fun onUpdateProfile(data: Map<String, Any>, hasRecaptcha: Boolean) {
        disposableManager.add(
            userRepository.updateProfile(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a response code of 1 counts as saved. Any other code shows the general
                    // error, as does a failed request.
                    activityViewModel.onPopup().accept(
                        if (it.code == 1) Popup(PopupType.SUCCESS, R.string.profile_saved_msg) else Popup.GENERAL_ERROR
                    )
                }, {
                    Timber.e(it)
                    activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                })
        )
    }

    override fun onLinkAccountClicked() {
        // After the login, its new token fires the token subscription in init, which rechecks the
        // linked accounts.
        screenNavigator.goToLogin(NavigationResolver.BACK, null, true)
    }

    override fun onUnlinkAccountClicked() {
        // Nothing is unlinked here; the view model is only asked to show the unlink dialog.
        viewModel.onUnlinkAccountDialog().accept(true)
    }
}
