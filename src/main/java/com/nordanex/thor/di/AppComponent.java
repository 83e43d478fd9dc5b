/*
 * Declares the app-wide Dagger graph, built from the three listed modules and a Context. It
 * exposes singletons to code that cannot take them by injection, and hands out the factory for
 * per-activity subcomponents.
 */
package com.nordanex.thor.di;

import android.content.Context;

import com.nordanex.thor.base.initializer.Initializer;
import com.nordanex.thor.data.auth.AuthRepository;
import com.nordanex.thor.data.dusky_private.DuskyPrivateRepository;
import com.nordanex.thor.database.AppDatabase;
import com.nordanex.thor.database.filters.FiltersService;
import com.nordanex.thor.database.prefs.BootstrapPreferences;
import com.nordanex.thor.views.binding_adapters.AppDataBindingComponent;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;

/** The app's object graph, built on the application Context. */
@Singleton
@Component(modules = {AppModule.class, NetworkModule.class, DatabaseModule.class})
public interface AppComponent {
    Initializer initializer();

    AuthRepository authRepository();

    DuskyPrivateRepository duskyPrivateRepository();

    BootstrapPreferences bootstrapPreferences();

    FiltersService filtersService();

    AppDatabase appDatabase();

    ActivityComponent.Factory activityComponent();

    AppDataBindingComponent dataBindingComponent();

    @Component.Factory
    interface Factory {
        /**
         * The Context bound here is what AppModule, DatabaseModule and NetworkModule receive.
         * Their singletons keep it for the app's whole life.
         */
        AppComponent create(@BindsInstance Context context);
    }
}
