/*
 * Registers a subscriber through the form and checks the result on both the screen and the
 * backend. The form checks every field before the terms are shown. Accepting the terms creates the
 * account with a validation code and the entered profile. After the validation link, the first
 * login goes straight to the main menu without asking for consent again.
 */
package com.nordanex.thor.screens.registration

import android.content.Intent
import android.net.Uri
import com.nordanex.thor.R
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.screens.login.logIn
import com.nordanex.thor.screens.login.openLogin
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
import com.nordanex.thor.testing.AppTest
import com.nordanex.thor.util.custom_form.field
import com.nordanex.thor.util.custom_form.fill
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RegistrationTest : AppTest() {

    private fun openSubscriberForm() {
        launch()
        openLogin()
        tap("Register")
        tap(R.id.btn_subscriber)
    }

    @Test
    fun aSubscriberRegistersWithTheFormAndAcceptsTheTerms() {
        openSubscriberForm()
        fill("First name", "Dana")
        fill("Last name", "Pop")
        fill("Email", "dana@example.com")
        fill("Password", "long-enough")
        // Valid fields lead on to the terms, which must be accepted before the welcome message
        // shows.
        tap("Create account")

        assertTrue(texts().any { it.startsWith("Read the terms and conditions.") })
        tap("Accept")
        assertTrue("Welcome" in texts())
        tap("OK")
        assertTrue(screen is SimpleMenuController)
        // The new account is found in the backend by the e-mail address used as its user name.
        val account = backend.state.accounts.first { it.user.username == "dana@example.com" }
        assertNotNull(account.validationCode)
        assertEquals("Dana", (account.profile["User"] as Map<*, *>)["FirstName"])

        // Once the address is confirmed, the first login asks for no consent again.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/validate?email=dana@example.com&code=${account.validationCode}"), app, MainActivity::class.java))
        // The validation code read from the backend completed the link, so this login is for a
        // confirmed account.
        logIn("dana@example.com", "long-enough")
        assertTrue(screen is SimpleMenuController)
        assertFalse("Your consent" in texts())
    }

    @Test
    fun theFieldsAreCheckedBeforeTheTermsAreAsked() {
        openSubscriberForm()
        // First name is left empty, so it gets the fill-in error; the phone and the short password
        // both get the generic value error.
        fill("Email", "dana.example.com")
        fill("Phone", "call me")
        fill("Password", "short")
        tap("Create account")

        assertEquals("Fill in this field", field("First name").error.toString())
        assertEquals("Enter a valid e-mail address", field("Email").error.toString())
        assertEquals("Check this value", field("Phone").error.toString())
        assertEquals("Check this value", field("Password").error.toString())
        // While any field has an error, the terms dialog does not open.
        assertFalse("Accept" in texts())
    }
}
