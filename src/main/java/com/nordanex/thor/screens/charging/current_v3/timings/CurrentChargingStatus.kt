/*
 * Maps each session status from the model to a banner with a title string, a status colour and a
 * background gradient. of is an exhaustive when expression, so a new Status value must get a case
 * here before the code compiles. FAULT uses the full gradient, while the other two use the half
 * one.
 */
package com.nordanex.thor.screens.charging.current_v3.timings

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nordanex.thor.R
import com.nordanex.thor.model.charging.ChargingSessionState

/** How the running session goes, with the banner text and the colours that show it. */
enum class CurrentChargingStatus(@StringRes val titleRes: Int, @ColorRes val colorRes: Int, @DrawableRes val gradientRes: Int) {
    NORMAL(R.string.charging_in_progress, R.color.status_ok, R.drawable.gradient_main_half),
    SUSPENDED(R.string.charging_suspended_message, R.color.status_warning, R.drawable.gradient_main_half),
    FAULT(R.string.charging_fault_message, R.color.status_alert, R.drawable.gradient_main);

    companion object {
        fun of(status: ChargingSessionState.Status) = when (status) {
            ChargingSessionState.Status.CHARGING -> NORMAL
            ChargingSessionState.Status.SUSPENDED -> SUSPENDED
            ChargingSessionState.Status.FAULT -> FAULT
        }
    }
}
