package com.nordanex.thor.ui

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.nordanex.thor.base.BaseActivity
import com.nordanex.thor.di.ActivityScope
import com.nordanex.thor.R
import com.nordanex.thor.model.charging.StartChargingDataObj
import com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller
import com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller.CurrentChargingV3InitData
import com.nordanex.thor.screens.charging.start.StartChargingController
import com.nordanex.thor.screens.charging.stop.StopChargingController
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.onboarding.OnboardingController
import com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController
import com.nordanex.thor.screens.scan.ScanCallback
import com.nordanex.thor.screens.scan.scanner_form.ScannerFormData
import com.nordanex.thor.screens.scan.view_pager.ScanViewPagerController
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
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

    private fun replace(controller: Controller) = router.replaceTopController(transaction(controller))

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
        if (router.backstack.firstOrNull()?.controller is SimpleMenuController) router.popToRoot() else goToSimpleMenu()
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

    /** Reads a code; without a callback it names the charger to start charging at. */
    fun goToScanner(
        formData: ScannerFormData = ScannerFormData(R.string.title_start_charging, R.string.charger_code_hint),
        callback: ScanCallback? = null
    ) = push(ScanViewPagerController.newInstance(formData, callback))

    fun goToStartCharging(data: StartChargingDataObj, replaceTop: Boolean = false) =
        StartChargingController.newInstance(data).let { if (replaceTop) replace(it) else push(it) }

    fun goToCurrentCharging(initData: CurrentChargingV3InitData = CurrentChargingV3InitData(false), replaceTop: Boolean = false) =
        CurrentChargingV3Controller.newInstance(initData).let { if (replaceTop) replace(it) else push(it) }

    /** The summary takes the place of the running session. */
    fun goToStopCharging(sessionId: Long, showAppReview: Boolean = false) =
        replace(StopChargingController.newInstance(sessionId, showAppReview))

    fun goToWalletDeposit(status: WalletDepositController.WalletDepositStatus, listener: WalletDepositController.WalletDepositListener?) =
        push(WalletDepositController.newInstance(status, listener))
}
