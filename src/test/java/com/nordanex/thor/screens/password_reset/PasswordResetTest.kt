/*
 * Checks password reset against the fake backend. A reset request must pass the local e-mail check
 * before the backend records a reset code. A reset link carrying a seeded code opens the
 * new-password form, and confirming it returns to the login screen with the address filled in. The
 * final login with the new password shows that the backend stored it.
 */
package com.nordanex.thor.screens.password_reset

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.nordanex.thor.R
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.screens.login.LoginController
import com.nordanex.thor.screens.login.logIn
import com.nordanex.thor.screens.login.openLogin
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PasswordResetTest : AppTest() {

    @Test
    fun theResetEmailIsSentOnlyToAnEmailAddress() {
        launch()
        openLogin()
        tap("Forgot password?")
        type(R.id.et_email, "anna")
        tap("Send")
        assertEquals("Enter a valid e-mail address", (find(R.id.et_email) as EditText).error.toString())
        // An address without @ fails the local check, so no request reaches the backend and the
        // code stays null.
        assertNull(backend.state.accounts.first().passwordResetCode)

        type(R.id.et_email, "anna@example.com")
        tap("Send")
        assertTrue(screen is LoginController)
        assertTrue(backend.state.accounts.first().passwordResetCode != null)
    }

    @Test
    fun theResetLinkSetsTheNewPassword() {
        // The code is seeded before launch so that it matches the code in the link.
        backend.state.accounts.first().passwordResetCode = "r-1"
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/password?email=anna@example.com&code=r-1"), app, MainActivity::class.java))

        type(R.id.et_password, "new-secret")
        type(R.id.et_password_confirm, "new-secret")
        tap(R.id.btn_confirm)
        assertTrue(screen is LoginController)
        assertEquals("anna@example.com", (find(R.id.tv_email) as EditText).text.toString())

        type(R.id.tv_password, "new-secret")
        tap(R.id.btn_login)
        assertTrue(app.component.authRepository().hasToken())
    }
}
