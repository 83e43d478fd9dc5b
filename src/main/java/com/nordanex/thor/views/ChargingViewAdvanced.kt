/*
 * Fills this vertical layout with five label/value rows and redraws all of them from the current
 * properties. Every property setter stores its value and calls update, so one change refreshes
 * every row. Elapsed time is computed against the clock inside update, so it changes only when
 * some property is set again.
 */
package com.nordanex.thor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.nordanex.thor.R
import com.nordanex.thor.databinding.ViewChargingStatusAndPowerBinding
import com.nordanex.thor.model.charging.ChargingSessionState
import com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingViewMode
import com.nordanex.thor.util.extensions.format
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * The gauge of a running session: its power, the energy charged and the time it has run; the
 * advanced view adds the charger's power range and the session's limits. The power bounds are
 * texts in kW.
 */
class ChargingViewAdvanced(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Rows appear in the order of these initialisers, since each row is appended when it is
     * inflated.
     */
    private val power = row(R.string.power)
    private val energy = row(R.string.energy_charged)
    private val time = row(R.string.charging_time)
    private val powerRange = row(R.string.power_range)
    private val limits = row(R.string.limits)

    var chargingState: ChargingSessionState? = null
        set(value) {
            field = value
            update()
        }

    var minPower: String = "0"
        set(value) {
            field = value
            update()
        }

    var maxPower: String = ""
        set(value) {
            field = value
            update()
        }

    var viewMode: CurrentChargingViewMode = CurrentChargingViewMode.SIMPLE
        set(value) {
            field = value
            update()
        }

    init {
        orientation = VERTICAL
        // Initial values bypass the setters, so this first update draws the defaults: dashes, "0 –
        // kW", no_limitations, and the advanced rows hidden.
        update()
    }

    private fun row(@StringRes label: Int) =
        ViewChargingStatusAndPowerBinding.inflate(LayoutInflater.from(context), this, true).apply { tvDesc.setText(label) }

    private fun update() {
        val state = chargingState
        power.tvValue.text = state?.power?.let { String.format("%.1f kW", it) } ?: NO_VALUE
        energy.tvValue.text = state?.energy?.let { String.format("%.1f kWh", it) } ?: NO_VALUE
        // For example, 754 seconds since startedAt show as 0:12:34.
        time.tvValue.text = state?.let { Duration.between(it.startedAt, ZonedDateTime.now()).format() } ?: NO_VALUE
        powerRange.tvValue.text = "$minPower – $maxPower kW"
        // The else branch only runs with a state; energyLimit 20 and timeLimit 2 give limited_to
        // followed by "20 kWh, 2 h".
        limits.tvValue.text = if (state?.energyLimit == null && state?.timeLimit == null) {
            context.getString(R.string.no_limitations)
        } else {
            listOfNotNull(state.energyLimit?.let { "$it kWh" }, state.timeLimit?.let { "$it h" })
                .joinToString(prefix = context.getString(R.string.limited_to) + " ", separator = ", ")
        }
        // SIMPLE mode still fills these rows but hides them as GONE.
        val advanced = if (viewMode == CurrentChargingViewMode.ADVANCED) View.VISIBLE else View.GONE
        powerRange.root.visibility = advanced
        limits.root.visibility = advanced
    }

    private companion object {
        const val NO_VALUE = "–"
    }
}
