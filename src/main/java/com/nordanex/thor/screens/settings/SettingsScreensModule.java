/*
 * Declares one Dagger subcomponent per settings controller. Each subcomponent's factory is bound
 * into a map keyed by the controller class, so code holding that map can find a controller's
 * injector from its class. Every subcomponent is screen-scoped and installs ScreenModule. Only the
 * notifications subcomponent adds bindings of its own.
 */
package com.nordanex.thor.screens.settings;

import com.nordanex.thor.base.renderers.ListItemSettingsGroupRenderer;
import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.screens.settings.notifications.SettingsNotificationsController;
import com.nordanex.thor.screens.settings.notifications.SettingsNotificationsPresenter;
import com.nordanex.thor.screens.settings.privacypolicy.SettingsPrivacyPolicyController;
import com.nordanex.thor.screens.settings.terms_and_conditions.TermsAndConditionsController;
import com.kokaba.poweradapter.adapter.RecyclerDataSource;

import java.util.Collections;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The settings pages of the signed-in user: notifications and consents, privacy policy, terms. */
@Module(subcomponents = {
        SettingsScreensModule.Notifications.class,
        SettingsScreensModule.PrivacyPolicy.class,
        SettingsScreensModule.Terms.class
})
public abstract class SettingsScreensModule {

    // Its scoped bindings, such as the data source below, are shared within one notifications
    // screen's component.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Notifications.Bindings.class})
    public interface Notifications extends ScreenInjector<SettingsNotificationsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<SettingsNotificationsController> {}

        @Module
        abstract class Bindings {
            @Provides
            @ScreenScope
            static RecyclerDataSource settings(ListItemSettingsGroupRenderer renderer) {
                // The key matches the renderKey that ListItemSettingsGroup returns, which is how
                // those rows find this renderer. It is the only render key this source knows.
                return new RecyclerDataSource(Collections.singletonMap("ListItemSettingsGroup", renderer));
            }

            /**
             * The renderer's listener is the presenter itself, so a switch change in a row reaches
             * SettingsNotificationsPresenter.onSettingsGroupClicked.
             */
            @Binds
            abstract ListItemSettingsGroupRenderer.ListItemSettingsGroupListener listener(SettingsNotificationsPresenter presenter);
        }
    }

    // ClassKey makes SettingsNotificationsController.class the map key, so an injector lookup by
    // that class returns this factory.
    @Binds
    @IntoMap
    @ClassKey(SettingsNotificationsController.class)
    abstract ScreenInjector.Factory<?> notifications(Notifications.Factory factory);

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface PrivacyPolicy extends ScreenInjector<SettingsPrivacyPolicyController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<SettingsPrivacyPolicyController> {}
    }

    // Same pattern for the privacy policy controller. This subcomponent has no bindings beyond
    // ScreenModule.
    @Binds
    @IntoMap
    @ClassKey(SettingsPrivacyPolicyController.class)
    abstract ScreenInjector.Factory<?> privacyPolicy(PrivacyPolicy.Factory factory);

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface Terms extends ScreenInjector<TermsAndConditionsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<TermsAndConditionsController> {}
    }

    // Same pattern for the terms controller.
    @Binds
    @IntoMap
    @ClassKey(TermsAndConditionsController.class)
    abstract ScreenInjector.Factory<?> terms(Terms.Factory factory);
}
