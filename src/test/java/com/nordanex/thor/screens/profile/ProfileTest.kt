/*
 * Checks the profile screen of the signed-in seed user. The form is filled from the backend's
 * profile map, and edits are saved back into its User section. A linked company account can be
 * unlinked after a confirmation, which empties the repository's active federation systems.
 */
package com.nordanex.thor.screens.profile

import com.nordanex.thor.testing.AppTest
import com.nordanex.thor.util.custom_form.field
import com.nordanex.thor.util.custom_form.fill
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileTest : AppTest() {

    private fun openProfile() {
        launch()
        signIn()
        openDrawer()
        tap("Profile")
    }

    @Test
    fun theProfileShowsTheUsersValuesAndSavesTheEditedForm() {
        openProfile()
        assertEquals("Anna", field("First name").editText!!.text.toString())
        // The e-mail address cannot change once it is given.
        assertFalse(field("Email").isEnabled)

        fill("Phone", "+40 700 000 002")
        tap("Save")
        assertTrue("Your profile is saved" in texts())
        // The saved phone is read from the User map inside the backend's stored profile.
        assertEquals("+40 700 000 002", (backend.state.accounts.first().profile["User"] as Map<*, *>)["Phone"])
    }

    @Test
    fun theCompanyAccountIsUnlinkedOnceConfirmed() {
        openProfile()
        assertTrue("anna.berg@company.example" in texts())

        tap("Unlink account")
        // Nothing is unlinked until Confirm is tapped; afterwards the screen offers to link an
        // account again.
        tap("Confirm")
        assertTrue("Link account" in texts())
        assertTrue(app.component.authRepository().getActiveFederationSystems().blockingGet().isEmpty())
    }
}
