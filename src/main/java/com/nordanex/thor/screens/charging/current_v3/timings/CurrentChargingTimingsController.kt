/*
 * Drives a charging-session screen: it binds the layout to an injected view model, then keeps the
 * gauge, status banner and roaming panel in step with view-model streams observed on the main
 * thread. onViewBound runs first: it attaches the binding, subscribes to the session state and
 * starts the separator animation timer. subscriptions returns one disposable for each stream
 * observer. The timer and the session-state subscription are kept in fields so onDestroyView can
 * stop them before the base teardown runs.
 */
package com.nordanex.thor.screens.charging.current_v3.timings

import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.data.location.LocationRepository
import com.nordanex.thor.databinding.ScreenCurrentChargingV3TimingsBinding
import com.nordanex.thor.model.schemes.LocationsDetailsScheme
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.TealiumHelper
import com.nordanex.thor.util.extensions.addOnPropertyChanged
import com.nordanex.thor.util.extensions.setGradientBackground
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import javax.inject.Inject

class CurrentChargingTimingsController : BaseController() {

    @Inject
    lateinit var presenter: CurrentChargingTimingsPresenter
    @Inject
    lateinit var viewModel: CurrentChargingTimingsViewModel
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var locationRepository: LocationRepository
    @Inject
    lateinit var unitFormatter: UnitFormatter
    @Inject
    lateinit var duskyPrivateRepository: DuskyPrivateRepository

    /**
     * Holds the subscription made in setupShowPricing. It is not in the array returned by
     * subscriptions, so onDestroyView disposes it itself.
     */
    private var showPricingDisposable: Disposable? = null
    /**
     * Set by animateSimpleMenuSeparator and cancelled in onDestroyView.
     */
    private var separatorTimer: CountDownTimer? = null
    /**
     * Stays null until onViewBound binds the view. Every access uses safe calls, so an update that
     * arrives while this is null changes nothing.
     */
    private var binding: ScreenCurrentChargingV3TimingsBinding? = null

    override fun layoutRes(): Int = R.layout.screen_current_charging_v3_timings

    override fun onViewBound(view: View) {
        binding = DataBindingUtil.bind(view)
        // The layout receives both the view model and this controller as binding variables.
        binding?.viewmodel = viewModel
        binding?.controller = this
        setupShowPricing()
        binding?.gaugeLayout?.setGradientBackground(R.drawable.gradient_main_half)
        animateSimpleMenuSeparator()
        // The gauge's lower bound is fixed at "0". The upper bound comes from the maxPower stream
        // below.
        binding?.vcvaChargingViewAdvanced?.minPower = "0"
    }

    override fun subscriptions(view: View): Array<out Disposable?> {

        return arrayOf(
            viewModel.chargingStats.addOnPropertyChanged {
                binding?.vcvaChargingViewAdvanced?.chargingState = it.get()
            },
            viewModel.maxPower()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Formats to one decimal, so 7.36 shows as "7.4" and 22 as "22.0".
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    binding?.vcvaChargingViewAdvanced?.maxPower = String.format("%.1f", it)
                },
            viewModel.chargingState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    if (status != CurrentChargingStatus.NORMAL) {
                        binding?.clStatus?.visibility = View.VISIBLE
                        binding?.ivStatusIcon?.setImageResource(
                            when (status) {
                                CurrentChargingStatus.FAULT -> R.drawable.ic_warning
                                else -> R.drawable.ic_info
                            }
                        )
                        binding?.tvStatusMsg?.bindTranslate(status.titleRes)
                    } else {
                        binding?.clStatus?.visibility = View.GONE
                    }
                    // This runs for every state, NORMAL included, so the banner colour and gauge
                    // gradient also follow a return to normal.
                    setChargingStatusColor(status)
                },
            viewModel.roamingSessionData
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each roaming row is shown only when its value is neither null nor empty.
                    binding?.roamingView?.layoutConsumedEnergy?.root?.visibility =
                            when {
                                it.energyConsumed.isNullOrEmpty() -> View.GONE
                                else -> View.VISIBLE
                            }

                    // The separator is tied to rangeAdded, so it is shown or hidden together with
                    // the added-range row.
                    binding?.roamingView?.separator?.visibility =
                            when {
                                it.rangeAdded.isNullOrEmpty() -> View.GONE
                                else -> View.VISIBLE
                            }
                    binding?.roamingView?.layoutAddedRange?.root?.visibility =
                            when {
                                it.rangeAdded.isNullOrEmpty() -> View.GONE
                                else -> View.VISIBLE
                            }

                    binding?.roamingView?.layoutConsumedEnergy?.root?.visibility =
                            when {
                                it.energyConsumed.isNullOrEmpty() -> View.GONE
                                else -> View.VISIBLE
                            }

                    // Text is written only for non-null values. An empty string is still written,
                    // but its row stays hidden by the checks above.
                    it.energyConsumed?.let {
                        binding?.roamingView?.layoutConsumedEnergy?.tvConsumedEnergy?.text = it
                    }
                    it.rangeAdded?.let {
                        binding?.roamingView?.layoutAddedRange?.tvAddedRange?.text = it
                    }

                    // The general roaming description is used only when both values are null. If
                    // either one is present, even as an empty string, the limited description is
                    // shown instead.
                    binding?.roamingView?.tvRoamingText?.bindTranslate(
                        when {
                            it.energyConsumed == null && it.rangeAdded == null -> R.string.current_charging_roaming_desc
                            else -> R.string.current_charging_roaming_limited_desc
                        }
                    )
                }
        )
    }

    private fun setupShowPricing() {
        // Each session state emitted triggers a location lookup by its locationId, observed on the
        // main thread.
        showPricingDisposable = viewModel.chargingSessionState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    locationRepository.getLocation(it.locationId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { }
                }
    }

    private fun getActiveTariff(connectorTariffs: List<LocationsDetailsScheme.ChargePointScheme.EvseScheme.ConnectorTariffScheme>): LocationsDetailsScheme.ChargePointScheme.EvseScheme.ConnectorTariffScheme {
        // Returns the first tariff whose first power entry's first time window holds the current
        // weekday, hour and month, with inclusive bounds; a null bound rules that tariff out. For
        // example, weekday 3, hour 14 and month 5 match the window 2..6, 8..18, 0..11.
        // Calendar.MONTH counts from 0 for January, and DAY_OF_WEEK counts from 1 for Sunday. Each
        // tariff needs at least one power entry with at least one time window.
        connectorTariffs.forEach {
            val time = it.powers[0].times[0]
            val calendar = Calendar.getInstance()
            val weekday = calendar.get(Calendar.DAY_OF_WEEK)
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val month = calendar.get(Calendar.MONTH)

            if (time.weekDayFrom != null && time.weekDayTo != null &&
                    time.hourFrom != null && time.hourTo != null &&
                    time.monthFrom != null && time.monthTo != null &&
                    weekday >= time.weekDayFrom && weekday <= time.weekDayTo &&
                    hour >= time.hourFrom && hour <= time.hourTo &&
                    month >= time.monthFrom && month <= time.monthTo) {
                return it
            }
        }

        // Default, use the first one.
        return connectorTariffs[0]
    }

    // Starts a repeating timer that toggles the separator pattern.
    fun animateSimpleMenuSeparator() {
        // Flips on each tick, so the pattern switches between its two phases every 30 ms.
        var shifted = false
        // Int.MAX_VALUE ms is about 24.8 days, so ticks every 30 ms (about 33 per second) for the
        // life of the view; onDestroyView cancels it.
        separatorTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 30) {
            override fun onTick(millisUntilFinished: Long) {
                shifted = !shifted
                binding?.vView?.setPattern(listOf(0.05f, 1f), shifted)
            }
            override fun onFinish() {}
        }.start()
    }

    override fun onDestroyView(view: View) {
        // Both the timer and the pricing subscription are stopped before the base class tears down
        // the view.
        separatorTimer?.cancel()
        showPricingDisposable?.dispose()
        super.onDestroyView(view)
    }

    private fun setChargingStatusColor(status: CurrentChargingStatus) {
        // The banner colour and gauge gradient both come from the status, so the two always change
        // together.
        binding?.clStatus?.setBackgroundColor(ContextCompat.getColor(context, status.colorRes))
        binding?.gaugeLayout?.setGradientBackground(status.gradientRes)
    }

    fun toggleAdvancedView(isChecked: Boolean) {
        // The event is tracked on every toggle, whether the view is switched on or off.
        TealiumHelper.trackEvent(context, TealiumHelper.Event.CHARGING_SESSION_ADVANCED_VIEW)
        if (isChecked) {
            // A checked toggle selects ADVANCED mode and an unchecked one selects SIMPLE mode.
            viewModel.chargingGaugeViewMode.set(CurrentChargingViewMode.ADVANCED)
        } else {
            viewModel.chargingGaugeViewMode.set(CurrentChargingViewMode.SIMPLE)
        }
    }

    companion object {
        /**
         * Creates a new controller each time it is called. Its fields are filled by injection and
         * onViewBound, not by this call.
         */
        fun newInstance(): CurrentChargingTimingsController {
            return CurrentChargingTimingsController()
        }
    }
}
