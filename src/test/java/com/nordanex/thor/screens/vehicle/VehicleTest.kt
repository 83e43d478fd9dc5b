/*
 * Covers the vehicle screens for the seed account. A vehicle is added by tapping a brand, a model
 * and then a version, and the stored vehicle is read back from the backend state. The tests that
 * view, edit, delete or validate start from a seeded vehicle. The toolbar's end button switches
 * that vehicle into edit mode, and errors are read from each EditText.
 */
package com.nordanex.thor.screens.vehicle

import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.nordanex.thor.R
import com.nordanex.thor.model.bodies.IdObject
import com.nordanex.thor.model.vehicles.UserVehicleDetails
import com.nordanex.thor.screens.vehicle.edit.VehicleEditController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VehicleTest : AppTest() {

    /**
     * A getter, so each read looks up the account in the backend state as it is at that moment.
     */
    private val anna get() = backend.state.accounts.first { it.user.username == "anna@example.com" }

    private fun text(id: Int) = (find(id) as EditText).text.toString()

    /**
     * Goes through the activity rather than find, so a hidden field yields its error or null
     * instead of throwing.
     */
    private fun error(id: Int) = activity.findViewById<EditText>(id).error?.toString()

    /** Anna's Volta City of the first version, charging from Type 2 at 16 A on three phases. */
    private fun openMyVehicle() {
        // Seeds vehicle 111 with capacity 52 and range 350 and AC connector 1; the form shows AC
        // power as 11.0, as a test below checks.
        anna.vehicles += UserVehicleDetails(111, UserVehicleDetails.Named(1, "Volta"), UserVehicleDetails.Named(11, "City"),
            52f, 350, IdObject(1), null, 16f, 3, null, UserVehicleDetails.StandardsCompatibility(true, false))
        launch()
        signIn()
        openDrawer()
        tap("My vehicle")
    }

    /** The toolbar's edit button, the one at its end. */
    private fun edit() = tap((find(R.id.toolbar) as ViewGroup).children.filterIsInstance<ImageButton>()
        .first { (it.layoutParams as Toolbar.LayoutParams).gravity == Gravity.END })

    @Test
    fun aVehicleIsAddedByChoosingItsBrandModelAndVersion() {
        launch()
        signIn()
        openDrawer()
        tap("My vehicle")
        tap("Volta")
        tap("City")
        assertTrue(screen is VehicleEditController)
        assertTrue("Volta, City" in texts())
        assertFalse("Delete" in texts())

        tap("Standard (2020)")
        tap("Long Range (2022)")
        type(R.id.et_capacity, "64.5")
        type(R.id.et_range, "420")
        tap("Save")
        val vehicle = anna.vehicles.single()
        // Choosing Long Range gives id 112, while the seeded Standard vehicle is 111, so the
        // stored id follows the chosen version.
        assertEquals(112L, vehicle.id)
        assertEquals(64.5f, vehicle.batteryCapacity)
        assertEquals(420, vehicle.maximumRange)
        assertFalse("Save" in texts())
    }

    @Test
    fun myVehicleIsViewedThenEditedAndSaved() {
        openMyVehicle()
        assertTrue("Volta, City" in texts())
        assertEquals("52.0", text(R.id.et_capacity))
        assertEquals("11.0", text(R.id.et_max_power_ac))
        // In view mode there is no Save, and DC charging is not shown for this vehicle.
        assertFalse("Save" in texts() || "DC charging" in texts())

        edit()
        type(R.id.et_range, "380")
        tap("Save")
        assertEquals(380, anna.vehicles.single().maximumRange)
        // Editing only the range keeps the AC connector.
        assertEquals(1L, anna.vehicles.single().acConnectorType?.id)
        assertFalse("Save" in texts())
    }

    @Test
    fun myVehiclesVersionAndADecimalRangeAreSavedFromTheEditForm() {
        openMyVehicle()
        edit()
        tap("Standard (2020)")
        tap("Long Range (2022)")
        type(R.id.et_range, "380.5")
        tap("Save")
        assertEquals(112L, anna.vehicles.single().id)
        // The decimal range 380.5 is stored as 380.
        assertEquals(380, anna.vehicles.single().maximumRange)
        assertFalse("Save" in texts())
    }

    @Test
    fun myVehicleIsDeletedOnceConfirmed() {
        openMyVehicle()
        edit()
        tap("Delete")
        assertTrue("Delete this vehicle?" in texts())
        // The second Delete is the dialog's button, because find takes the last match and the
        // dialog's window is the newest.
        tap("Delete")
        assertTrue(anna.vehicles.isEmpty())
        assertFalse(screen is VehicleEditController)
    }

    @Test
    fun aNumericFieldLeftEmptyIsRefusedWhileTheDisabledChargingTypesPowerIsNotAsked() {
        openMyVehicle()
        edit()
        type(R.id.et_capacity, "")
        type(R.id.et_range, "")
        type(R.id.et_max_power_ac, "")
        tap("Save")
        assertEquals("Enter a valid capacity", error(R.id.et_capacity))
        assertEquals("Enter a valid range", error(R.id.et_range))
        assertEquals("Enter a valid power", error(R.id.et_max_power_ac))
        // The DC power field gets no error, because that charging type is off for this vehicle.
        assertNull(error(R.id.et_max_power_dc))
        // The unchanged range of 350 shows that nothing was saved.
        assertEquals(350, anna.vehicles.single().maximumRange)
    }
}
