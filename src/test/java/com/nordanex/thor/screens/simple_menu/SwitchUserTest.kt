package com.nordanex.thor.screens.simple_menu

import com.nordanex.thor.di.DaggerAppComponent
import com.nordanex.thor.screens.login.LoginController
import com.nordanex.thor.screens.login.logIn
import com.nordanex.thor.screens.login.logOut
import com.nordanex.thor.screens.login.openLogin
import com.nordanex.thor.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SwitchUserTest : AppTest() {

    private fun loggedInUser(): String? = app.component.authRepository().getToken().blockingGet()
        .let { backend.state.accountOf(it.accessToken)?.user?.username }

    private fun switchTo(name: String) {
        openDrawer()
        tap("Switch user")
        tap(name)
        assertFalse("Select user" in texts())
    }

    /** The user that the app restores at its next start. */
    private fun userAfterRestart(): String? = DaggerAppComponent.factory().create(app).authRepository()
        .let { auth -> auth.restoreAuthFromPreferences().blockingGet(); auth.getToken().blockingGet() }
        .let { backend.state.accountOf(it.accessToken)?.user?.username }

    @Test
    fun logOutEndsTheSessionAndTheAccountsOfTheDeviceCanBeSwitchedTo() {
        launch()
        openLogin()
        logIn()
        logOut()
        assertFalse(app.component.authRepository().hasToken())

        openLogin()
        logIn("ben@example.com", "charge-2025")
        // Anna logged out, so she has to log in again.
        switchTo("Anna Berg")
        assertTrue(screen is LoginController)
        logIn()
        assertEquals("anna@example.com", loggedInUser())

        switchTo("Ben Popa")
        assertEquals("ben@example.com", loggedInUser())
        assertEquals("ben@example.com", userAfterRestart())
    }

    @Test
    fun withoutTheAccountStoreTheAccountsToSwitchToComeFromTheBackend() {
        launch()
        // As when the instance's settings could not be read as the app came online: the app
        // keeps no accounts of its own.
        app.component.authRepository().isUserStoreEnabled = false
        openLogin()
        logIn()
        openDrawer()
        tap("Switch user")

        assertTrue("Ben Popa" in texts())
    }
}
