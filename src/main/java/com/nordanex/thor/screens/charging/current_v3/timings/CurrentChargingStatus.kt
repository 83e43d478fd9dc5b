package com.nordanex.thor.screens.charging.current_v3.timings

import androidx.annotation.ColorRes
import com.nordanex.thor.R

/**
 * The state of a running charging session, with the colour that shows it.
 */
enum class CurrentChargingStatus(@ColorRes val colorRes: Int) {
    NORMAL(R.color.status_ok),
    FAULT(R.color.status_alert)
}
