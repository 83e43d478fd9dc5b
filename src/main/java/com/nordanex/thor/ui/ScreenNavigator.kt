/*
 * Every screen change of the activity goes through here. Most methods build a controller with its
 * newInstance and push it onto the router. A few replace the top screen or reset the stack to one
 * root, and the pop methods walk back, finishing the activity when no earlier screen is left. Each
 * screen added passes through transaction, so every one carries the tag that popUntil searches
 * for. goToMapsNavigation alone leaves the router and starts an activity by intent.
 */
package com.nordanex.thor.ui

import android.content.Intent
import android.net.Uri
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.nordanex.thor.R
import com.nordanex.thor.model.charging.StartChargingDataObj
import com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller
import com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller.CurrentChargingV3InitData
import com.nordanex.thor.screens.charging.start.StartChargingController
import com.nordanex.thor.screens.charging.stop.StopChargingController
import com.nordanex.thor.screens.scan.view_pager.ScanViewPagerController
import com.nordanex.thor.base.BaseActivity
import com.nordanex.thor.data.payment.util.CardcomPaymentListener
import com.nordanex.thor.di.ActivityScope
import com.nordanex.thor.model.booking.Booking
import com.nordanex.thor.screens.booking.create.CreateBookingController
import com.nordanex.thor.screens.booking.create.CreateBookingData
import com.nordanex.thor.screens.booking.details.BookingDetailsController
import com.nordanex.thor.screens.booking.list.BookingsListController
import com.nordanex.thor.screens.session.details.PastSessionDetailsController
import com.nordanex.thor.screens.session.root.PastSessionsRootController
import com.nordanex.thor.model.Poi
import com.nordanex.thor.model.payment.payment_card_list.PaymentCard
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody
import com.nordanex.thor.model.rfid.RFID
import com.nordanex.thor.model.coupons.Coupon
import com.nordanex.thor.model.vehicles.LocationChargerProperties
import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.nordanex.thor.screens.about.AboutController
import com.nordanex.thor.screens.coupon.details.CouponDetailsController
import com.nordanex.thor.screens.coupon.list.CouponListController
import com.nordanex.thor.screens.language.LanguageController
import com.nordanex.thor.screens.filters.FiltersController
import com.nordanex.thor.screens.home.HomeController
import com.nordanex.thor.screens.home.HomeOpenTab
import com.nordanex.thor.screens.location.LocationController
import com.nordanex.thor.screens.login.LoginController
import com.nordanex.thor.screens.login.NavigationResolver
import com.nordanex.thor.screens.onboarding.OnboardingController
import com.nordanex.thor.screens.payment.add_card.AddCardController
import com.nordanex.thor.screens.payment.cards_list.CardsListController
import com.nordanex.thor.screens.payment.payment_card_details.PaymentCardDetailsController
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaController
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaDataObject
import com.nordanex.thor.screens.payment.payurussia.PayuRussiaResultListener
import com.nordanex.thor.screens.payment.wallet.WalletController
import com.nordanex.thor.screens.payment.wallet.cards.CardSelectedListener
import com.nordanex.thor.screens.payment.wallet.subscriptions.WalletSubscriptionsController
import com.nordanex.thor.screens.payment.wallet.topup.WalletDepositController
import com.nordanex.thor.screens.password_reset.PasswordChangeController
import com.nordanex.thor.screens.password_reset.PasswordResetController
import com.nordanex.thor.screens.poi_details.PoiDetailsController
import com.nordanex.thor.screens.pricing.PricingController
import com.nordanex.thor.screens.pricing.TariffBreakdownRequirements
import com.nordanex.thor.screens.profile.ProfileController
import com.nordanex.thor.screens.registration.KeycloakData
import com.nordanex.thor.screens.registration.RegistrationController
import com.nordanex.thor.screens.registration.selection_screen.RegistrationSelectionController
import com.nordanex.thor.screens.rfid.RFIDController
import com.nordanex.thor.screens.rfid.activate.RFIDActivateController
import com.nordanex.thor.screens.rfid.edit.RFIDEditController
import com.nordanex.thor.screens.scan.ScanCallback
import com.nordanex.thor.screens.scan.scanner_form.ScannerFormData
import com.nordanex.thor.screens.search.SearchController
import com.nordanex.thor.screens.settings.notifications.SettingsNotificationsController
import com.nordanex.thor.screens.settings.privacypolicy.SettingsPrivacyPolicyController
import com.nordanex.thor.screens.settings.selection.SettingsSelectionController
import com.nordanex.thor.screens.settings.terms_and_conditions.TermsAndConditionsController
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
import com.nordanex.thor.screens.support.root.SupportRootController
import com.nordanex.thor.screens.support.root.SupportRootInitObj
import com.nordanex.thor.screens.support.tickets.add.AddTicketController
import com.nordanex.thor.screens.support.tickets.details.TicketDetailsController
import com.nordanex.thor.screens.vehicle.brands.VehicleBrandsController
import com.nordanex.thor.screens.vehicle.edit.VehicleEditController
import com.nordanex.thor.screens.web.WebViewController
import com.nordanex.thor.screens.web.WebViewInitObject
import javax.inject.Inject

/** Moves between the screens of the activity's router. Each screen is tagged with its class name. */
@ActivityScope
class ScreenNavigator @Inject constructor(private val activity: BaseActivity) {

    /**
     * This is a getter, not a stored value: each access asks the activity for its router again.
     */
    private val router: Router
        get() = activity.getRouter()

    /**
     * The tag is the fully qualified class name, so two screens of one class share a tag.
     */
    private fun transaction(controller: Controller) =
        RouterTransaction.with(controller).tag(controller.javaClass.name)

    private fun push(controller: Controller) = router.pushController(transaction(controller))

    /**
     * setRoot drops the whole back stack and leaves this screen alone on it.
     */
    private fun setRoot(controller: Controller) = router.setRoot(transaction(controller))

    /**
     * replaceTopController swaps the top screen, so back goes to the screen under it, not to the
     * replaced one.
     */
    private fun replace(controller: Controller) = router.replaceTopController(transaction(controller))

    /** Back to the previous screen; from the last one the app closes, as with the back key. */
    fun pop() {
        // Example: with three screens, the top one is popped. With one left, finish() closes the
        // activity instead of popping it.
        if (router.backstackSize > 1) router.popCurrentController() else activity.finish()
    }

    /**
     * Keeps the root screen and removes all others; unlike pop, it never finishes the activity.
     */
    fun popToRoot() {
        router.popToRoot()
    }

    /** Back to the newest screen of the class; when the back stack has none, back from the current screen. */
    fun popUntil(controllerClass: Class<out Controller>) {
        // Example: with [menu, poi details, pricing], popUntil(PoiDetailsController::class.java)
        // leaves [menu, poi details]. With no such screen, pricing is popped instead, or the
        // activity finishes if only one screen remains.
        if (!router.popToTag(controllerClass.name)) pop()
    }

    /** Back to the main menu. */
    fun goHome() {
        // The backstack lists screens from the root up, so its first entry is the root. Example:
        // [menu, map, profile] pops back to menu, while [login] or an empty stack is replaced by a
        // fresh menu alone.
        if (router.backstack.firstOrNull()?.controller() is SimpleMenuController) router.popToRoot() else goToSimpleMenu()
    }

    /**
     * Replaces the whole back stack with a new menu.
     */
    fun goToSimpleMenu() = setRoot(SimpleMenuController())

    /** The help tips; as onboarding they take the place of the start screen. */
    fun goToHelp(shownAsOnboarding: Boolean) = OnboardingController.newInstance(shownAsOnboarding).let {
        // As onboarding the tips become the only screen; otherwise they sit on top and back
        // returns to the caller.
        if (shownAsOnboarding) setRoot(it) else push(it)
    }

    /**
     * connectorId and listener may be null; they are handed to the coupons screen as given.
     */
    fun goToCouponsList(
        mode: CouponListController.Mode,
        connectorId: Long?,
        listener: CouponListController.CouponSelectionListener?
    ) = push(CouponListController.newInstance(mode, connectorId, listener))

    /**
     * Every argument has a default, so goToLogin() opens the login with resolver BACK, no email
     * and linkAccountOnly false.
     */
    fun goToLogin(resolver: NavigationResolver = NavigationResolver.BACK, email: String? = null, linkAccountOnly: Boolean = false) =
        push(LoginController.newInstance(resolver, email, linkAccountOnly))

    /** The login that finishes a federation login whose code and state came back in a link. */
    fun goToLogin(resolver: NavigationResolver, code: String, state: String, linkAccountOnly: Boolean) =
        push(LoginController.newInstance(resolver, code, state, linkAccountOnly))

    /**
     * Account validation reuses the login screen through the newInstance overload that takes a
     * validation code and an email.
     */
    fun goToAccountValidation(resolver: NavigationResolver, validationCode: String, email: String) =
        push(LoginController.newInstance(resolver, validationCode, email))

    fun goToPasswordReset() = push(PasswordResetController.newInstance())

    fun goToPasswordChange(email: String, code: String) = push(PasswordChangeController.newInstance(email, code))

    /**
     * Any of the four values may be null; they are passed through unchanged.
     */
    fun goToRegistrationSelection(keycloak: String?, name: String?, surname: String?, email: String?) =
        push(RegistrationSelectionController.newInstance(keycloak, name, surname, email))

    fun goToRegistration(formTypeId: Int, keycloakData: KeycloakData) = push(RegistrationController.newInstance(formTypeId, keycloakData))

    fun goToProfile() = push(ProfileController.newInstance())

    fun goToLanguage() = push(LanguageController.newInstance())

    fun goToSettings() = push(SettingsSelectionController.newInstance())

    fun goToAbout() = push(AboutController.newInstance())

    /**
     * The init object decides the web screen's page, toolbar, title and payment listeners.
     */
    fun goToWebView(initObject: WebViewInitObject) = push(WebViewController.newInstance(initObject))

    fun goToWallet() = push(WalletController.newInstance())

    /**
     * Only the list mode is required; listener and invoiceId default to null.
     */
    fun goToPaymentCards(
        cardListMode: CardsListController.CardListMode,
        listener: CardSelectedListener? = null,
        invoiceId: Int? = null
    ) = push(CardsListController.newInstance(cardListMode, listener, invoiceId))

    /** The cards list, starting there the flow of the user's payment provider that its + starts. */
    fun goToAddPaymentCard() = CardsListController.newInstance().also { push(it) }.onAddCreditCardClicked()

    fun goToPaymentCardDetails(card: PaymentCard) = push(PaymentCardDetailsController.newInstance(card))

    fun goToAddCard() = push(AddCardController.newInstance())

    /** Cardcom's page to add a card; the web view tells the listener when the page reports success. */
    fun goToCardcomPayment(uri: Uri, listener: CardcomPaymentListener) =
        push(WebViewController.newInstance(WebViewInitObject(uri, cardcomPaymentListener = listener)))

    /**
     * The listener may be null, leaving the deposit screen with nobody to report to.
     */
    fun goToWalletDeposit(status: WalletDepositController.WalletDepositStatus, listener: WalletDepositController.WalletDepositListener?) =
        push(WalletDepositController.newInstance(status, listener))

    fun goToWalletSubscriptions(status: WalletSubscriptionsController.SubscriptionStatus) =
        push(WalletSubscriptionsController.newInstance(status))

    /**
     * Both the data and the result listener are required here.
     */
    fun goToPayuRussia(dataObject: PayuRussiaDataObject, listener: PayuRussiaResultListener) =
        push(PayuRussiaController.newInstance(dataObject, listener))
    fun goToNotificationSettings() = push(SettingsNotificationsController.newInstance())

    fun goToPrivacyPolicy() = push(SettingsPrivacyPolicyController.newInstance())

    fun goToTermsAndConditions() = push(TermsAndConditionsController.newInstance())

    fun goToSupport(initObj: SupportRootInitObj) = push(SupportRootController.newInstance(initObj))

    /** A new ticket, pre-filled from the body (e.g. about a charging session). */
    fun goToAddSupportTicket(body: NavigateToAddTicketBody?) =
        push(AddTicketController.newInstance(body ?: NavigateToAddTicketBody("", null, null)))

    fun goToSupportTicketDetails(ticketId: Long) = push(TicketDetailsController.newInstance(ticketId))

    fun goToRfid() = push(RFIDController.newInstance())

    fun goToRfidEdit(rfid: RFID) = push(RFIDEditController.newInstance(rfid))

    fun goToRfidActivate() = push(RFIDActivateController.newInstance())

    /**
     * Choosing a model there leads on to goToVehicleEdit with no user vehicle id.
     */
    fun goToVehicleBrands() = push(VehicleBrandsController.newInstance())

    /** The user's (first) vehicle, or the brands to add one from. */
    fun goToMyVehicle(vehicles: List<UserVehicleDetails>) =
        vehicles.firstOrNull()?.let { goToVehicleEdit(it.id, null) } ?: goToVehicleBrands()

    /** The user's vehicle, or a new vehicle of the model. */
    fun goToVehicleEdit(userVehicleId: Long?, vehicleModelId: Long?) =
        push(VehicleEditController.newInstance(userVehicleId, vehicleModelId))

    fun goToCouponDetails(coupon: Coupon) = push(CouponDetailsController.newInstance(coupon))
    /**
     * This is pushed on top of the current stack, unlike goHome, which returns to or resets to the
     * menu.
     */
    fun goToHome(openTab: HomeOpenTab) = push(HomeController.newInstance(openTab))

    /**
     * SearchController is built with its constructor, not through a newInstance factory.
     */
    fun goToSearch() = push(SearchController())

    fun goToFilters() = push(FiltersController.newInstance())

    fun goToLocation(properties: LocationChargerProperties) = push(LocationController.newInstance(properties))

    fun goToPoiDetails(poi: Poi) = push(PoiDetailsController.newInstance(poi))

    fun goToPricing(requirements: TariffBreakdownRequirements) = push(PricingController.newInstance(requirements))

    /** Directions to the place in a maps app. */
    fun goToMapsNavigation(latitude: Double, longitude: Double) =
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")))

    /** Reads a code; without a callback it names the charger to start charging at. */
    fun goToScanner(
        formData: ScannerFormData = ScannerFormData(R.string.title_start_charging, R.string.charger_code_hint),
        callback: ScanCallback? = null
    ) = push(ScanViewPagerController.newInstance(formData, callback))

    /**
     * With replaceTop, the start screen takes the place of the current top screen, so back skips
     * that screen; otherwise it is pushed.
     */
    fun goToStartCharging(data: StartChargingDataObj, replaceTop: Boolean = false) =
        StartChargingController.newInstance(data).let { if (replaceTop) replace(it) else push(it) }

    /**
     * The default init data passes false, and replaceTop works as in goToStartCharging.
     */
    fun goToCurrentCharging(initData: CurrentChargingV3InitData = CurrentChargingV3InitData(false), replaceTop: Boolean = false) =
        CurrentChargingV3Controller.newInstance(initData).let { if (replaceTop) replace(it) else push(it) }

    /** The summary takes the place of the running session. */
    fun goToStopCharging(sessionId: Long, showAppReview: Boolean = false) =
        replace(StopChargingController.newInstance(sessionId, showAppReview))

    fun goToPastSessions(invoiceId: Long? = null) = push(PastSessionsRootController.newInstance(invoiceId))

    fun goToPastSessionDetails(sessionId: Long) = push(PastSessionDetailsController.newInstance(sessionId))

    /**
     * The listener may be null; goToNewBooking always passes null.
     */
    fun goToCreateBooking(data: CreateBookingData, listener: CreateBookingController.BookingChangedListener?) =
        push(CreateBookingController.newInstance(data, listener))

    /**
     * A booking for the given evse is opened with no listener for booking changes.
     */
    fun goToNewBooking(evse: String) = push(CreateBookingController.newInstance(evse, listener = null))

    fun goToBookingsList() = push(BookingsListController.newInstance())

    fun goToBookingDetails(booking: Booking) = push(BookingDetailsController.newInstance(booking))
}
