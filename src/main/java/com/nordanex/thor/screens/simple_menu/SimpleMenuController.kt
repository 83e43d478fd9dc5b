/*
 * Drives a drawer-based menu screen: it shows a greeting or a login button, the current charging
 * progress and a row of action buttons, and it raises consent and user-switch dialogs. When the
 * view is bound, onViewBound collects the six action buttons, binds translated texts, attaches the
 * presenter to the data-binding layout and handles notification extras from the launching intent.
 * subscriptions() then connects each view model stream, observed on the main thread, to one part
 * of the screen. Button clicks and dialog answers are passed to the presenter, and the presenter's
 * dismiss callback closes the user-switch dialog.
 */
package com.nordanex.thor.screens.simple_menu

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.nordanex.thor.BuildConfig
import com.nordanex.thor.R
import com.nordanex.thor.base.drawer.DrawerBaseController
import com.nordanex.thor.databinding.ScreenSimpleMenuBinding
import com.nordanex.thor.model.dialog.AlertDialogData
import com.nordanex.thor.screens.home.map.DrawerCounters
import com.nordanex.thor.util.TealiumHelper
import com.nordanex.thor.util.extensions.fromHtml
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.views.PaddedItemDecoration
import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.google.android.material.button.MaterialButton
import com.kokaba.poweradapter.adapter.RecyclerAdapter
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Simple menu screen with the greeting, the current charging state and the configurable action buttons.
 */
class SimpleMenuController : DrawerBaseController() {

    @Inject
    lateinit var simpleMenuViewModel: SimpleMenuViewModel

    @Inject
    lateinit var presenter: SimpleMenuPresenter

    @Inject
    @field:Named("SwitchUserDataSource")
    internal lateinit var switchUserDataSource: RecyclerDataSource

    /**
     * Null until onViewBound binds the first child of the root view; the presenter is set on it
     * there.
     */
    private var binding: ScreenSimpleMenuBinding? = null

    @BindView(ro.engie.evhub.R.id.btn_login)
    lateinit var btnLogin: MaterialButton

    @BindView(R.id.tv_version)
    lateinit var versionText: TextView

    @BindView(R.id.tv_greeting)
    lateinit var greetingText: TextView

    @BindView(R.id.btn_action_one)
    lateinit var btnActionOne: MaterialButton

    @BindView(R.id.btn_action_two)
    lateinit var btnActionTwo: MaterialButton

    @BindView(R.id.btn_action_three)
    lateinit var btnActionThree: MaterialButton

    @BindView(R.id.btn_action_four)
    lateinit var btnActionFour: MaterialButton

    @BindView(R.id.btn_action_five)
    lateinit var btnActionFive: MaterialButton

    @BindView(R.id.btn_action_six)
    lateinit var btnActionSix: MaterialButton

    @BindView(R.id.group_current_charging)
    lateinit var currentChargingGroup: Group

    @BindView(R.id.tv_charging_progress)
    lateinit var currentChargingText: TextView

    @BindView(R.id.tv_charging_progress_value)
    lateinit var currentChargingValueText: TextView

    /**
     * The fixed order from one to six lets a list index pick a button; the menu buttons
     * subscription depends on this order.
     */
    private var actionButtons: List<MaterialButton> = emptyList()

    /**
     * Holds the open user-switch dialog so that a false value from switchUserDialog() can dismiss
     * it later.
     */
    private var multiUserDialog: AlertDialog? = null

    override fun onViewBound(view: View) {
        actionButtons = listOf(
            btnActionOne,
            btnActionTwo,
            btnActionThree,
            btnActionFour,
            btnActionFive,
            btnActionSix
        )
        super.onViewBound(view)
        translate()

        // Data binding
        binding = DataBindingUtil.bind((view as ViewGroup).getChildAt(0))

        // Makes the presenter available to the layout's binding expressions.
        binding?.presenter = presenter

        repeat()

        handleNotifications()

        hideLoading()
    }

    /**
     * This is a form of empty repeat that will keep executing until successful.
     */
    fun repeat() {
        var success = false
        object : Thread() {
            override fun run() {
                while (!success) {
                    success = activity != null
                }
            }
        }.start()
    }

    private fun handleNotifications() {
        // Extras are read from the hosting activity's intent, so nothing happens while the
        // controller has no activity.
        val bundle = activity?.intent?.extras

        bundle?.let {
            if (it.containsKey("MessageType")) {
                // A notification click is tried first, and deep-link handling runs only when the
                // presenter reports the bundle as not handled.
                if (!presenter.handleNotificationClick(it)) {
                    presenter.handleDeepLinks(it)
                }
                // Removing the marker key stops the same intent extras from being handled again on
                // a later bind.
                activity?.intent?.removeExtra("MessageType")
            }
        }
    }

    private fun translate() {
        bindTranslate(btnLogin, R.string.login)

        // The version line joins the translated label, a colon and the build's version name, and
        // it is rebuilt each time the translation is delivered.
        localisationService.bindTranslation(R.string.version) {
            versionText.text = "$it: ${BuildConfig.VERSION_NAME}"
        }

        bindTranslate(currentChargingText, R.string.charging_in_progress)
    }

    /**
     * Tracks the login click and hands it over to the presenter
     */
    @OnClick(R.id.btn_login)
    fun onLoginClicked() {
        TealiumHelper.trackEvent(context, TealiumHelper.Event.LOGIN_CLICK)
        presenter.handleLogin()
    }

    /**
     * Only the progress label is clickable, not the percentage text beside it.
     */
    @OnClick(R.id.tv_charging_progress)
    fun onCurrentChargingClicked() {
        TealiumHelper.trackEvent(context, TealiumHelper.Event.CURRENT_CHARGING)
        presenter.goToCurrentCharging()
    }

    override fun subscriptions(view: View): Array<Disposable> {
        // Each stream updates the views, so every one switches to the main thread before
        // subscribing.
        return arrayOf(
            // Consent section
            simpleMenuViewModel.termsAndConditionsDialog()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { el -> el.getLocalised(localisationService).toObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A localised consent entry without a title produces no dialog.
                    if (it.title != null) {
                        showDialog(it)
                    }
                },

            // Switch user dialog
            simpleMenuViewModel.switchUserDialog().observeOn(AndroidSchedulers.mainThread())
                .subscribe { b ->
                    if (b) {
                        showUserSelectDialog()
                    } else {
                        multiUserDialog?.dismiss()
                        multiUserDialog = null
                    }
                },

            // Drawer menu badge numbers
            simpleMenuViewModel.drawerCounter().observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The setters for both drawer badges come from the drawer base class.
                    setUnreadSupportTicketsCounter(it.unreadSupportTicketsCounter)
                    setCouponsCounter(it.availableCouponsCounter)
                },

            // Greeting section
            simpleMenuViewModel.greeting().observeOn(AndroidSchedulers.mainThread())
                .subscribe { greetingOpt ->
                    btnLogin.visibilityFromBoolean(greetingOpt is None)
                    // A None greeting shows the login button and hides the text, while a Some
                    // greeting hides the button and shows its value.
                    val hasGreeting = greetingOpt is Some

                    greetingText.visibilityFromBoolean(hasGreeting)
                    if (hasGreeting) {
                        greetingText.text = greetingOpt.value
                    }
                },

            // Current charging section
            simpleMenuViewModel.currentCharging().observeOn(AndroidSchedulers.mainThread())
                .subscribe { chargingOpt ->
                    if (chargingOpt is Some) {
                        currentChargingGroup.visibility = View.VISIBLE
                        // Exactly -1 leaves the percentage blank while the group stays visible;
                        // any other value is rounded, so 42.6 shows as "43 %".
                        if (chargingOpt.value == -1f) {
                            currentChargingValueText.text = ""
                        } else {
                            currentChargingValueText.text =
                                "${chargingOpt.value.roundToInt()} %"
                        }
                    } else {
                        currentChargingGroup.visibility = View.GONE
                    }
                },

            // Menu buttons section
            simpleMenuViewModel.menuButtons().observeOn(AndroidSchedulers.mainThread())
                .subscribe { menuBtnsEnum ->
                    menuBtnsEnum.forEachIndexed { index, menuBtnEnum ->
                        val modifiedIndex = if (menuBtnsEnum.size > 3 && index > 1) {
                            // Example with five actions: indices 0 and 1 go to buttons one and
                            // two, and indices 2, 3 and 4 move up to buttons four, five and six.
                            index + 1 // button three is hidden when there are more than three actions
                        } else {
                            index
                        }
                        actionButtons[modifiedIndex].setIconResource(getIconRes(menuBtnEnum))
                        // A button hidden for an earlier, shorter or longer list is shown again.
                        actionButtons[modifiedIndex].visibility = View.VISIBLE

                        // Labels go on the first two buttons of a longer list or on every button
                        // of a list of three; any list also gets labels when the build flavour
                        // contains "evedge" or "renovatio", ignoring case.
                        val hasLabel =
                            (menuBtnsEnum.size > 3 && index < 2)
                                    || menuBtnsEnum.size == 3
                                    || BuildConfig.FLAVOR.contains("evedge", true)
                                    || BuildConfig.FLAVOR.contains("renovatio", true)
                        if (hasLabel) {
                            bindTranslate(
                                actionButtons[modifiedIndex],
                                getTranslation(menuBtnEnum)
                            )
                        }
                    }

                    // With more than three actions the third slot is skipped and hidden; otherwise
                    // the fourth to sixth buttons are hidden.
                    if (menuBtnsEnum.size > 3) {
                        btnActionThree.visibility = View.GONE
                    } else {
                        btnActionFour.visibility = View.GONE
                        btnActionFive.visibility = View.GONE
                        btnActionSix.visibility = View.GONE
                    }
                }
        )
    }

    /**
     * Maps the button actions to a translations string resource
     */
    private fun getTranslation(menuBtnEnum: SimpleMenuViewModel.SimpleMenuButtonAction): Int {
        // Maps each action to a label resource; PAYMENTS uses the wallet label in flavours
        // containing "renovatio" and the payment label in all others.
        return when (menuBtnEnum) {
            SimpleMenuViewModel.SimpleMenuButtonAction.FAVOURITES
            -> R.string.btn_open_favourites
            SimpleMenuViewModel.SimpleMenuButtonAction.MAP
            -> R.string.btn_open_map
            SimpleMenuViewModel.SimpleMenuButtonAction.LIST
            -> R.string.btn_open_location_list
            SimpleMenuViewModel.SimpleMenuButtonAction.PAST_SESSIONS
            -> R.string.nav_sessions
            SimpleMenuViewModel.SimpleMenuButtonAction.START_CHARGING
            -> R.string.btn_scan_start_charging
            SimpleMenuViewModel.SimpleMenuButtonAction.PAYMENTS
            -> {
                if (BuildConfig.FLAVOR.contains("renovatio", true)) {
                    R.string.wallet
                } else {
                    R.string.nav_payment
                }
            }
            SimpleMenuViewModel.SimpleMenuButtonAction.SUPPORT
            -> R.string.nav_support
            SimpleMenuViewModel.SimpleMenuButtonAction.TIPS
            -> R.string.nav_help
            SimpleMenuViewModel.SimpleMenuButtonAction.PROFILE
            -> R.string.nav_profile
            SimpleMenuViewModel.SimpleMenuButtonAction.SUBSCRIBE
            -> R.string.nav_our_service
        }
    }

    /**
     * Maps the button actions to an icon for each button
     */
    private fun getIconRes(menuBtnEnum: SimpleMenuViewModel.SimpleMenuButtonAction): Int {
        // MAP and LIST share one icon, and every other action has its own drawable.
        return when (menuBtnEnum) {
            SimpleMenuViewModel.SimpleMenuButtonAction.FAVOURITES
            -> R.drawable.ic_favourite
            SimpleMenuViewModel.SimpleMenuButtonAction.MAP,
            SimpleMenuViewModel.SimpleMenuButtonAction.LIST
            -> R.drawable.ic_map
            SimpleMenuViewModel.SimpleMenuButtonAction.PAST_SESSIONS
            -> R.drawable.ic_past_sessions_simple_menu
            SimpleMenuViewModel.SimpleMenuButtonAction.START_CHARGING
            -> R.drawable.ic_scan
            SimpleMenuViewModel.SimpleMenuButtonAction.PAYMENTS
            -> R.drawable.ic_payment
            SimpleMenuViewModel.SimpleMenuButtonAction.SUPPORT
            -> R.drawable.ic_support
            SimpleMenuViewModel.SimpleMenuButtonAction.TIPS
            -> R.drawable.ic_help
            SimpleMenuViewModel.SimpleMenuButtonAction.PROFILE
            -> R.drawable.ic_profile
            SimpleMenuViewModel.SimpleMenuButtonAction.SUBSCRIBE
            -> R.drawable.ic_our_service
        }
    }

    /**
     * Builds the consent dialog from localised data; the answer reaches the presenter as true for
     * the positive button and false for the negative one.
     */
    private fun showDialog(localised: AlertDialogData.AlertDialogDataLocalised) {
        val alertDialogBuilder = AlertDialog.Builder(btnLogin.context)
        alertDialogBuilder.setMessage(
            localised.message.fromHtml(
                needsBreak = true, context = btnLogin.context
            )
        )
        alertDialogBuilder.setPositiveButton(localised.ok
        ) { _, _ -> presenter.onConsentAnswered(true) }
        alertDialogBuilder.setNegativeButton(localised.cancel
        ) { _, _ -> presenter.onConsentAnswered(false) }
        alertDialogBuilder.setTitle(localised.title)
        // The dialog cannot be cancelled, so it only closes through one of its two buttons.
        alertDialogBuilder.setCancelable(false)
        val builtAlertDialog = alertDialogBuilder.show()
        // The message view exists only after show(), and the link movement method makes the HTML
        // links in the message tappable.
        builtAlertDialog.findViewById<TextView>(android.R.id.message)!!.movementMethod =
            LinkMovementMethod.getInstance()
    }

    private fun showUserSelectDialog() {
        val alertDialogBuilder = AlertDialog.Builder(btnLogin.context)
        // The layout is inflated through the activity, so with no activity the recycler view is
        // null and the error branch runs.
        val dialogView = activity?.layoutInflater?.inflate(R.layout.recycler_view, null)
        val recyclerView: RecyclerView? = dialogView?.findViewById(ro.engie.evhub.R.id.recycler_view)
        recyclerView?.let { usersRecyclerView ->
            disposables.add(
                localisationService.bindTranslation(R.string.select_user) { title ->
                    alertDialogBuilder.setTitle(title)
                    // The list is filled from the injected switch-user data source.
                    usersRecyclerView.adapter = RecyclerAdapter(switchUserDataSource)
                    usersRecyclerView.addItemDecoration(
                        PaddedItemDecoration(
                            usersRecyclerView.context,
                            1,
                            1,
                            false
                        )
                    )
                    alertDialogBuilder.setView(dialogView)
                    alertDialogBuilder.setOnDismissListener {
                        // Dismissing the dialog by any route tells the presenter.
                        presenter.dismissSwitchDialog()
                    }
                    // The reference is kept so that the switch-user stream can close this dialog.
                    multiUserDialog = alertDialogBuilder.show()
                }
            )
        } ?: run {
            Timber.e("Map type recycler view is null")
        }
    }

    /**
     * Supplies the layout inflated for this screen, whose first child the data binding attaches
     * to.
     */
    override fun layoutRes(): Int {
        return R.layout.screen_simple_menu
    }
}
