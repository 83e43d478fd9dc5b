/*
 * Builds the drawer menu from the sign-in state and the stored accounts, and turns taps on its
 * items into navigation. startObserveAuth combines the token stream with the account stream. On
 * each change it translates every entry and publishes the user and the assembled menu to
 * DrawerViewModel. Navigation goes through ScreenNavigator. Clicks that first load data subscribe
 * on the screen's DisposableManager, and on failure they log the error without navigating.
 */
package com.nordanex.thor.base.drawer

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nordanex.thor.R
import com.nordanex.thor.base.drawer.MenuModel.MenuItemId
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.instance_data.InstanceDataRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.login.NavigationResolver
import com.nordanex.thor.screens.simple_menu.SimpleMenuViewModel
import com.nordanex.thor.screens.support.root.SupportRootInitObj
import com.nordanex.thor.screens.web.WebViewInitObject
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.model.Token
import com.nordanex.thor.model.user.SwitchUser
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import timber.log.Timber

/**
 * Builds the drawer menu for the signed-in or signed-out user and acts on its items. Web pages
 * (FAQ, news, our service, the custom link) are shown only when their link is configured.
 */
@ScreenScope
class DrawerPresenter @Inject constructor(
    private val context: Context,
    private val authRepository: AuthRepository,
    private val duskyPrivateRepository: DuskyPrivateRepository,
    private val instanceDataRepository: InstanceDataRepository,
    private val localisationService: LocalisationService,
    private val screenNavigator: ScreenNavigator,
    private val viewModel: DrawerViewModel,
    private val simpleMenuViewModel: SimpleMenuViewModel,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * The current auth subscription; keeping it lets a repeated startObserveAuth replace it
     * instead of adding a second one.
     */
    private var authDisposable: Disposable? = null

    /** Rebuilds the menu whenever the user signs in or out, or the accounts to switch to change. */
    fun startObserveAuth() {
        authDisposable?.dispose()
        // combineLatest waits until both streams have emitted once; after that, each new token or
        // account list rebuilds the menu. Example: a token with two accounts gives signedIn true
        // and canSwitch true, while one account gives canSwitch false. switchMapSingle drops a
        // menu that is still being translated when the state changes again.
        authDisposable = Observable.combineLatest(
            authRepository.tokenObservable(),
            authRepository.multiUsersObservable(),
            BiFunction { token: Optional<Token>, users: List<SwitchUser> -> Pair(token, users.size > 1) })
            .switchMapSingle { (token, canSwitch) -> menu(token is Some, canSwitch).map { Pair(token, it) } }
            .subscribe({ (token, menu) ->
                viewModel.userUpdated().accept(token)
                // Each emission carries the token it was built for, so the user and the menu
                // published here come from the same auth state.
                viewModel.menuItemsUpdated().accept(menu)
            }, Timber::e)
            .also { disposableManager.add(it) }
    }

    /**
     * An empty link string means the page is not set up, and its menu entry is left out.
     */
    private fun link(@StringRes res: Int) = context.getString(res)

    /**
     * Each entry waits for its title's translation; a null icon makes the adapter hide the icon
     * view.
     */
    private fun entry(id: MenuItemId, @StringRes title: Int, @DrawableRes icon: Int? = null): Single<MenuModel> =
        localisationService.getTranslation(title).map { MenuModel(id, it, icon) }

    private fun menu(signedIn: Boolean, canSwitch: Boolean): Single<DrawerViewModel.MenuItems> {
        val headers = mutableListOf<Single<MenuModel>>()
        // The order of the headers here is their order on screen, because zip keeps the order of
        // its sources.
        if (signedIn) {
            headers += entry(MenuItemId.PROFILE, R.string.nav_profile, R.drawable.ic_profile)
            headers += entry(MenuItemId.VEHICLE, R.string.nav_vehicle, R.drawable.ic_vehicle)
            headers += entry(MenuItemId.SESSIONS, R.string.nav_sessions, R.drawable.ic_past_sessions_simple_menu)
            headers += entry(MenuItemId.PAYMENT, R.string.nav_payment, R.drawable.ic_payment)
            headers += entry(MenuItemId.RFID, R.string.nav_rfid)
            headers += entry(MenuItemId.COUPONS, R.string.nav_coupons)
            headers += entry(MenuItemId.SUPPORT, R.string.nav_support, R.drawable.ic_support)
            // Switching accounts is offered only when the account list has more than one entry.
            if (canSwitch) headers += entry(MenuItemId.SWITCH_PROFILE, R.string.nav_switch_profile)
        } else {
            headers += entry(MenuItemId.LOGIN, R.string.login, R.drawable.ic_profile)
        }
        headers += entry(MenuItemId.LANGUAGE, R.string.nav_language)
        headers += entry(MenuItemId.SETTINGS, R.string.nav_settings)
        headers += entry(MenuItemId.HELP, R.string.nav_help, R.drawable.ic_help)
        // The FAQ/news header depends on the FAQ link alone; the news link decides only its
        // children.
        if (link(R.string.url_faq).isNotEmpty()) headers += entry(MenuItemId.GROUP_FAQ_NEWS, R.string.nav_faq_news)
        if (link(R.string.url_our_service).isNotEmpty()) headers += entry(MenuItemId.OUR_SERVICE, R.string.nav_our_service, R.drawable.ic_our_service)
        if (link(R.string.url_custom_menu_link).isNotEmpty()) headers += entry(MenuItemId.CUSTOM_MENU_LINK, R.string.nav_custom_menu_link)
        if (signedIn) headers += entry(MenuItemId.LOGOUT, R.string.nav_logout)

        // With a news link the FAQ/news group opens into both pages; without one it opens the FAQ.
        val faqNews = if (link(R.string.url_news).isNotEmpty()) {
            listOf(entry(MenuItemId.FAQ, R.string.nav_faq), entry(MenuItemId.NEWS, R.string.nav_news))
        } else emptyList()

        // headers is never empty, since language, settings and help are always added, and zip
        // returns its results in the order of its sources.
        return Single.zip(headers + faqNews) { models ->
            val all = models.map { it as MenuModel }
            // The first headers.size results are the headers and the rest are the FAQ/news
            // children. Example: signed in, one account and every link set gives 14 headers and 2
            // children, so 16 results split into 14 and 2.
            val headersList = all.take(headers.size)
            // Every header gets an entry, empty for a plain item, so a tap on it navigates.
            val childList = HashMap<MenuItemId, List<MenuModel>>(headersList.associate { it.id to emptyList() })
            // Set after the empty defaults, so the group's children replace its empty entry;
            // without a news link this list is empty.
            childList[MenuItemId.GROUP_FAQ_NEWS] = all.drop(headers.size)
            DrawerViewModel.MenuItems(headersList, childList)
        }
    }

    private fun openPage(@StringRes url: Int, @StringRes title: Int) {
        // The link is read again when the item is tapped, and the page shows a toolbar titled with
        // the given string.
        screenNavigator.goToWebView(WebViewInitObject(link(url), showToolbar = true, titleIdRes = title))
    }

    fun onLoginClicked() {
        screenNavigator.goToLogin(NavigationResolver.HOME)
    }

    fun onLogoutClicked() {
        authRepository.logout()
    }

    fun onRfidClicked() {
        screenNavigator.goToRfid()
    }

    fun onProfileClicked() {
        screenNavigator.goToProfile()
    }

    fun onLanguageClicked() {
        screenNavigator.goToLanguage()
    }

    /** The user's vehicle, or the brands to add one from. */
    fun onVehicleClicked() {
        // Observed on the main thread because navigation changes the screen; an error is only
        // logged, and nothing opens.
        disposableManager.add(
            duskyPrivateRepository.getUserVehicles()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(screenNavigator::goToMyVehicle, Timber::e)
        )
    }

    fun onSessionsClicked() {
        screenNavigator.goToPastSessions()
    }

    fun onPaymentClicked() {
        screenNavigator.goToWallet()
    }

    /** Support as the backend instance gives it. */
    fun onSupportClicked() {
        // Navigation waits for the instance data; a failure is only logged.
        disposableManager.add(
            instanceDataRepository.getInstanceData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ screenNavigator.goToSupport(SupportRootInitObj(it)) }, Timber::e)
        )
    }

    fun onOurServiceClicked() = openPage(R.string.url_our_service, R.string.nav_our_service)

    fun onHelpClicked() {
        screenNavigator.goToHelp(false)
    }

    fun onCouponsClicked() {
        screenNavigator.goToCouponsList(CouponListController.Mode.BROWSING, null, null)
    }

    /** Opens the dialog that lists the accounts to switch to. */
    fun onSwitchUserClicked() {
        simpleMenuViewModel.switchUserDialogUpdated().accept(true)
    }

    fun onSettingsClicked() {
        screenNavigator.goToSettings()
    }

    fun onNewsClicked() = openPage(R.string.url_news, R.string.nav_news)

    fun onFaqClicked() = openPage(R.string.url_faq, R.string.nav_faq)

    fun onExternalMenuLinkClick() = openPage(R.string.url_custom_menu_link, R.string.nav_custom_menu_link)
}
