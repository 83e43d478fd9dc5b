/*
 * Shows the summary screen after a charging session stops. It starts cost polling through the
 * presenter, optionally schedules an app review sheet, and renders each cost the view model emits.
 * onViewBound reads the bundle to choose between polling for a session and plain cost polling. The
 * subscription then shows either the summary, with a price breakdown when payable, or an
 * unavailable state. The back key and both buttons return to the navigation root.
 */
package com.nordanex.thor.screens.charging.stop

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.nordanex.thor.BuildConfig
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseBindingController
import com.nordanex.thor.data.formatters.CurrencyFormatter
import com.nordanex.thor.data.formatters.UnitFormatter
import com.nordanex.thor.database.prefs.SettingsPreferences
import com.nordanex.thor.databinding.ScreenStopChargingBinding
import com.nordanex.thor.model.schemes.charging.BillingStatusEnum
import com.nordanex.thor.screens.review.AppReviewBottomSheet
import com.nordanex.thor.ui.ScreenNavigator
import com.nordanex.thor.util.extensions.format
import com.nordanex.thor.util.extensions.weeksBetween
import com.nordanex.thor.views.LabelPriceView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import javax.inject.Inject
import org.threeten.bp.Duration
import kotlin.math.roundToLong

class StopChargingController(
    val bundle: Bundle
) : BaseBindingController<ScreenStopChargingBinding>(bundle) {

    @Inject
    lateinit var viewModel: StopChargingViewModel
    @Inject
    lateinit var stopChargingPresenter: StopChargingPresenter
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var settingsPreferences: SettingsPreferences
    @Inject
    lateinit var unitFormatter: UnitFormatter
    @Inject
    lateinit var priceFormatter: CurrencyFormatter

    override val layoutRes = R.layout.screen_stop_charging

    /**
     * Main-looper handler used only for the delayed review callback, so clearing all of its
     * messages affects nothing else.
     */
    private val reviewHandler = Handler(Looper.getMainLooper())

    override fun setupViewBinding(inflater: LayoutInflater, container: ViewGroup): ScreenStopChargingBinding {
        return ScreenStopChargingBinding.inflate(inflater, container, false)
    }

    override fun onViewBound(binding: ScreenStopChargingBinding) = with(binding) {
        bindTranslate(tvStopChargingTitle, R.string.charging_was_stopped)
        bindTranslate(ltvEnergyConsumed.findViewById(R.id.tv_label), R.string.energy_charged)
        bindTranslate(ltvChargingTime.findViewById(R.id.tv_label), R.string.charging_time)
        bindTranslate(btnGotIt, R.string.got_it_btn)
        bindTranslate(tvWaitingForData, R.string.waiting_for_charging_data)
        bindTranslate(btnClose, R.string.close)
        bindTranslate(tvChargingSummaryFailedTitle, R.string.charging_summary_unavailable_title)
        bindTranslate(tvChargingSummaryFailedDesc, R.string.charging_summary_unavailable_desc)

        // A missing key and an id of 0 both count as having no session, so newInstance(0) falls
        // through to pollForCosts.
        if(bundle.containsKey(SESSION_KEY) && bundle.getLong(SESSION_KEY) != 0L){
            stopChargingPresenter.setSessionIdAndPoll(bundle.getLong(SESSION_KEY))
            if(bundle.containsKey(APP_REVIEW_KEY) && bundle.getBoolean(APP_REVIEW_KEY)){
                // Since && binds tighter than ||, the sheet is shown when no show date is stored,
                // or when weeksBetween gives at least 8 and the last selection was negative. For
                // example, with a stored date and a result of 3, nothing is posted. The !! is
                // reached only after the null check has read a non-null date.
                if(settingsPreferences.appReviewShowDate == null || weeksBetween(Date(), settingsPreferences.appReviewShowDate!!, Date()) >= 8 && settingsPreferences.lastSelectionNegative){
                    //show it after 1300 ms
                    reviewHandler.postDelayed({
                        // The host activity must be an AppCompatActivity or this cast throws; the
                        // sheet also receives the same session id that was polled.
                        AppReviewBottomSheet(
                            localisationService,
                            settingsPreferences,
                            screenNavigator,
                            bundle.getLong(SESSION_KEY)
                        ).show((activity as AppCompatActivity).supportFragmentManager, AppReviewBottomSheet::class.java.name)
                    }, 1300)
                }
            }
        } else {
            stopChargingPresenter.pollForCosts()
        }

        // Both buttons share the back-key behaviour: they pop to the root instead of returning to
        // the previous screen.
        binding.btnGotIt.setOnClickListener { screenNavigator.popToRoot() }
        binding.btnClose.setOnClickListener { screenNavigator.popToRoot() }
    }

    /**
     * Every emission is moved to the main thread before touching views, and each one re-runs the
     * full visibility logic, so a later cost can switch the screen between the summary and the
     * unavailable state.
     */
    override fun subscriptions(view: View) = arrayOf(
        viewModel.sessionCost()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cost ->
                //display summary only once the billing status is known
                if(cost.billingStatus != BillingStatusEnum.NOT_YET_PROCESSED && cost.billingStatus != BillingStatusEnum.UNKNOWN) {
                    binding.btnGotIt.visibility = View.VISIBLE
                    binding.ltvEnergyConsumed.visibility = View.VISIBLE
                    binding.loadingProgressBar.visibility = View.GONE
                    binding.ltvChargingTime.visibility = View.VISIBLE
                    binding.tvWaitingForData.visibility = View.GONE

                    // blockingGet takes the formatter's result synchronously inside this
                    // main-thread callback.
                    binding.ltvEnergyConsumed.findViewById<TextView>(R.id.tv_value).text =
                        unitFormatter.capacityToString(cost.energyConsumption).blockingGet()

                    // Hours are converted to whole seconds before formatting. For example, 1.5 h
                    // becomes 5400 s, and 0.2501 h becomes 900.36, which rounds to 900.
                    binding.ltvChargingTime.findViewById<TextView>(R.id.tv_value).text =
                        (Duration.ofSeconds((cost.timeChargingInHours * 3600).roundToLong())).format()

                    //display cost breakdown if cost is payable
                    if (cost.billingStatus == BillingStatusEnum.PAYABLE) {
                        // Clearing first makes a repeated PAYABLE emission replace the rows
                        // instead of appending a second copy.
                        binding.listPriceBreakdown.removeAllViews()
                        binding.listPriceBreakdown.visibility = View.VISIBLE
                        // One row per cost entry, in list order, labelled by its type title and
                        // priced with the currency formatter.
                        cost.costs.forEach() {
                            val labelPriceView = LabelPriceView(binding.listPriceBreakdown.context, null)
                            labelPriceView.findViewById<TextView>(R.id.tv_item_label).text = it.type.getTitle()
                            labelPriceView.findViewById<TextView>(R.id.tv_price).text =
                                priceFormatter.format(it.ammount)
                            binding.listPriceBreakdown.addView(labelPriceView)
                        }

                        //now show total cost
                        val labelPriceView = LabelPriceView(binding.listPriceBreakdown.context, null)
                        bindTranslate(labelPriceView.findViewById(R.id.tv_item_label), R.string.total_cost)
                        labelPriceView.findViewById<TextView>(R.id.tv_price).text =
                            priceFormatter.format(cost.total ?: 0.0)
                        // Bolding both the price and the label sets the total row apart from the
                        // itemised rows above it.
                        labelPriceView.findViewById<TextView>(R.id.tv_price).setTypeface(null, Typeface.BOLD);
                        labelPriceView.findViewById<TextView>(R.id.tv_item_label).setTypeface(null, Typeface.BOLD);
                        binding.listPriceBreakdown.addView(labelPriceView)
                    }
                } else {
                    // Reached when the billing status is NOT_YET_PROCESSED or UNKNOWN. The loading
                    // and data views are hidden, and the unavailable title, description and close
                    // button are shown instead.
                    binding.btnGotIt.visibility = View.GONE
                    binding.ltvEnergyConsumed.visibility = View.GONE
                    binding.loadingProgressBar.visibility = View.GONE
                    binding.ltvChargingTime.visibility = View.GONE
                    binding.tvWaitingForData.visibility = View.GONE
                    binding.tvChargingSummaryFailedTitle.visibility = View.VISIBLE
                    binding.tvChargingSummaryFailedDesc.visibility = View.VISIBLE
                    binding.btnClose.visibility = View.VISIBLE
                    /**
                     * Flavor specific: show a checkmark icon instead of the animation
                     */
                    if (BuildConfig.FLAVOR.contains("meridian", true)){
                        binding.ivCharging.setImageResource(R.drawable.ic_tooltip_checkmark)
                        binding.ivCharging.visibility = View.VISIBLE
                    } else {
                        binding.lottieChargingAnimation.visibility = View.VISIBLE
                    }

                }
            }
    )

    override fun onDestroyView(view: View) {
        // A summary left within the 1300 ms offers no review sheet.
        reviewHandler.removeCallbacksAndMessages(null)
        super.onDestroyView(view)
    }

    /**
     * Returning true marks the back press as consumed, so the default back handling does not also
     * run after the pop to root.
     */
    override fun handleBack(): Boolean {
        screenNavigator.popToRoot()
        return true
    }

    companion object {
        /**
         * showAppReview defaults to false; both values are stored under the keys that onViewBound
         * reads.
         */
        fun newInstance(sessionId: Long, showAppReview: Boolean = false): StopChargingController{
            return StopChargingController(Bundle().apply {
                putLong(SESSION_KEY, sessionId)
                putBoolean(APP_REVIEW_KEY, showAppReview)
            })
        }
        const val SESSION_KEY = "sessionKey"
        const val APP_REVIEW_KEY = "appReviewKey"
    }
}
