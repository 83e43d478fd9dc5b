/*
 * Signs in, fails to sign in and refreshes tokens through the AuthRepository of a fresh Dagger
 * component talking to the Backend. Each test checks the returned value and what getToken and
 * hasToken report afterwards.
 */
package com.nordanex.thor.data.auth

import backend.Backend
import com.jakewharton.threetenabp.AndroidThreeTen
import com.nordanex.thor.di.DaggerAppComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {

    private val backend = Backend()
    private lateinit var authRepository: AuthRepository

    @Before
    fun setUp() {
        backend.start()
        val app = RuntimeEnvironment.getApplication()
        AndroidThreeTen.init(app)
        // A new component for each test, built after the Backend starts and AndroidThreeTen is
        // initialised.
        authRepository = DaggerAppComponent.factory().create(app).authRepository()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun theRightPasswordSignsIn() {
        val result = authRepository.login("anna@example.com", "charge-2024").blockingGet()

        assertFalse(result.isError)
        // The Result's data is the very token that getToken then reads back.
        assertEquals(result.data, authRepository.getToken().blockingGet())
    }

    @Test
    fun aWrongPasswordGivesTheBackendsMessage() {
        val result = authRepository.login("anna@example.com", "wrong").blockingGet()

        assertTrue(result.isError)
        assertEquals("Wrong user name or password", result.error?.message)
        assertNull(result.data)
        // A failed login stores no token.
        assertFalse(authRepository.hasToken())
    }

    @Test
    fun aRefreshStoresTheNewTokenAndARefusedOneKeepsIt() {
        val token = authRepository.login("anna@example.com", "charge-2024").blockingGet().data!!

        // refreshToken gives true when the backend accepts the refresh token, and the new token
        // replaces the stored one.
        assertTrue(authRepository.refreshToken(token.refreshToken).blockingGet())
        val renewed = authRepository.getToken().blockingGet()
        assertNotEquals(token, renewed)

        // A refused refresh gives false and leaves the renewed token in place.
        assertFalse(authRepository.refreshToken("not-a-refresh-token").blockingGet())
        assertEquals(renewed, authRepository.getToken().blockingGet())
    }
}
