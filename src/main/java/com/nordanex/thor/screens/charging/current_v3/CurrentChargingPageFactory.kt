/*
 * Maps pager positions to the three current-charging pages and their tab titles: position 0 is the
 * status page, 1 the details page and 2 the preferences page.
 */
package com.nordanex.thor.screens.charging.current_v3

import com.bluelinelabs.conductor.Controller
import com.nordanex.thor.R
import com.nordanex.thor.base.pager.PageFactory
import com.nordanex.thor.screens.charging.current_v3.details.CurrentChargingDetailsController
import com.nordanex.thor.screens.charging.current_v3.preferences.CurrentChargingPreferencesController
import com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsController
import javax.inject.Inject

/** The pages of the running session: its live values, its details, and the user's preferences. */
class CurrentChargingPageFactory @Inject constructor() : PageFactory {

    /**
     * Any position other than 0 or 1, including 2, gives the preferences page. get and
     * getTitleResourceId must keep the same order so that each tab title matches its page.
     */
    override fun get(position: Int): Controller = when (position) {
        0 -> CurrentChargingTimingsController.newInstance()
        1 -> CurrentChargingDetailsController()
        else -> CurrentChargingPreferencesController()
    }

    /**
     * Must equal the number of positions the two when expressions tell apart.
     */
    override fun getSize(): Int = 3

    override fun getTitleResourceId(position: Int): Int = when (position) {
        0 -> R.string.tab_charging_status
        1 -> R.string.tab_charging_details
        else -> R.string.tab_charging_preferences
    }
}
