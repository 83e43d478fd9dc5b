package com.nordanex.thor;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.nordanex.thor.di.AppComponent;
import com.nordanex.thor.di.DaggerAppComponent;

import timber.log.Timber;

/**
 * The application: sets up logging, the time-zone data, the messaging SDK, the object graph and
 * the layouts' binding adapters. Java, so that it sees the component Dagger generates. WorkManager
 * (which the Braintree drop-in's analytics use) starts with its default configuration when first
 * asked for.
 */
public class App extends Application implements Configuration.Provider {

    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }
        AndroidThreeTen.init(this);
        FirebaseApp.initializeApp(this);
        component = DaggerAppComponent.factory().create(this);
        DataBindingUtil.setDefaultComponent(component.dataBindingComponent());
    }

    public AppComponent getComponent() {
        return component;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
