package com.nordanex.thor

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import com.nordanex.thor.di.AppComponent
import com.nordanex.thor.di.DaggerAppComponent
import timber.log.Timber

/** The application: sets up logging, the time-zone data and the object graph. */
class App : Application() {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        AndroidThreeTen.init(this)
        component = DaggerAppComponent.factory().create(this)
    }
}
