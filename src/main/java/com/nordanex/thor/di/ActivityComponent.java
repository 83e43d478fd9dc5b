/*
 * Defines a Dagger subcomponent scoped to one host activity. It is built through its Factory, with
 * the activity bound as an instance. It injects MainActivity and exposes a map from screen class
 * to injector factory, which Dagger assembles from the map bindings of the listed modules.
 */
package com.nordanex.thor.di;

import com.nordanex.thor.base.BaseActivity;
import com.nordanex.thor.main.MainActivity;
import com.nordanex.thor.screens.coupon.CouponScreensModule;
import com.nordanex.thor.screens.home.FindingScreensModule;
import com.nordanex.thor.screens.login.AccountScreensModule;
import com.nordanex.thor.screens.rfid.RfidScreensModule;
import com.nordanex.thor.screens.booking.BookingScreensModule;
import com.nordanex.thor.screens.charging.ChargingScreensModule;
import com.nordanex.thor.screens.payment.PaymentScreensModule;
import com.nordanex.thor.screens.session.SessionScreensModule;
import com.nordanex.thor.screens.settings.SettingsScreensModule;
import com.nordanex.thor.screens.support.SupportScreensModule;
import com.nordanex.thor.screens.vehicle.VehicleScreensModule;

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
        CouponScreensModule.class,
        FindingScreensModule.class,
        PaymentScreensModule.class,
        SettingsScreensModule.class,
        SupportScreensModule.class,
        RfidScreensModule.class,
        VehicleScreensModule.class,
        ChargingScreensModule.class,
        BookingScreensModule.class,
        SessionScreensModule.class
})
public interface ActivityComponent {
    // Fills the activity's @Inject members from this component's graph.
    void inject(MainActivity activity);

    // The values are Providers, so a screen's injector factory is created only when its provider
    // is asked. A class with no entry gives null from the map.
    Map<Class<?>, Provider<ScreenInjector.Factory<?>>> screenInjectors();

    @Subcomponent.Factory
    interface Factory {
        /**
         * The given BaseActivity becomes injectable as BaseActivity in every module of this
         * component.
         */
        ActivityComponent create(@BindsInstance BaseActivity activity);
    }
}
