/*
 * Drives the login screen against the fake backend. Each test launches the app, opens the login
 * screen through the shared steps, and then either works its views or hands back a faked result
 * from an external sign-in activity. It then checks whether the auth repository holds a token and
 * which controller is on screen. The Google helper builds a signed-in account whose ID token
 * carries a given subject, so the backend's link from that subject to an account decides the
 * outcome. The deep-link test seeds a validation code before launch because the link's code must
 * match it.
 */
package com.nordanex.thor.screens.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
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
import java.util.Base64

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
    fun theKeyboardsLoginKeyLogsIn() {
        launch()
        openLogin()
        type(R.id.tv_email, "anna@example.com")
        type(R.id.tv_password, "charge-2024")
        // The keyboard sends the action of the key it shows for the password field.
        val editor = EditorInfo()
        (find(R.id.tv_password) as EditText).onCreateInputConnection(editor).performEditorAction(editor.actionId)
        settle()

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
        // The address is valid this time, so the form passes its own checks. The refusal comes
        // from the backend: a message shows, no token is stored and the login screen stays.
        logIn("anna@example.com", "wrong")
        assertTrue("Wrong user name or password" in texts())
        assertFalse(app.component.authRepository().hasToken())
        assertTrue(screen is LoginController)
    }

    @Test
    fun googleAndFacebookLoginsEndWithoutAUserAndTheScreenStaysUsable() {
        launch()
        openLogin()
        // Both buttons start an activity for a result. Cancelling each in turn checks that a
        // cancelled sign-in leaves the login button enabled for another try.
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
    fun aGoogleAccountLinkedToAnAccountLogsInAndAnUnknownOneIsRefused() {
        launch()
        openLogin()
        // A subject that the backend links to no account is refused with a message and leaves no
        // token. The second subject is the one linked to the seed user, so the logged-in account
        // is then checked by its user name.
        signInWithGoogle("555000111")
        assertTrue("No account is linked to this Google account" in texts())
        assertFalse(app.component.authRepository().hasToken())

        signInWithGoogle("104857393021")
        assertTrue(screen is SimpleMenuController)
        // blockingGet waits for the stored token, so its access token can be looked up in the
        // backend's state.
        val token = app.component.authRepository().getToken().blockingGet()
        assertEquals("anna@example.com", backend.state.accountOf(token.accessToken)?.user?.username)
    }

    /** Google's sign-in returns the account of the identity, with its ID token (a JWT naming it). */
    private fun signInWithGoogle(subject: String) {
        tap("Log in with Google")
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // Header, payload and signature are each base64url-encoded without padding and joined with
        // dots, which is the compact JWT form. Only the payload's sub claim varies between calls.
        val idToken = listOf("""{"alg":"RS256"}""", """{"sub":"$subject"}""", "signature")
            .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }
        // The SDK's reader of an account it stored (zab in play-services-auth 20.7.0).
        val account = GoogleSignInAccount.zab("""{"id":"$subject","tokenId":"$idToken","expirationTime":"4102444800","obfuscatedIdentifier":"$subject","grantedScopes":[]}""")
        // The built account goes back as the activity's OK result, so the app carries on as after
        // a completed Google sign-in.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        settle()
    }

    @Test
    fun chargingWithoutRegisteringOpensItsPage() {
        launch()
        openLogin()
        tap("Charge without registering")

        // This button opens the charge page through a VIEW intent rather than a screen of its own.
        // The address uses the same host and port as the other backend addresses asserted in these
        // tests.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("http://localhost:18080/thor/charge", page.dataString)
    }

    @Test
    fun theLinkOfTheValidationEmailConfirmsTheAccount() {
        // The code is set on the first seeded account before launch, so the link's e-mail and code
        // match it. Once the link is followed the code is cleared and the normal login works.
        val account = backend.state.accounts.first()
        account.validationCode = "v-1"
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/validate?email=anna@example.com&code=v-1"), app, MainActivity::class.java))

        assertTrue("Your email address is confirmed. You can log in now." in texts())
        assertNull(account.validationCode)
        logIn()
        assertTrue(app.component.authRepository().hasToken())
    }
}
