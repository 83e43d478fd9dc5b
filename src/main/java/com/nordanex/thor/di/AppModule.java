/*
 * Supplies shared infrastructure to the app graph: one preferences file, one Moshi instance, an IO
 * scheduler for network work and one connectivity stream.
 */
package com.nordanex.thor.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.nordanex.thor.networking.ZonedDateTimeAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** App-wide objects built on the application Context. */
@Module
public class AppModule {

    @Provides
    @Singleton
    static SharedPreferences sharedPreferences(Context context) {
        // Singleton, so every injected SharedPreferences is the same private file named thor.
        return context.getSharedPreferences("thor", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    static Moshi moshi() {
        // Moshi consults adapters in the order added, so the ZonedDateTime adapter handles dates
        // before the reflective Kotlin factory sees them.
        return new Moshi.Builder()
                .add(new ZonedDateTimeAdapter())
                .add(new KotlinJsonAdapterFactory())
                .build();
    }

    /**
     * Not scoped, but Schedulers.io() already returns one shared pool.
     */
    @Provides
    @Named("network_scheduler")
    static Scheduler networkScheduler() {
        return Schedulers.io();
    }

    @Provides
    @Singleton
    static Observable<Connectivity> connectivity(Context context) {
        return ReactiveNetwork.observeNetworkConnectivity(context);
    }
}
