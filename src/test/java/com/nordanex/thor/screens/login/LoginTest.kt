package com.nordanex.thor.screens.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.nordanex.thor.R
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    @Test
    fun theRightPasswordLogsInAndGoesHome() {
        launch()
        openLogin()
        logIn()

        assertTrue(app.component.authRepository().hasToken())
        assertTrue(screen is SimpleMenuController)
    }

    @Test
    fun anInvalidEmailAndAWrongPasswordShowTheirErrors() {
        launch()
        openLogin()
        logIn("anna.example.com", "charge-2024")
        assertEquals("Enter a valid e-mail address", (find(R.id.tv_email) as EditText).error.toString())

        // The login button takes one tap per half second.
        Thread.sleep(600)
        logIn("anna@example.com", "wrong")
        assertTrue("Wrong user name or password" in texts())
        assertFalse(app.component.authRepository().hasToken())
        assertTrue(screen is LoginController)
    }

    @Test
    fun googleAndFacebookLoginsEndWithoutAUserAndTheScreenStaysUsable() {
        launch()
        openLogin()
        for (button in listOf("Log in with Google", "Log in with Facebook")) {
            tap(button)
            val signIn = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
            settle()
        }

        assertFalse(app.component.authRepository().hasToken())
        assertTrue(screen is LoginController)
        assertTrue(find(R.id.btn_login).isEnabled)
    }

    @Test
    fun chargingWithoutRegisteringOpensItsPage() {
        launch()
        openLogin()
        tap("Charge without registering")

        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("http://localhost:18080/thor/charge", page.dataString)
    }

    @Test
    fun theLinkOfTheValidationEmailConfirmsTheAccount() {
        val account = backend.state.accounts.first()
        account.validationCode = "v-1"
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/validate?email=anna@example.com&code=v-1"), app, MainActivity::class.java))

        assertTrue("Your email address is confirmed. You can log in now." in texts())
        assertNull(account.validationCode)
        logIn()
        assertTrue(app.component.authRepository().hasToken())
    }
}
