/*
 * Tests signing in with a company account through a federation's sign-in page. signInAtFederation
 * acts as the browser: it requests the authorization URL with a username and reads the redirect's
 * Location without following it, which gives the app's callback URI with its code. The first test
 * runs the AppAuth flow through a browser installed in the shadow package manager. The others open
 * the callback link as a view intent on MainActivity, as if the browser had returned to the app.
 */
package com.nordanex.thor.screens.login

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import com.nordanex.thor.R
import com.nordanex.thor.main.MainActivity
import com.nordanex.thor.screens.registration.KeycloakData
import com.nordanex.thor.screens.registration.selection_screen.RegistrationSelectionController
import com.nordanex.thor.screens.simple_menu.SimpleMenuController
import com.nordanex.thor.testing.AppTest
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FederationLoginTest : AppTest() {

    /** The federation's sign-in page in the browser: the user signs in, the page sends the browser back to the app. */
    private fun signInAtFederation(authorization: String, username: String): Uri {
        // Appends the username with &, so the URL given must already have a query.
        val page = URL("$authorization&username=$username").openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of the first response can be read.
        page.instanceFollowRedirects = false
        return Uri.parse(page.getHeaderField("Location"))
    }

    /** The device's web browser, in which the company login opens. */
    private fun installBrowser() {
        val browser = "org.example.browser"
        // AppAuth chooses a browser among the installed packages that can view http URLs.
        // Installing one and a resolve entry for browsable view intents gives it one to use.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser
            signatures = arrayOf(Signature("00"))
        })
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.fromParts("http", "", null)).addCategory(Intent.CATEGORY_BROWSABLE),
            ResolveInfo().apply {
                activityInfo = ActivityInfo().apply {
                    packageName = browser
                    name = "$browser.Browser"
                }
                filter = IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    addDataScheme("http")
                    addDataScheme("https")
                }
            })
    }

    @Test
    fun theCompanyLoginGoesThroughTheFederationsPageAndLogsIn() {
        installBrowser()
        launch()
        openLogin()
        tap("Log in with your company account")

        val started = shadowOf(activity).nextStartedActivityForResult
        // AppAuth starts its own activity for a result, with the request serialised under
        // authRequest; the test rebuilds the request from it.
        val request = AuthorizationRequest.jsonDeserialize(started.intent.getStringExtra("authRequest")!!)
        val back = signInAtFederation(request.toUri().toString(), "anna.berg")
        // The response built from the callback URI is returned as RESULT_OK, as AppAuth would
        // deliver it after the browser.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, AuthorizationResponse.Builder(request).fromUri(back).build().toIntent())
        settle()

        // The exchange leaves the repository holding a token, and the app returns to the main
        // menu.
        assertTrue(app.component.authRepository().hasToken())
        assertTrue(screen is SimpleMenuController)
    }

    @Test
    fun registeringFromTheLinkSheetOpensTheRegistrationWithTheFederationsCode() {
        val link = signInAtFederation(
            "${app.getString(R.string.base_uri)}federation/1/authorize?redirect_uri=http://localhost/federation/login&state=s1", "dan.ionescu"
        )
        launch(Intent(Intent.ACTION_VIEW, link, app, MainActivity::class.java))
        tap("Register")

        val registration = screen as RegistrationSelectionController
        assertFalse("Your company account is not linked yet" in texts())
        // The callback's code query parameter reaches the registration screen inside the
        // KeycloakData in its arguments.
        assertEquals(link.getQueryParameter("code"),
            registration.args.getParcelable<KeycloakData>(RegistrationSelectionController.KEYCLOAK_DATA_KEY)!!.keycloak)
    }

    @Test
    fun aCompanyAccountNotLinkedYetIsLinkedToTheAccountLoggedInNext() {
        val link = signInAtFederation(
            "${app.getString(R.string.base_uri)}federation/1/authorize?redirect_uri=http://localhost/federation/login&state=s1", "dan.ionescu"
        )
        launch(Intent(Intent.ACTION_VIEW, link, app, MainActivity::class.java))
        // The federation account has no app account linked yet, so opening the link shows the
        // linking prompt.
        assertTrue("Your company account is not linked yet" in texts())

        tap("Link account")
        // Logging in after Link account ties the company account to the account that signs in, so
        // the repository then lists two federation systems in this order.
        logIn()
        assertTrue(screen is SimpleMenuController)
        assertEquals(
            listOf("anna.berg@company.example", "dan.ionescu@company.example"),
            app.component.authRepository().getActiveFederationSystems().blockingGet().map { it.name }
        )
    }
}
