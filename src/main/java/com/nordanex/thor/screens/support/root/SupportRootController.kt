/*
 * Hosts the support screen as a ViewPager whose pages are Conductor child controllers supplied by
 * an injected PageFactory. The pager adapter is built in the constructor but reads pageFactory
 * only when the pager asks for a count or a page. By then injection must have run, since it is
 * lateinit. Whether tabs and the create-ticket button show depends on the init object's external
 * support settings, and the Zoho SalesIQ setting overrides that afterwards. The view model's
 * unread count drives a badge on the second tab, and the presenter's counter is refreshed both on
 * pop-enter and through RefreshListener.
 */
package com.nordanex.thor.screens.support.root

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.base.pager.PageFactory
import com.nordanex.thor.databinding.ScreenSupportRootBinding
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.TealiumHelper
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.util.settings.Settings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Provider

class SupportRootController(bundle: Bundle) : BaseController(bundle), RefreshListener {

    /**
     * Set in onViewBound and nulled in onDestroyView so the destroyed view is not held.
     */
    private var binding: ScreenSupportRootBinding? = null

    @Inject
    internal lateinit var initObj: SupportRootInitObj

    @Inject
    internal lateinit var screenNavigator: ScreenNavigator

    @Inject
    internal lateinit var pageFactory: Provider<PageFactory>

    @Inject
    internal lateinit var presenter: SupportRootPresenter

    @Inject
    internal lateinit var viewModel: SupportRootViewModel

    @Inject
    internal lateinit var settings: Settings

    private lateinit var pagerAdapter: RouterPagerAdapter

    init {
        // Runs before injection; the adapter's overrides defer every pageFactory access until the
        // pager calls them.
        setupPagerAdapter()
    }

    companion object {
        const val SUPPORT_INIT_OBJ_KEY = "SUPPORT_INIT_OBJ_KEY"

        fun newInstance(initObj: SupportRootInitObj): SupportRootController =
            SupportRootController(Bundle().apply {
                putParcelable(SUPPORT_INIT_OBJ_KEY, initObj)
            })
    }

    override fun layoutRes(): Int = R.layout.screen_support_root

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        binding = DataBindingUtil.bind(view)

        // Order matches page positions: 0 is support, 1 is tickets, as the tab tracking and badge
        // below assume.
        binding?.tabsTranslations = listOf(
            R.string.nav_support,
            R.string.nav_tickets
        )
        binding?.controller = this

        // Tabs and the ticket button are shown only when no external support link is configured
        val hideExternalView = !initObj.hasExternalSupport || initObj.externalSupportLink.isEmpty()

        // Keeps one page either side alive, so with two pages neither is torn down when switching.
        view.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 1
        view.findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        view.findViewById<FloatingActionButton>(R.id.fab_create_ticket).visibilityFromBoolean(hideExternalView)
        view.findViewById<TabLayout>(R.id.tab_layout).visibilityFromBoolean(hideExternalView)

        // Tab wiring and tracking happen only when the tabs are visible.
        if (hideExternalView) {
            view.findViewById<TabLayout>(R.id.tab_layout)
                    .setupWithViewPager(view.findViewById<ViewPager>(R.id.view_pager))

            view.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.position) {
                        // Only positions 0 and 1 are tracked; any other position is ignored.
                        0 -> TealiumHelper.trackEvent(context, TealiumHelper.Event.HELPDESK_CONTACT_TAB_HELPDESK)
                        1 -> TealiumHelper.trackEvent(context, TealiumHelper.Event.HELPDESK_CONTACT_TAB_TICKETS)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }

        // Zoho SalesIQ implementation
        if (settings.isZohoSalesIqEnabled) {
            // Runs after the visibility logic, so it hides the tabs and forces the button visible
            // with a message icon whatever hideExternalView was.
            binding?.tabLayout?.visibility = View.GONE
            binding?.fabCreateTicket?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_message))
            binding?.fabCreateTicket?.visibilityFromBoolean(true)
        }
    }

    /**
     * Badge goes on tab index 1; getTabAt returns null when that tab is absent, so the update is
     * skipped.
     */
    override fun subscriptions(view: View): Array<Disposable> = arrayOf(
        viewModel.unreadMessages()
            .subscribe { unreadCount: Int ->
                view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)?.orCreateBadge?.number = unreadCount
            }
    )

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        when (changeType) {
            // POP_ENTER means this screen is shown again after a controller above it was popped,
            // so the counter is reloaded.
            ControllerChangeType.POP_ENTER -> presenter.refreshCounter()
            else -> Unit
        }
    }

    private fun setupPagerAdapter() {
        pagerAdapter = object : RouterPagerAdapter(this) {
            override fun getCount(): Int = pageFactory.get().size

            override fun configureRouter(router: Router, position: Int) {
                // Routers restored from saved state already have a root; setting it again would
                // stack a duplicate page.
                if (!router.hasRootController()) {
                    router.setRoot(RouterTransaction.with(pageFactory.get().get(position)))
                }
            }
        }
    }

    //region lifecycle
    override fun onDestroyView(view: View) {
        // Cleared before super so no binding outlives the view.
        binding = null
        super.onDestroyView(view)
    }
    //endregion

    //region Click
    fun onAddTicketClicked() {
        // The event is tracked before the presenter handles the click.
        TealiumHelper.trackEvent(context, TealiumHelper.Event.HELPDESK_CONTACT_ADD)
        presenter.onAddTicketClicked()
    }
    //endregion

    fun onNavigateClicked() {
        TealiumHelper.trackEvent(context, TealiumHelper.Event.HELPDESK_CONTACT_EXIT)
        screenNavigator.pop()
    }

    // region refresh listener overrides
    override fun onRefresh() {
        // Same refresh that runs on pop-enter, triggered here by the listener callback.
        presenter.refreshCounter()
    }
}
