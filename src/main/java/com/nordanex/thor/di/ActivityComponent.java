package com.nordanex.thor.di;

import com.nordanex.thor.base.BaseActivity;
import com.nordanex.thor.main.MainActivity;
import com.nordanex.thor.screens.login.AccountScreensModule;
import com.nordanex.thor.screens.payment.PaymentScreensModule;
import com.nordanex.thor.screens.settings.SettingsScreensModule;
import com.nordanex.thor.screens.support.SupportScreensModule;

import java.util.Map;

import javax.inject.Provider;

import dagger.BindsInstance;
import dagger.Subcomponent;

/** The host activity's objects, and the injectors of its screens by screen class. */
@ActivityScope
@Subcomponent(modules = {
        ActivityModule.class,
        CoreScreensModule.class,
        AccountScreensModule.class,
        PaymentScreensModule.class,
        SettingsScreensModule.class,
        SupportScreensModule.class
})
public interface ActivityComponent {
    void inject(MainActivity activity);

    Map<Class<?>, Provider<ScreenInjector.Factory<?>>> screenInjectors();

    @Subcomponent.Factory
    interface Factory {
        ActivityComponent create(@BindsInstance BaseActivity activity);
    }
}
