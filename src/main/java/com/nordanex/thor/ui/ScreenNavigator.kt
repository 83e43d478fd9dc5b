package com.nordanex.thor.ui

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.nordanex.thor.base.BaseActivity
import com.nordanex.thor.di.ActivityScope
import com.nordanex.thor.screens.about.AboutController
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.language.LanguageController
import com.nordanex.thor.screens.onboarding.OnboardingController
import com.nordanex.thor.screens.settings.selection.SettingsSelectionController
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
import com.nordanex.thor.screens.web.WebViewController
import com.nordanex.thor.screens.web.WebViewInitObject
import javax.inject.Inject

/** Moves between the screens of the activity's router. Each screen is tagged with its class name. */
@ActivityScope
class ScreenNavigator @Inject constructor(private val activity: BaseActivity) {

    private val router: Router
        get() = activity.getRouter()

    private fun transaction(controller: Controller) =
        RouterTransaction.with(controller).tag(controller.javaClass.name)

    private fun push(controller: Controller) = router.pushController(transaction(controller))

    private fun setRoot(controller: Controller) = router.setRoot(transaction(controller))

    /** Back to the previous screen; from the last one the app closes, as with the back key. */
    fun pop() {
        if (router.backstackSize > 1) router.popCurrentController() else activity.finish()
    }

    fun popToRoot() {
        router.popToRoot()
    }

    /** Back to the newest screen of the class, if the back stack has one. */
    fun popUntil(controllerClass: Class<out Controller>) {
        router.popToTag(controllerClass.name)
    }

    /** Back to the main menu. */
    fun goHome() {
        if (router.backstack.firstOrNull()?.controller() is SimpleMenuController) router.popToRoot() else goToSimpleMenu()
    }

    fun goToSimpleMenu() = setRoot(SimpleMenuController())

    /** The help tips; as onboarding they take the place of the start screen. */
    fun goToHelp(shownAsOnboarding: Boolean) = OnboardingController.newInstance(shownAsOnboarding).let {
        if (shownAsOnboarding) setRoot(it) else push(it)
    }

    fun goToCouponsList(
        mode: CouponListController.Mode,
        connectorId: Long?,
        listener: CouponListController.CouponSelectionListener?
    ) = push(CouponListController.newInstance(mode, connectorId, listener))

    fun goToLanguage() = push(LanguageController.newInstance())

    fun goToSettings() = push(SettingsSelectionController.newInstance())

    fun goToAbout() = push(AboutController.newInstance())

    fun goToWebView(initObject: WebViewInitObject) = push(WebViewController.newInstance(initObject))
}
