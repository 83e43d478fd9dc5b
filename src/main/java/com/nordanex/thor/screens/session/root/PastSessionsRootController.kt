/*
 * Hosts a pager of past-session pages under an app bar whose tabs are titled with the sessions and
 * invoices strings. The pager adapter is built in init, but it reads the injected pageFactory only
 * when the pager asks for a count or a page, which happens once onViewBound has attached it.
 * onViewBound triggers a periodic data check on the payment repository, binds the layout, links
 * the tabs to the pager and reports each tab selection as an event. It also shows a warning icon
 * according to the repository's invoice warning stream.
 */
package com.nordanex.thor.screens.session.root

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.base.pager.PageFactory
import com.nordanex.thor.data.payment.PaymentRepository
import com.nordanex.thor.databinding.ScreenPastSessionsRootBinding
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.TealiumHelper
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject
import javax.inject.Provider

class PastSessionsRootController(val invoiceId: Long? = null) : BaseController() {

    companion object {
        fun newInstance(invoiceId: Long? = null) = PastSessionsRootController(invoiceId)
    }

    init {
        setupPagerAdapter()
    }

    @Inject
    internal lateinit var pageFactory: Provider<PageFactory>

    @Inject
    internal lateinit var paymentRepository: PaymentRepository

    @Inject
    internal lateinit var screenNavigator: ScreenNavigator

    private var binding: ScreenPastSessionsRootBinding? = null

    private lateinit var pagerAdapter: RouterPagerAdapter

    override fun layoutRes() = R.layout.screen_past_sessions_root

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        paymentRepository.checkPeriodicData()
        binding = DataBindingUtil.bind(view)
        binding?.setTabsTranslations(listOf(R.string.nav_sessions, R.string.invoices))
        // With a limit of 2, the pager keeps up to two pages on each side alive instead of
        // recreating their controllers when the user switches tabs.
        view.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 2
        view.findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        binding?.appBar?.tabLayout?.setupWithViewPager(view.findViewById<ViewPager>(R.id.view_pager))
        binding?.controller = this

        binding?.appBar?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 is the sessions tab and position 1 is the invoices tab, matching the
                // order of the titles passed to setTabsTranslations.
                when (tab.position) {
                    0 -> {
                        TealiumHelper.trackEvent(context, TealiumHelper.Event.SESSIONS_TAB_SESSIONS)
                    }
                    1 -> {
                        TealiumHelper.trackEvent(context, TealiumHelper.Event.SESSIONS_TAB_INVOICES)
                    }
                }
            }

        })

        // Opening for a specific invoice starts on the invoices tab
        invoiceId?.let { binding?.appBar?.tabLayout?.selectTab(binding?.appBar?.tabLayout?.getTabAt(1)) }

        // The subscription is kept in disposables. Each true shows the warning icon, and each
        // false hides it.
        disposables.add(paymentRepository.invoiceWarningObservable().subscribe {
            binding?.ivWarning?.visibility = if (it) View.VISIBLE else View.GONE
        })

    }

    private fun setupPagerAdapter() {
        pagerAdapter = object : RouterPagerAdapter(this) {
            override fun getCount() = pageFactory.get().size

            override fun configureRouter(router: Router, position: Int) {
                // A page is set only on a router that has no root yet. A router that already holds
                // a controller, such as a restored one, keeps that controller instead of receiving
                // a second one.
                if (!router.hasRootController()) {
                    val page = pageFactory.get()[position]
                    router.setRoot(RouterTransaction.with(page))
                }
            }
        }
    }

    fun onNavigateBackClicked() {
        screenNavigator.pop()
    }
}
