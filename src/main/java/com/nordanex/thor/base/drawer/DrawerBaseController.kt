/*
 * Wraps a subclass's screen in a navigation drawer and fills the drawer's expandable menu from
 * DrawerViewModel. onCreateView inflates the drawer, places the subclass layout in a ViewStub,
 * binds views, then subscribes to the user and menu streams. The drawer listener, onCreateView and
 * onChangeStarted all re-run those two subscriptions, and each run replaces the previous one in
 * disposables. Menu taps go through onNavigationItemSelected to DrawerPresenter. The index of the
 * last expanded group survives view state saves, so the same group reopens whenever the list is
 * rebuilt.
 */
package com.nordanex.thor.base.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ExpandableListView
import androidx.drawerlayout.widget.DrawerLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.base.drawer.MenuModel.MenuItemId
import com.nordanex.thor.data.payment.PaymentRepository
import com.gojuno.koptional.Some
import com.google.android.material.navigation.NavigationView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

abstract class DrawerBaseController : BaseController {
    companion object {
        /**
         * Saved-state key under which onSaveViewState writes isLoggedOutMenuHidden.
         */
        const val SETTINGS_GROUP_VIEW_STATE_KEY = "settingsGroupViewStateKey"
        /**
         * Key for lastExpandedGroupId; written on save and read back on restore only when present.
         */
        const val LAST_OPEN_GROUP_KEY = "LAST_OPEN_GROUP_KEY"
    }

    private lateinit var navigationView: NavigationView
    /**
     * Replaced by a new adapter every time populateExpandableList runs.
     */
    private lateinit var expandableListAdapter: DrawerExpandableListAdapter

    private var couponsActionView: View? = null
    private var unreadSupportTicketsCounterActionView: View? = null
    private var drawerHeader: View? = null

    /**
     * True while the user stream last emitted Some, meaning the logged-out menu group is hidden.
     */
    private var isLoggedOutMenuHidden: Boolean = false

    @BindView(ro.engie.evhub.R.id.drawer_layout)
    internal lateinit var drawer: DrawerLayout

    /**
     * Holds the drawer menu; usable only after ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.elv_menu)
    internal lateinit var menuExpandableList: ExpandableListView

    // Used to collapse expanded sublists except the current one
    private var lastExpandedGroupId = -1

    // The latest header and menu subscriptions; each new bind replaces the previous one.
    private var headerTitleDisposable: Disposable? = null
    private var menuDisposable: Disposable? = null


    constructor(bundle: Bundle) : super(bundle)

    constructor() : super()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedViewState: Bundle?
    ): View {
        // The drawer layout is the root. The subclass's layoutRes() must be set on the stub and
        // inflated before ButterKnife.bind, so that bindings inside the subclass content can be
        // found.
        val view = inflater.inflate(R.layout.drawer, container, false)
        (view.findViewById<View>(R.id.content_frame) as ViewStub).layoutResource = layoutRes()
        (view.findViewById<View>(R.id.content_frame) as ViewStub).inflate()
        unbinder = ButterKnife.bind(this, view)
        onViewBound(view)

        // Subclass subscriptions join disposables and are released together with the drawer's own.
        disposables.addAll(*subscriptions(view))

        navigationView = view.findViewById<View>(R.id.nav_view) as NavigationView
        val shouldDisableMenuItemTint =
                context.resources.getBoolean(R.bool.disable_drawer_icon_tinting)

        // When the resource flag is true, clearing the tint list leaves menu icons in their own
        // colors.
        if (shouldDisableMenuItemTint) {
            navigationView.itemIconTintList = null
        }


        // Looks up drawer_header inside the first header view of the navigation view.
        drawerHeader = navigationView.getHeaderView(0).findViewById(R.id.drawer_header)

        drawerPresenter.startObserveAuth()

        // Toggle drawer menus
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            // Slide events fire many times during one drag, and each one re-subscribes both
            // streams.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // 0f for closed drawer, 1f for opened
                bindHeaderTitle()
                bindMenu()
            }

            override fun onDrawerOpened(drawerView: View) {
                bindHeaderTitle()
                bindMenu()
            }

            override fun onDrawerClosed(drawerView: View) {
                bindHeaderTitle()
                bindMenu()
            }

            override fun onDrawerStateChanged(newState: Int) {
                // DrawerLayout.STATE_IDLE == 0
                // DrawerLayout.STATE_DRAGGING == 1
                // DrawerLayout.STATE_SETTLING == 2
                bindHeaderTitle()
                bindMenu()
            }
        })

        paymentRepository.checkPeriodicData()

        // Initial binding, so the menu is filled before the drawer is first touched.
        bindHeaderTitle()
        bindMenu()

        return view
    }

    @Inject
    lateinit var drawerPresenter: DrawerPresenter

    @Inject
    lateinit var viewModel: DrawerViewModel

    @Inject
    lateinit var paymentRepository: PaymentRepository

    /**
     * Maps a menu id to one presenter action; FAQ and GROUP_FAQ_NEWS share onFaqClicked. It
     * returns true in every case, and the list listeners below ignore that value.
     */
    fun onNavigationItemSelected(item: MenuItemId): Boolean {

        when (item) {
            MenuItemId.LOGIN -> drawerPresenter.onLoginClicked()
            MenuItemId.LOGOUT -> drawerPresenter.onLogoutClicked()
            MenuItemId.RFID -> drawerPresenter.onRfidClicked()
            MenuItemId.PROFILE -> drawerPresenter.onProfileClicked()
            MenuItemId.LANGUAGE -> drawerPresenter.onLanguageClicked()
            MenuItemId.VEHICLE -> drawerPresenter.onVehicleClicked()
            MenuItemId.SESSIONS -> drawerPresenter.onSessionsClicked()
            MenuItemId.PAYMENT -> drawerPresenter.onPaymentClicked()
            MenuItemId.SUPPORT -> drawerPresenter.onSupportClicked()
            MenuItemId.OUR_SERVICE -> drawerPresenter.onOurServiceClicked()
            MenuItemId.HELP -> drawerPresenter.onHelpClicked()
            MenuItemId.COUPONS -> drawerPresenter.onCouponsClicked()
            MenuItemId.SWITCH_PROFILE -> drawerPresenter.onSwitchUserClicked()
            MenuItemId.SETTINGS -> drawerPresenter.onSettingsClicked()
            MenuItemId.NEWS -> drawerPresenter.onNewsClicked()
            MenuItemId.FAQ, MenuItemId.GROUP_FAQ_NEWS -> drawerPresenter.onFaqClicked()
            MenuItemId.CUSTOM_MENU_LINK -> drawerPresenter.onExternalMenuLinkClick()
            else -> {
                // Ids with no branch only log an error and trigger no navigation.
                Timber.e("${item.name} not supported.")
            }
        }
        return true
    }

    fun setCouponsCounter(numCoupons: Int) {
    }

    fun setUnreadSupportTicketsCounter(unreadTickets: Int) {
    }

    private fun bindHeaderTitle() {
        // Each call replaces the previous subscription in disposables. The drawer listener calls
        // this on every slide and state event, not only once per open.
        headerTitleDisposable?.let { disposables.remove(it) }
        // Some means a user is present, so the logged-out group is hidden; any other value shows
        // it again.
        headerTitleDisposable = viewModel.user()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isLoggedOutMenuHidden = if (it is Some) {
                        navigationView.menu.setGroupVisible(R.id.logged_out_menu, false)
                        true
                    } else {
                        navigationView.menu.setGroupVisible(R.id.logged_out_menu, true)
                        false
                    }
                }
        disposables.add(headerTitleDisposable!!)
    }

    private fun bindMenu() {
        menuDisposable?.let { disposables.remove(it) }
        // An empty result, with no headers and no children, closes the drawer instead of showing
        // an empty list; any other result rebuilds the adapter.
        menuDisposable = viewModel.menuItems()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { result ->
                            if (result.headersList.isEmpty() && result.childList.isEmpty()) {
                                drawer.closeDrawers()
                            } else {
                                populateExpandableList(result.headersList, result.childList)
                            }
                            Unit
                        },
                        {
                            // After logging, error(it) throws IllegalStateException from the error
                            // consumer, with the throwable's text as its message.
                            Timber.e("Error getting menu items: ${it.message}")
                            //if we end up here, it will crash
                            error(it)
                        }
                )
        disposables.add(menuDisposable!!)
    }


    @Suppress("unused")
    override fun onChangeStarted(
            changeHandler: ControllerChangeHandler,
            changeType: ControllerChangeType
    ) {
        super.onChangeStarted(changeHandler, changeType)

        // Every controller change refreshes periodic payment data and rebinds both drawer streams.
        paymentRepository.checkPeriodicData()

        bindHeaderTitle()
        bindMenu()
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        // Without the key, the current value is kept, which is -1 for a fresh controller.
        if (savedViewState.containsKey(LAST_OPEN_GROUP_KEY))
            lastExpandedGroupId = savedViewState.getInt(LAST_OPEN_GROUP_KEY)

        super.onRestoreViewState(view, savedViewState)
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        outState.run {
            putBoolean(SETTINGS_GROUP_VIEW_STATE_KEY, isLoggedOutMenuHidden)
            putInt(LAST_OPEN_GROUP_KEY, lastExpandedGroupId)
        }

        super.onSaveViewState(view, outState)
    }

    private fun toggleBottomVisibility() {
    }

    private fun onGroupExpandclicked(groupPosition: Int) {
        // Keeps only one group open, and -1 means none is remembered. Example: with group 1
        // expanded, expanding group 3 collapses 1 and stores 3; re-expanding group 3 collapses
        // nothing.
        if (lastExpandedGroupId != -1 && lastExpandedGroupId != groupPosition) {
            menuExpandableList.collapseGroup(lastExpandedGroupId)
        }
        lastExpandedGroupId = groupPosition
    }

    private fun populateExpandableList(
            parentList: List<MenuModel>,
            childList: HashMap<MenuItemId, List<MenuModel>>
    ) {
        // A new adapter resets expansion in the list, so the remembered group is expanded again
        // below.
        expandableListAdapter = DrawerExpandableListAdapter(context, parentList, childList)

        menuExpandableList.setAdapter(expandableListAdapter)

        if (lastExpandedGroupId != -1) {
            menuExpandableList.expandGroup(lastExpandedGroupId)
        }

        // Finds the child list by the parent's id and navigates with the tapped child's id.
        // Returning false leaves the list's default click handling in place.
        menuExpandableList.setOnChildClickListener { v: ExpandableListView, _: View, groupPosition: Int, childPosition: Int, _: Long ->
            childList[parentList[groupPosition].id]?.let {
                this@DrawerBaseController.onNavigationItemSelected(it[childPosition].id)
            }
            return@setOnChildClickListener false
        }

        menuExpandableList.setOnGroupClickListener { v: ExpandableListView, _: View, groupPosition: Int, _: Long ->
            return@setOnGroupClickListener when {
                // A group whose child list is present but empty acts as a direct link: it
                // navigates with its own id and returns true, so it does not expand. Groups with
                // children, or with no entry in childList, return false and expand or collapse
                // normally. Example: childList[PROFILE] = emptyList() calls
                // onNavigationItemSelected(PROFILE).
                childList[parentList[groupPosition].id]?.isEmpty() == true -> {
                    this@DrawerBaseController.onNavigationItemSelected(parentList[groupPosition].id)
                    true
                }

                else -> {
                    false
                }
            }
        }

        // Routes every expansion through onGroupExpandclicked, so any other open group collapses
        // and the new index is remembered for state saving.
        menuExpandableList.setOnGroupExpandListener { groupPosition: Int ->
            onGroupExpandclicked(groupPosition)
        }
    }
}
