/*
 * Runs the app's Initializer on a fresh Dagger component against the Backend. It checks what a
 * first run, an update and a failing step leave behind: the shipped translations in the database,
 * the filter-reset flag, the login and the stored version code. The Backend starts before every
 * test and stops after it, and AndroidThreeTen is initialised on the application before any
 * component is built.
 */
package com.nordanex.thor.base.initializer

import android.content.Context
import backend.Backend
import com.jakewharton.threetenabp.AndroidThreeTen
import com.nordanex.thor.BuildConfig
import com.nordanex.thor.di.AppComponent
import com.nordanex.thor.di.DaggerAppComponent
import com.nordanex.thor.screens.filters.FiltersState
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InitializerTest {

    private val backend = Backend()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend.start()
        AndroidThreeTen.init(app)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Each call builds a new component on the same application. Two calls therefore model two app
     * starts that share preferences and files.
     */
    private fun component(): AppComponent = DaggerAppComponent.factory().create(app)

    /** Whether the texts that ship in assets are in the database (which the main thread may not read). */
    private fun AppComponent.hasShippedTranslations(): Boolean =
        Single.fromCallable { appDatabase().translationDao().getAll("en-GB").any { it.key == "retry_btn" } }
            .subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun aFirstRunLoadsTheTranslationsResetsTheFiltersAndStoresTheVersion() {
        val component = component()

        assertTrue(component.initializer().initialize().blockingGet())

        assertTrue(component.hasShippedTranslations())
        // After a first run there is nothing left to reset.
        assertFalse(component.filtersService().shouldResetFilters().blockingFirst())
        assertFalse(component.authRepository().hasToken())
        assertEquals(BuildConfig.VERSION_CODE, component.bootstrapPreferences().getInitializedVersionCode())
    }

    @Test
    fun afterAnUpdateTheLoginIsRestoredAndTheOldFiltersReset() {
        // The previous version signed in, set a filter and started up.
        val previous = component()
        previous.authRepository().login("anna@example.com", "charge-2024").blockingGet()
        previous.filtersService().setConnectorTypeFilter(2, true)
        // Storing both the initialized version and the filters version one below the current makes
        // the next component's start look like an update.
        app.getSharedPreferences("thor", Context.MODE_PRIVATE).edit()
            .putInt("initializedVersionCode", BuildConfig.VERSION_CODE - 1)
            .putInt("filtersVersion", BuildConfig.VERSION_CODE - 1)
            .commit()

        val updated = component()
        assertTrue(updated.initializer().initialize().blockingGet())

        assertTrue(updated.authRepository().hasToken())
        // Reset filters equal a default FiltersState.
        assertEquals(FiltersState(), updated.filtersService().selectedFilters().blockingFirst())
        assertTrue(updated.hasShippedTranslations())
        assertEquals(BuildConfig.VERSION_CODE, updated.bootstrapPreferences().getInitializedVersionCode())
    }

    @Test
    fun aFailedStepGivesFalseAndStoresNoVersion() {
        // The database cannot be opened: its file's place is taken by a directory.
        app.getDatabasePath("thor.db").mkdirs()
        // The component is built only after the directory blocks the database file.
        val component = component()

        assertFalse(component.initializer().initialize().blockingGet())

        // initializationObservable reports the same failure to later subscribers.
        assertFalse(component.initializer().initializationObservable().blockingFirst())
        // No stored version reads as -1.
        assertEquals(-1, component.bootstrapPreferences().getInitializedVersionCode())
    }
}
