/*
 * Controller for the current charging screen that hosts a tabbed ViewPager of child controllers
 * built by PageFactory and binds the view model and itself to a data-binding layout. The stop and
 * helpdesk buttons are shown only while the first page is selected. Stopping asks for confirmation
 * in a bottom sheet, and a charger error from the view model opens a force-stop alert. Both flows
 * fetch three translations with Single.zip, show the UI on the main thread and pass the chosen
 * action to the presenter.
 */
package com.nordanex.thor.screens.charging.current_v3

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.base.pager.PageFactory
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.database.prefs.SettingsPreferences
import com.nordanex.thor.databinding.ScreenCurrentChargingV3Binding
import com.nordanex.thor.screens.bottomsheet.BottomSheetAlertDialog
import com.nordanex.thor.screens.home.HomeController
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.TealiumHelper
import com.google.android.material.tabs.TabLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import javax.inject.Inject
import javax.inject.Provider

class CurrentChargingV3Controller(bundle: Bundle) : BaseController(bundle) {

    @Inject
    internal lateinit var viewModel: CurrentChargingV3ViewModel

    @Inject
    internal lateinit var presenter: CurrentChargingV3Presenter

    @Inject
    internal lateinit var screenNavigator: ScreenNavigator

    @Inject
    internal lateinit var settingsPreferences: SettingsPreferences

    @Inject
    internal lateinit var unitFormatter: UnitFormatter

    @Inject
    internal lateinit var pageFactory: Provider<PageFactory>

    private var binding: ScreenCurrentChargingV3Binding? = null

    private lateinit var pagerAdapter: RouterPagerAdapter

    @LayoutRes override fun layoutRes(): Int = R.layout.screen_current_charging_v3

    init {
        // The adapter's members read pageFactory only when they are called, so building the
        // adapter here does not touch the injected provider.
        setupPagerAdapter()
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        // With the three titled pages, a limit of two on each side keeps every page's controller
        // attached while swiping.
        viewPager.offscreenPageLimit = 2
        viewPager.let {
            it.adapter = pagerAdapter
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        // getPageTitle returns null, so tabs get no text from the adapter; the three title
        // resource ids go to the binding as tabsTranslations instead.
        tabLayout.setupWithViewPager(viewPager)

        // Binding happens after the pager is wired; it stays nullable, so every later access goes
        // through a null check.
        binding = DataBindingUtil.bind<ScreenCurrentChargingV3Binding>(view)

        binding?.viewmodel = viewModel
        binding?.controller = this
        binding?.tabsTranslations = listOf(
                pageFactory.get().getTitleResourceId(0),
                pageFactory.get().getTitleResourceId(1),
                pageFactory.get().getTitleResourceId(2)
        )

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // ViewPager does not fire onPageSelected for the initial page, so the buttons keep
                // their layout visibility until the first page change.
                if (position != 0) {
                    binding?.btnStopCharging?.visibility = View.GONE
                    binding?.btnHelpdesk?.visibility = View.GONE
                } else {
                    binding?.btnStopCharging?.visibility = View.VISIBLE
                    binding?.btnHelpdesk?.visibility = View.VISIBLE
                }
            }

        })

        setupLocalisation()
    }

    private fun setupLocalisation() {
        // The callback receives the translated text; once a label changes, the shared button
        // container re-checks how the pair is arranged.
        localisationService.bindTranslation(R.string.nav_support) {
            binding?.let { binding ->
                binding.btnHelpdesk?.text = it
                binding.fButtons
                        ?.rearrangeButtonsIfNeeded(
                                // Button being bound
                                binding.btnHelpdesk,
                                // Its paired button
                                binding.btnStopCharging
                        )
            }
        }

        // Same as the helpdesk binding, with the roles of the two buttons swapped.
        localisationService.bindTranslation(R.string.stop) {
            binding?.let { binding ->
                binding.btnStopCharging?.text = it
                binding.fButtons
                        ?.rearrangeButtonsIfNeeded(
                                // Button being bound
                                binding.btnStopCharging,
                                // Its paired button
                                binding.btnHelpdesk
                        )
            }
        }
    }

    fun onSupportClicked() = presenter.onSupportClicked()

    /**
     * skip(1) ignores the first emitted value, so only later errors open the dialog; the nested
     * Single is added to disposables so that it is disposed together with the controller's other
     * work.
     */
    override fun subscriptions(view: View): Array<Disposable?> = arrayOf(
            viewModel.stopChargingChargerError()
                    .skip(1)
                    .subscribe {

                        // zip emits only after all three translations succeed; if any one fails,
                        // the error is printed and no dialog is shown.
                        disposables.add(
                                Single.zip(
                                        localisationService.getTranslation(R.string.force_stop_charging_message),
                                        localisationService.getTranslation(R.string.cancel_btn),
                                        localisationService.getTranslation(R.string.confirm_btn),
                                        Function3<String, String, String, Triple<String, String, String>> { message, c, ok -> Triple(message, c, ok) })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ (message, cancel, ok) ->
                                            AlertDialog.Builder(context)
                                                    .setMessage(message)
                                                    .setPositiveButton(ok) { _, _ ->
                                                        presenter.onForceStopChargingClicked()
                                                    }
                                                    .setNegativeButton(cancel) { dialog, _ ->
                                                        dialog.dismiss()
                                                    }
                                                    .create()
                                                    .show()
                                        }, { it.printStackTrace() }))
                    }
    )

    override fun onAttach(view: View) {
        super.onAttach(view)

        val appBar = binding?.appBar
        // The listener is set on attach and cleared on detach, so the toolbar holds no reference
        // to the controller while it is detached.
        appBar?.toolbar?.setNavigationOnClickListener {
            onNavigationClicked()
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        val appBar = binding?.appBar
        appBar?.toolbar?.setNavigationOnClickListener(null)
    }

    private fun setupPagerAdapter() {
        pagerAdapter = object : RouterPagerAdapter(this) {
            // The page count comes from the factory on each call, while the tab titles always use
            // indices 0 to 2.
            override fun getCount(): Int = pageFactory.get().getSize()

            // Starts at -1, so the first setPrimaryItem call always differs from it.
            private var mCurrentPosition = -1

            override fun configureRouter(router: Router, position: Int) {
                // Routers can come back with their back stack restored; setting the root only when
                // none exists keeps a restored page from being replaced.
                if (!router.hasRootController()) {
                    router.setRoot(RouterTransaction.with(pageFactory.get().get(position)))
                }
            }

            override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
                super.setPrimaryItem(container, position, `object`)
                if (position != mCurrentPosition) {
                    // Index 0 of the back stack is the page's root controller; the position is
                    // recorded only once that controller has a view.
                    val controller = pagerAdapter.getRouter(position)?.backstack?.get(0)?.controller()
                    if (controller != null && controller.view != null) {
                        mCurrentPosition = position
                    }
                }
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return null
            }
        }
    }

    /**
     * Carries the screen's initial options; newInstance stores it in the controller's bundle.
     */
    data class CurrentChargingV3InitData(val areLimitsEnabled: Boolean) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // The Boolean is written as an Int, 1 for true and 0 for false.
            writeInt(if (areLimitsEnabled) 1 else 0)
        }

        override fun describeContents() = 0

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * needs.
         */
        companion object CREATOR : Parcelable.Creator<CurrentChargingV3InitData> {
            override fun createFromParcel(source: Parcel): CurrentChargingV3InitData = source.run {
                // Any non-zero Int reads back as true, so 1 restores true and 0 restores false.
                CurrentChargingV3InitData(readInt() != 0)
            }

            override fun newArray(size: Int): Array<CurrentChargingV3InitData?> = arrayOfNulls(size)
        }
    }

    /**
     * Records the exit event, then pops the navigation stack back to HomeController.
     */
    fun onNavigationClicked() {
        TealiumHelper.trackEvent(context, TealiumHelper.Event.CHARGING_SESSION_EXIT)
        screenNavigator.popUntil(HomeController::class.java)
    }

    fun onStopCharging() {
        disposables.add(
                Single.zip(
                        localisationService.getTranslation(R.string.confirm_stop_charging),
                        localisationService.getTranslation(R.string.cancel_btn),
                        localisationService.getTranslation(R.string.confirm_btn),
                        Function3<String, String, String, Triple<String, String, String>> { message, c, ok -> Triple(message, c, ok) })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (message, cancel, ok) ->
                            var bottomSheet = BottomSheetAlertDialog(BottomSheetAlertDialog.Companion.Severity.IMPORTANT, message, cancelLabel = cancel, confirmLabel = ok)
                            // The positive callback goes through the activity's fragment manager
                            // rather than the sheet instance; it requires the host activity to be
                            // an AppCompatActivity. Confirming records the stop event before the
                            // presenter is asked to stop charging.
                            BottomSheetAlertDialog.registerPositiveCallback((activity as AppCompatActivity).supportFragmentManager) {
                                TealiumHelper.trackEvent(context, TealiumHelper.Event.CHARGING_SESSION_STOP)
                                presenter.onStopChargingClicked()
                            }
                            // The class name serves as the fragment tag for the sheet.
                            bottomSheet.show((activity as AppCompatActivity).supportFragmentManager, BottomSheetAlertDialog::class.java.name)
                        }, { it.printStackTrace() }))
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
    }

    companion object {
        const val CURRENT_CHARGING_V3_INIT_OBJ_KEY = "CURRENT_CHARGING_V3_INIT_OBJ_KEY"

        /**
         * Packs the init data into a new Bundle under CURRENT_CHARGING_V3_INIT_OBJ_KEY and passes
         * it to the constructor, since a Conductor controller keeps its arguments in that bundle.
         */
        fun newInstance(initData: CurrentChargingV3InitData): CurrentChargingV3Controller {
            val bundle = Bundle()
            bundle.putParcelable(CURRENT_CHARGING_V3_INIT_OBJ_KEY, initData)
            return CurrentChargingV3Controller(bundle)
        }
    }
}
