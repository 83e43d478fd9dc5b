/*
 * Fills four label/value rows with the running session's location, charge point, start time and
 * limits. Labels are translated through bindTranslate. The values come from one fetch of the
 * online data and stay unset if that data holds no session.
 */
package com.nordanex.thor.screens.charging.current_v3.details

import android.view.View
import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.base.BaseController
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository
import com.nordanex.thor.util.extensions.toZonedLocalizedDateTime
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.format.FormatStyle
import timber.log.Timber
import javax.inject.Inject

/** Where and since when the user's running session charges, and the limits it charges to. */
class CurrentChargingDetailsController : BaseController() {

    @Inject
    lateinit var duskyPrivateRepository: DuskyPrivateRepository

    override fun layoutRes(): Int = R.layout.screen_current_charging_details

    override fun onViewBound(view: View) {
        // Row ids and label strings are paired by index, so both lists must keep the same order.
        // value(row) below relies on the same indices, 0 to 3.
        val rows = listOf(R.id.ltv_location, R.id.ltv_charger, R.id.ltv_started_at, R.id.ltv_limits).map { view.findViewById<View>(it) }
        listOf(R.string.location, R.string.charge_point, R.string.started_at, R.string.limits).forEachIndexed { i, res ->
            bindTranslate(rows[i].findViewById(R.id.tv_label), res)
        }
        fun value(row: Int) = rows[row].findViewById<TextView>(R.id.tv_value)

        disposables.add(
            duskyPrivateRepository.getOnlineData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    val session = data.chargingSessions.firstOrNull() ?: return@subscribe
                    value(0).text = session.locationName
                    value(1).text = session.evse
                    // Formatted in FormatStyle.SHORT for the locale the localisation service
                    // currently reports.
                    value(2).text = session.startedAt.toZonedLocalizedDateTime(FormatStyle.SHORT, localisationService.currentLocale)
                    // When both limits are null, the translated no-limits text is shown. Otherwise
                    // the limits that are set follow the translated prefix. For example,
                    // energyLimit 20 and timeLimit 2 give "<prefix> 20 kWh, 2 h", and a time limit
                    // of 2 alone gives "<prefix> 2 h".
                    if (session.energyLimit == null && session.timeLimit == null) {
                        bindTranslate(value(3), R.string.no_limitations)
                    } else {
                        // The value is written inside the callback because the prefix is only
                        // known once its translation is delivered.
                        bindTranslate(R.string.limited_to) { limitedTo ->
                            value(3).text = listOfNotNull(session.energyLimit?.let { "$it kWh" }, session.timeLimit?.let { "$it h" })
                                .joinToString(prefix = "$limitedTo ", separator = ", ")
                        }
                    }
                }, Timber::e)
        )
    }
}
