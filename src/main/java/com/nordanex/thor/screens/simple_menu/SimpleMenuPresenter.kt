/*
 * Drives the main menu from the sign-in state. Each token change runs the signed-in or signed-out
 * path, and the signed-in path fetches a greeting, the current charging and the consents. An
 * unanswered consent is remembered in pendingConsentId until onConsentAnswered accepts or declines
 * it. Button clicks map an index to the action list read from resources. A chosen account goes
 * through loginSwitchUser, whose result leads to an error popup, the login screen or nothing.
 */
package com.nordanex.thor.screens.simple_menu

import android.content.Context
import android.os.Bundle
import com.nordanex.thor.R
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.data.online_data.OnlineDataService
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.main.ActivityViewModel
import com.nordanex.thor.model.OnlineData
import com.nordanex.thor.model.dialog.AlertDialogData
import com.nordanex.thor.model.enums.NotificationTypes
import com.nordanex.thor.notifications.NotificationData
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.home.HomeOpenTab
import com.nordanex.thor.screens.login.NavigationResolver
import com.nordanex.thor.screens.simple_menu.SimpleMenuViewModel.SimpleMenuButtonAction
import com.nordanex.thor.screens.status_indicators.Popup
import com.nordanex.thor.screens.support.root.SupportRootInitObj
import com.nordanex.thor.screens.web.WebViewInitObject
import com.nordanex.thor.ui.ScreenNavigator
import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * Fills the main menu for the signed-in or signed-out user (greeting, running charging, a consent
 * still to answer, the accounts to switch to) and acts on its buttons and on a tapped push
 * notification. The action buttons are configured by the simple_menu_buttons array.
 */
@ScreenScope
class SimpleMenuPresenter @Inject constructor(
    private val context: Context,
    private val viewModel: SimpleMenuViewModel,
    private val authRepository: AuthRepository,
    private val privateRepository: DuskyPrivateRepository,
    private val instanceDataRepository: InstanceDataRepository,
    private val onlineDataService: OnlineDataService,
    private val localisationService: LocalisationService,
    private val screenNavigator: ScreenNavigator,
    private val activityViewModel: ActivityViewModel,
    @Named("SwitchUserDataSource") private val switchUserDataSource: RecyclerDataSource,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * Array order fixes the button index: if the second entry is START_CHARGING's id, a click at
     * index 1 opens the scanner. An id that matches no action makes first throw while the
     * presenter is being built.
     */
    private val menuButtons = context.resources.getStringArray(R.array.simple_menu_buttons)
        .map { id -> SimpleMenuButtonAction.values().first { it.id == id } }

    /** The consent the dialog asks about. */
    private var pendingConsentId: Long? = null

    init {
        // The buttons are pushed before any subscription, so they show whatever the sign-in state
        // is.
        viewModel.menuButtonsUpdate().accept(menuButtons)
        // The token stream is not cut to its first value, so each sign-in or sign-out re-runs the
        // matching path. Each sign-in adds three more subscriptions to the manager.
        disposableManager.add(
            authRepository.tokenObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ token -> if (token is Some) onSignedIn() else onSignedOut() }, Timber::e),
            authRepository.multiUsersObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ users -> switchUserDataSource.setData(users.map { SwitchUserItem(it) }) }, Timber::e),
            // The running charging follows the online data that the app polls.
            onlineDataService.onlineData().subscribe(::showCurrentCharging, Timber::e)
        )
    }

    // The progress of a running session is not known here, so its row shows no percentage.
    private fun showCurrentCharging(data: OnlineData) =
        viewModel.currentChargingUpdated().accept(if (data.activeChargingSessionsCount > 0) Some(-1f) else None)

    /**
     * Clears the greeting, the charging row and any open consent dialog.
     */
    private fun onSignedOut() {
        viewModel.greetingUpdated().accept(None)
        viewModel.currentChargingUpdated().accept(None)
        viewModel.clearDialogRelay()
    }

    /**
     * Both this one-off online data fetch and the polled stream feed showCurrentCharging, so the
     * row follows whichever emitted last.
     */
    private fun onSignedIn() {
        disposableManager.add(
            localisationService.getTranslation(R.string.greeting)
                .subscribe({ viewModel.greetingUpdated().accept(Some(it)) }, Timber::e),
            privateRepository.getOnlineData().subscribe(::showCurrentCharging, Timber::e),
            // A consent the user has not answered yet is asked about first.
            privateRepository.getActiveConsents()
                .subscribe({ consents ->
                    consents.firstOrNull { it.acceptedOn == null }?.let {
                        // Only the first consent with no acceptedOn is kept, because
                        // onConsentAnswered needs its id after the dialog closes.
                        pendingConsentId = it.id
                        viewModel.termsAndConditionsDialogUpdated()
                            .accept(AlertDialogData(it.content, R.string.consent_title, R.string.accept_btn, R.string.decline_btn))
                    }
                }, Timber::e)
        )
    }

    /**
     * Shows a tapped marketing, technical or coupon message in the app; false when the message is
     * of another type or has no title or text.
     */
    fun handleNotificationClick(extras: Bundle): Boolean {
        val title = extras.getString(NotificationData.TITLE.key)
        // Rich content wins unless it is null or empty: rich "" with body "Hi" gives "Hi".
        val text = extras.getString(NotificationData.RICH_CONTENT.key).takeUnless { it.isNullOrEmpty() }
            ?: extras.getString(NotificationData.BODY.key)
        // A missing MessageType is null, which is not in SHOWN_TYPES, so such a message also
        // returns false.
        if (extras.getString("MessageType") !in SHOWN_TYPES || title.isNullOrEmpty() || text.isNullOrEmpty()) return false
        // getBoolean gives false when the coupon flag is absent.
        activityViewModel.onNotification().accept(Triple(title, text, extras.getBoolean("CouponNotification")))
        return true
    }

    /** Opens the screen a tapped message is about. */
    fun handleDeepLinks(extras: Bundle) {
        // Only the two coupon types open a screen. Any other type, or none, does nothing.
        when (extras.getString("MessageType")) {
            NotificationTypes.NEW_COUPONS.value, NotificationTypes.NEW_COUPONS_TESTING.value ->
                screenNavigator.goToCouponsList(CouponListController.Mode.BROWSING, null, null)
        }
    }

    fun handleLogin() {
        screenNavigator.goToLogin(NavigationResolver.HOME)
    }

    fun goToCurrentCharging() = screenNavigator.goToCurrentCharging()

    /**
     * The dialog is cleared first, even with no consent pending. The id is cleared before the
     * request, so a second answer does nothing. A decline signs out whether or not the request
     * succeeded, and an error in the result is only logged.
     */
    fun onConsentAnswered(accepted: Boolean) {
        viewModel.clearDialogRelay()
        val id = pendingConsentId ?: return
        pendingConsentId = null
        disposableManager.add(
            (if (accepted) privateRepository.acceptGdpr(id) else privateRepository.declineGdpr(id))
                .subscribe({ result ->
                    result.error?.let { Timber.e(it.throwable) }
                    // Without the consent the account cannot be used: declining signs out.
                    if (!accepted) authRepository.logout()
                }, Timber::e)
        )
    }

    /**
     * Hides the switch-user dialog through the view model's flag.
     */
    fun dismissSwitchDialog() {
        viewModel.switchUserDialogUpdated().accept(false)
    }

    /** Switches to the account; a failed switch shows an error. */
    fun onSwitchUserSelected(userId: Long) {
        // The dialog closes before the request starts, so a slow switch leaves no dialog open.
        dismissSwitchDialog()
        disposableManager.add(
            authRepository.loginSwitchUser(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.switchUserResult) {
                        AuthRepository.SwitchUserResult.FAILED -> activityViewModel.onPopup().accept(Popup.GENERAL_ERROR)
                        // An account that was logged out has to log in again.
                        AuthRepository.SwitchUserResult.LOGGED_OUT -> screenNavigator.goToLogin(NavigationResolver.HOME)
                        // A successful switch needs nothing more here.
                        AuthRepository.SwitchUserResult.SUCCESS -> {}
                    }
                }, Timber::e)
        )
    }

    fun onSimpleMenuButtonClicked(index: Int) {
        // getOrNull turns an index past the list into null, which falls to the no-op branch.
        when (menuButtons.getOrNull(index)) {
            SimpleMenuButtonAction.MAP -> screenNavigator.goToHome(HomeOpenTab.MAP)
            SimpleMenuButtonAction.LIST -> screenNavigator.goToHome(HomeOpenTab.LIST)
            SimpleMenuButtonAction.FAVOURITES -> screenNavigator.goToHome(HomeOpenTab.FAVOURITES)
            SimpleMenuButtonAction.TIPS -> screenNavigator.goToHelp(false)
            SimpleMenuButtonAction.START_CHARGING -> screenNavigator.goToScanner()
            SimpleMenuButtonAction.PAYMENTS -> screenNavigator.goToWallet()
            SimpleMenuButtonAction.PAST_SESSIONS -> screenNavigator.goToPastSessions()
            // Without a token, the profile button opens login with NavigationResolver.HOME
            // instead.
            SimpleMenuButtonAction.PROFILE ->
                if (authRepository.hasToken()) screenNavigator.goToProfile() else screenNavigator.goToLogin(NavigationResolver.HOME)
            SimpleMenuButtonAction.SUBSCRIBE -> screenNavigator.goToWebView(
                WebViewInitObject(context.getString(R.string.url_our_service), showToolbar = true, titleIdRes = R.string.nav_our_service)
            )
            // Support waits for the instance data and navigates on the main thread. A failed load
            // is only logged, and nothing opens.
            SimpleMenuButtonAction.SUPPORT -> disposableManager.add(
                instanceDataRepository.getInstanceData()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ screenNavigator.goToSupport(SupportRootInitObj(it)) }, Timber::e)
            )
            null -> {}
        }
    }

    private companion object {
        /**
         * Types are compared by their value strings, since MessageType arrives as a string in the
         * extras.
         */
        val SHOWN_TYPES = listOf(
            NotificationTypes.MARKETING, NotificationTypes.TECHNICAL, NotificationTypes.NEW_COUPONS, NotificationTypes.NEW_COUPONS_TESTING
        ).map { it.value }
    }
}
