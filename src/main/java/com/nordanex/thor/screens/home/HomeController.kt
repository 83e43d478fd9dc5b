/*
 * Hosts a tabbed pager of three pages together with search and filter buttons and an expandable
 * floating action menu for scanning, booking and current charging. Each page's child router gets
 * its root controller from a PageFactory the first time the adapter configures it. Reactive
 * streams returned from subscriptions() keep the filter button state, an add-vehicle bottom sheet,
 * the action menu's visibility and the indicator tint in step with the view models. Opening and
 * closing the menu wait for the first fabStatus emission on the main thread, and isFabMenuOpen
 * changes only inside those callbacks. The presenter starts location updates on attach and stops
 * them on detach.
 */
package com.nordanex.thor.screens.home

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.OnClick

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.base.pager.PageFactory
import com.nordanex.thor.data.auth.AuthRepository
import com.nordanex.thor.screens.bottomsheet.BottomSheetAlertDialog
import com.nordanex.thor.screens.home.map.FabsStatus
import com.nordanex.thor.screens.home.map.HomeViewModel
import com.nordanex.thor.screens.home.map.MapController
import com.nordanex.thor.util.TealiumHelper
import com.nordanex.thor.util.extensions.autoCleanListener
import com.nordanex.thor.util.extensions.hideOnAnim
import com.nordanex.thor.util.extensions.showOnAnim
import com.nordanex.thor.util.extensions.visibilityFromBoolean
import com.nordanex.thor.util.settings.Settings
import com.nordanex.thor.views.FilterCompoundButton
import com.nordanex.thor.views.ViewLabelFab
import com.nordanex.thor.views.ViewLabelFabStatus
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

import javax.inject.Inject
import javax.inject.Provider

import timber.log.Timber

/**
 * The bundle is null when the controller is built directly; only newInstance puts a HomeOpenTab
 * under OPEN_TAB_KEY.
 */
class HomeController(val bundle: Bundle?) : BaseController(), MapController.BottomSheetListener {

	/**
	 * pageFactory.get() is called in every adapter callback, so the page count and pages come from
	 * whatever the provider returns at that moment.
	 */
	@Inject
	internal lateinit var pageFactory: Provider<PageFactory>

	@Inject
	internal lateinit var homePresenter: HomePresenter

	@Inject
	internal lateinit var settings: Settings

	@Inject
	internal lateinit var locationsViewModel: LocationsViewModel

	@Inject
	internal lateinit var homeViewModel: HomeViewModel

	@Inject
	internal lateinit var authRepository: AuthRepository

	@BindView(R.id.tab_layout)
	lateinit var tabLayout: TabLayout

	@BindView(R.id.view_pager)
	lateinit var viewPager: ViewPager

	@BindView(R.id.search_button)
	lateinit var searchButton: ImageButton

	@BindView(R.id.filters_button)
	lateinit var filtersButton: FilterCompoundButton

	@BindView(R.id.fab_charge)
	lateinit var fab: FloatingActionButton

	@BindView(R.id.main_fab_layout)
	lateinit var fabLayout: ViewGroup

	@BindView(R.id.fab_charge_scan)
	lateinit var fabScan: ViewLabelFab

	@BindView(R.id.fab_charge_booking)
	lateinit var fabBooking: ViewLabelFab

	@BindView(R.id.fab_charge_current)
	lateinit var fabCurrentChargingStatus: ViewLabelFabStatus

	@BindView(R.id.iv_fab_status)
	lateinit var fabIndicatorImage: ImageView

	/**
	 * Set only inside the asynchronous callbacks of openFabMenu and closeFabMenu, so it can lag a
	 * tap until fabStatus emits.
	 */
	private var isFabMenuOpen = false

	override fun layoutRes(): Int = R.layout.screen_home

	private val pagerAdapter = object : RouterPagerAdapter(this) {
		override fun configureRouter(router: Router, position: Int) {
			// A root is set only when the router has none, so a router that already holds a page
			// stack keeps it when it is configured again.
			if (!router.hasRootController()) {
				autoCleanListener(router)
				router.setRoot(RouterTransaction.with(pageFactory.get().get(position)))
			}
		}

		override fun getCount() = pageFactory.get().size

		// Titles are null here because setupWithViewPager would otherwise overwrite them; the tab
		// text comes from bindTranslate below.
		override fun getPageTitle(position: Int): CharSequence? {
			return null
		}
	}

	override fun onViewBound(view: View) {
		super.onViewBound(view)
		viewPager.adapter = pagerAdapter
		// With three pages, a limit of 3 keeps every other page within range of any current page,
		// so none is destroyed while swiping.
		viewPager.offscreenPageLimit = 3

		// The starting page is applied without scrolling and before setupWithViewPager, so the tab
		// selected at setup matches it.
		bundle?.getParcelable<HomeOpenTab?>(OPEN_TAB_KEY)?.let {
			viewPager.setCurrentItem(it.index, false)
		}

		tabLayout.setupWithViewPager(viewPager)

		searchButton.setOnClickListener { homePresenter.onSearchClicked() }

		// Tabs exist only after setupWithViewPager; the safe calls skip any index the adapter does
		// not provide.
		tabLayout.getTabAt(0)?.bindTranslate(R.string.map_tab_title)
		tabLayout.getTabAt(1)?.bindTranslate(R.string.list_tab_title)
		tabLayout.getTabAt(2)?.bindTranslate(R.string.favorites_tab_title)

		tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabReselected(tab: TabLayout.Tab) {
			}

			override fun onTabUnselected(tab: TabLayout.Tab) {
			}

			// Events are sent on selection only; reselecting the current tab sends nothing.
			override fun onTabSelected(tab: TabLayout.Tab) {
				when (tab.position) {
					0 -> {
						TealiumHelper.trackEvent(context, TealiumHelper.Event.CHARGE_LOCATIONS_MAP)
					}
					1 -> {
						TealiumHelper.trackEvent(context, TealiumHelper.Event.CHARGE_LOCATIONS_LIST)
					}
					2 -> {
						TealiumHelper.trackEvent(context, TealiumHelper.Event.CHARGE_LOCATIONS_FAVOURITES)
					}
				}
			}
		})
		localisationService.bindTranslation(R.string.fab_scan_qr) { fabScan.setLabel(it) }
		localisationService.bindTranslation(R.string.fab_active_booking) { fabBooking.setLabel(it) }
		localisationService.bindTranslation(R.string.fab_current_charging) { fabCurrentChargingStatus.setLabel(it) }

		fabScan.addClickListener {
			closeFabMenu()
			homePresenter.onScanClicked()
		}
		fabCurrentChargingStatus.setOnClickListener {
			closeFabMenu()
			homePresenter.onCurrentChargingClicked()
		}
		fabBooking.addClickListener {
			closeFabMenu()
			// firstOrError takes the current status once and errors if the stream completes empty;
			// with a null booking the tap only closes the menu.
			disposables.add(
				homeViewModel.fabStatus()
					.firstOrError()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						it.booking?.let { homePresenter.onBookingClicked(it) }
					}, { Timber.e(it) })
			)
		}
		filtersButton.setOnClickListener { onFiltersClicked() }
		// The lambda's result is the presenter's Boolean, which tells Android whether the long
		// press was consumed.
		filtersButton.setOnLongClickListener { homePresenter.resetFilters() }
	}

	fun onFiltersClicked() {
		// From page 2 the pager first moves to page 0 with a smooth scroll, then the presenter
		// handles the click.
		if (viewPager.currentItem == 2) {
			viewPager.setCurrentItem(0)
		}
		homePresenter.onFiltersClicked()
	}

    @OnClick(R.id.fab_charge)
    fun onClick() {
        // Toggles on the flag, so a second tap before the first callback has run still sees the
        // old value.
        if (!isFabMenuOpen) {
            openFabMenu()
        } else {
            closeFabMenu()
        }
    }

	override fun onAttach(view: View) {
		super.onAttach(view)
		homePresenter.onScreenLoaded()
		// Paired with stopUpdatingLocations in onDetach, so updates run only while the view is
		// attached.
		homePresenter.startUpdatingLocations()
	}

	override fun onDetach(view: View) {
		super.onDetach(view)
		homePresenter.stopUpdatingLocations()
	}

	/**
	 * Each array element is one subscription made when this method is called; the streams below
	 * run independently.
	 */
	override fun subscriptions(view: View) = arrayOf(
		locationsViewModel.locationsState()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				filtersButton.isChecked = it.areFiltersApplied
			}, { Timber.e(it) })
		,
		homeViewModel.showAddVehicleBanner()
			.skip(1) // Ignore the first emission
			.filter { it }
			.flatMap {
				// Both translations are fetched in parallel and paired as title and action button
				// text for the sheet.
				Single.zip(
					localisationService.getTranslation(R.string.please_add_vehicle_short),
					localisationService.getTranslation(R.string.add),
					BiFunction { title: String, action: String -> title to action }
				).toObservable()
			}
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { (title, action) ->
				BottomSheetAlertDialog(BottomSheetAlertDialog.Companion.Severity.IMPORTANT, title = title, positiveText = action, negativeText = null).apply {
					// The positive callback is registered on the activity's fragment manager
					// before the sheet is shown.
					BottomSheetAlertDialog.registerPositiveCallback((this@HomeController.activity as AppCompatActivity).supportFragmentManager) {
						homePresenter.onVehiclesClicked()
					}
					show((this@HomeController.activity as AppCompatActivity).supportFragmentManager, BottomSheetAlertDialog::class.java.name)
				}
			},
		Observable.combineLatest(
			authRepository.isUserAuthenticated(),
			homeViewModel.fabStatus(),
			BiFunction { isAuthenticated: Boolean, status: FabsStatus -> Pair(isAuthenticated, status) }
		)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ (isAuthenticated, status) ->
				fabLayout.visibilityFromBoolean(isAuthenticated && (status.qrScanEnabled || status.booking != null || status.runningSessions.isNotEmpty()))
				// Only the first running session is shown; when the list becomes empty the view
				// keeps its last state.
				if (status.runningSessions.isNotEmpty()) {
					fabCurrentChargingStatus.setState(status.runningSessions.first())
				}
			}, { Timber.e(it) }),
		homeViewModel.fabStatus()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { status ->
				fabIndicatorImage.imageTintList = if (status.booking != null || status.runningSessions.isNotEmpty()) {
					ColorStateList.valueOf(ContextCompat.getColor(fabIndicatorImage.context, R.color.secondaryTextColor))
				} else {
					ColorStateList.valueOf(Color.TRANSPARENT)
				}
			}
	)

    /**
     * Loads the open or close animator, attaches show or hide handling for the view, and targets
     * it at that view.
     */
    private fun setAnimationAndTarget(open: Boolean, view: View): Animator {
        val animatorId = if (open) R.animator.animator_open_fab_menu_item else R.animator.animator_close_fab_menu_item
        val anim = AnimatorInflater.loadAnimator(activity, animatorId)
        if (open) anim.showOnAnim(view) else anim.hideOnAnim(view)
        anim.setTarget(view)
        return anim
    }

    private fun closeFabMenu() {
        // Checked again inside the callback, because the menu state can change between subscribing
        // and the status emission.
        if (!isFabMenuOpen) return
        disposables.add(homeViewModel.fabStatus()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isFabMenuOpen) {
                        if (::fab.isInitialized) {
                            // Rotating from 135 to 360 degrees ends a full turn from the open
                            // angle, so the icon looks the same as at 0.
                            val animator = ValueAnimator.ofFloat(135f, 360f).apply {
                                // Without an activity the duration is 0, so the animation jumps
                                // straight to its end value.
                                duration = activity?.resources?.getInteger(R.integer.medium_animation_duration)?.toLong() ?: 0
                                interpolator = OvershootInterpolator()
                                addUpdateListener { animation ->
                                    // The screen may have been left (its views unbound) while the menu closes.
                                    if (::fab.isInitialized) fab.rotation = animation.animatedValue as Float
                                }
                            }

                            val sequentialSetAnimator = AnimatorSet()
                            val animatorsList = mutableListOf<Animator>()
                            // Items close in reverse of opening order and are chosen by current
                            // visibility, not by the latest status.
                            if (fabCurrentChargingStatus.visibility == View.VISIBLE) animatorsList.add(setAnimationAndTarget(false, fabCurrentChargingStatus))
                            if (fabBooking.visibility == View.VISIBLE) animatorsList.add(setAnimationAndTarget(false, fabBooking))
                            if (fabScan.visibility == View.VISIBLE) animatorsList.add(setAnimationAndTarget(false, fabScan))
                            sequentialSetAnimator.playSequentially(animatorsList)
                            AnimatorSet().apply {
                                playTogether(animator, sequentialSetAnimator)
                                start()
                            }
                        }
                        // The flag is cleared even when the views are unbound and no animation
                        // runs.
                        isFabMenuOpen = false
                    }
                }, { Timber.e(it) })
        )
    }

    private fun openFabMenu() {
        if (isFabMenuOpen) return
        disposables.add(homeViewModel.fabStatus()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    val animator = ValueAnimator.ofFloat(0f, 135f).apply {
                        duration = activity?.resources?.getInteger(R.integer.medium_animation_duration)?.toLong() ?: 0
                        interpolator = OvershootInterpolator()
                        addUpdateListener { animation ->
                            fab.rotation = animation.animatedValue as Float
                        }
                    }
                    val animatorsList = mutableListOf<Animator>()
                    // Items appear in the order scan, booking, current charging, and only those
                    // the status enables.
                    if (status.qrScanEnabled) animatorsList.add(setAnimationAndTarget(true, fabScan))
                    if (status.booking != null) animatorsList.add(setAnimationAndTarget(true, fabBooking))
                    if (status.runningSessions.isNotEmpty()) animatorsList.add(setAnimationAndTarget(true, fabCurrentChargingStatus))
                    // The sequential item set plays together with the rotation, so the items start
                    // as the button begins turning.
                    AnimatorSet().apply { playSequentially(animatorsList) }.let {
                        AnimatorSet().apply {
                            playTogether(animator, it)
                            start()
                        }
                    }
                    isFabMenuOpen = true
                }, { Timber.e(it) })
        )
    }

    override fun onDestroyView(view: View) {
        // Listeners and the adapter are cleared before super so the bound views are still
        // available.
        fab.clearAnimation()
        viewPager.adapter = null
        viewPager.clearOnPageChangeListeners()
		searchButton.setOnClickListener(null)
		tabLayout.setupWithViewPager(null)
		super.onDestroyView(view)
	}

	override fun visibilityChanged(visible: Boolean) {
		// Returns early when the views are not bound yet.
		if (!::fab.isInitialized) return
		closeFabMenu()
		// The menu closes first; the button and indicator then hide when visible is true and
		// reappear when it is false.
		if (visible) {
			fab.hide()
			fabIndicatorImage.visibility = View.GONE
		} else {
			fab.show()
			fabIndicatorImage.visibility = View.VISIBLE
		}
	}

	companion object {
		const val OPEN_TAB_KEY = "OPEN_TAB_KEY"

		/**
		 * Stores the tab as a Parcelable under OPEN_TAB_KEY, which onViewBound reads to select the
		 * starting page.
		 */
		fun newInstance(openTab: HomeOpenTab) = HomeController(Bundle().apply {
			putParcelable(OPEN_TAB_KEY, openTab)
		})
	}
}
