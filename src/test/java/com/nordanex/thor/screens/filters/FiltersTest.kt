/*
 * Checks the filters of the locations list. Choices apply only on Apply, leave fewer of the four
 * test locations, and are reset by a long press on the filters button. Each check filters all by
 * what is on screen, so the expected lists keep the order of all.
 */
package com.nordanex.thor.screens.filters

import com.nordanex.thor.R
import com.nordanex.thor.model.bodies.IdObject
import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.nordanex.thor.screens.home.settleUntil
import com.nordanex.thor.screens.home.settleUntilShown
import com.nordanex.thor.views.FilterCompoundButton
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FiltersTest : AppTest() {

    private val all = listOf("Piata Victoriei", "Baneasa Mall", "Parcul Carol", "National Library")

    @Test
    fun appliedFiltersLeaveOnlyMatchingLocationsAndALongPressResetsThem() {
        launch()
        openListFilters()
        tap("CCS")
        tap("Apply")
        // Waits for a location to disappear, because the filtered reload can take more than one
        // settle.
        settleUntil { "Piata Victoriei" !in texts() }

        assertEquals(listOf("Baneasa Mall"), all.filter { it in texts() })
        assertTrue((find(R.id.filters_button) as FilterCompoundButton).isChecked)
        // A long press on the checked filters button clears the filters, and all four locations
        // come back.
        find(R.id.filters_button).performLongClick()
        settleUntilShown("Piata Victoriei")
        assertEquals(all, all.filter { it in texts() })
    }

    @Test
    fun theChargerAttributesAndPointsOfInterestGoToTheBackendsQuery() {
        launch()
        openListFilters()
        tap("Roaming")
        tap("Unavailable locations")
        tap("Apply")
        settleUntil { "Parcul Carol" !in texts() }
        assertEquals(listOf("Piata Victoriei", "Baneasa Mall", "National Library"), all.filter { it in texts() })

        // The sheet reopens with the earlier choices still set, so the second Apply narrows the
        // list further to one location.
        tap(R.id.filters_button)
        tap("Payable in the app")
        tap("Hotels")
        tap("Apply")
        settleUntil { "Piata Victoriei" !in texts() }
        assertEquals(listOf("National Library"), all.filter { it in texts() })
    }

    @Test
    fun leavingWithoutApplyKeepsTheFiltersThatWere() {
        launch()
        openListFilters()
        tap("CCS")
        // Back without Apply drops the choice: every location stays, and the button is not
        // checked.
        back()

        assertEquals(all, all.filter { it in texts() })
        assertFalse((find(R.id.filters_button) as FilterCompoundButton).isChecked)
    }

    @Test
    fun theVehicleSwitchSelectsTheVehiclesConnectorTypes() {
        // Anna's vehicle charges from CCS alone.
        backend.state.accounts.first { it.user.username == "anna@example.com" }.vehicles += UserVehicleDetails(121,
            UserVehicleDetails.Named(1, "Volta"), UserVehicleDetails.Named(12, "Tourer"), 80f, 500, null, IdObject(2), null, 1, 150f,
            UserVehicleDetails.StandardsCompatibility(false, true))
        // The vehicle is put in the backend before launch and sign-in, so the filters offer it by
        // its brand and model names.
        launch()
        signIn()
        openListFilters()
        tap("Volta Tourer")
        tap("Apply")
        settleUntil { "Piata Victoriei" !in texts() }
        assertEquals(listOf("Baneasa Mall"), all.filter { it in texts() })
    }

    /** The filters, from the locations list that the main menu opens. */
    private fun openListFilters() {
        tap(R.id.btn_action_four)
        settleUntilShown("Piata Victoriei")
        tap(R.id.filters_button)
    }
}
