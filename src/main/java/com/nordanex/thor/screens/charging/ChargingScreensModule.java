/*
 * Registers one Dagger subcomponent for each charging screen and binds each one's factory into a
 * multibound map keyed by the controller class, from which the factory for a given controller can
 * be looked up. Every subcomponent is screen-scoped and includes ScreenModule. Three of them add a
 * module of their own: the scanner-form and start-charging modules read their screen's argument
 * object out of the controller's arguments bundle, and the current-charging module binds the page
 * factory for its pager.
 */
package com.nordanex.thor.screens.charging;

import com.nordanex.thor.base.pager.PageFactory;
import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.model.charging.StartChargingDataObj;
import com.nordanex.thor.screens.charging.current_v3.CurrentChargingPageFactory;
import com.nordanex.thor.screens.charging.current_v3.CurrentChargingV3Controller;
import com.nordanex.thor.screens.charging.current_v3.details.CurrentChargingDetailsController;
import com.nordanex.thor.screens.charging.current_v3.preferences.CurrentChargingPreferencesController;
import com.nordanex.thor.screens.charging.current_v3.timings.CurrentChargingTimingsController;
import com.nordanex.thor.screens.charging.start.StartChargingController;
import com.nordanex.thor.screens.charging.stop.StopChargingController;
import com.nordanex.thor.screens.scan.camera.ScanCameraController;
import com.nordanex.thor.screens.scan.scanner_form.ScannerFormController;
import com.nordanex.thor.screens.scan.scanner_form.ScannerFormData;
import com.nordanex.thor.screens.scan.view_pager.ScanViewPagerController;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The charging screens: scanning a charger, starting, following and stopping a session. */
@Module(subcomponents = {
        ChargingScreensModule.Scan.class,
        ChargingScreensModule.ScanCamera.class,
        ChargingScreensModule.ScannerForm.class,
        ChargingScreensModule.StartCharging.class,
        ChargingScreensModule.CurrentCharging.class,
        ChargingScreensModule.CurrentChargingTimings.class,
        ChargingScreensModule.CurrentChargingDetails.class,
        ChargingScreensModule.CurrentChargingPreferences.class,
        ChargingScreensModule.StopCharging.class})
public abstract class ChargingScreensModule {

    // Each subcomponent injects one controller type, and its Factory is what the map binding at
    // the bottom exposes. @ScreenScope makes scoped bindings, such as the screen view models, live
    // as long as that screen's component.
    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface Scan extends ScreenInjector<ScanViewPagerController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<ScanViewPagerController> {}
    }

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface ScanCamera extends ScreenInjector<ScanCameraController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<ScanCameraController> {}
    }

    // ScannerFormModule lets ScannerFormData be injected as a value of its own rather than read
    // from the arguments at each use.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, ScannerFormModule.class})
    public interface ScannerForm extends ScreenInjector<ScannerFormController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<ScannerFormController> {}
    }

    @Module
    public static class ScannerFormModule {
        @Provides
        static ScannerFormData formData(ScannerFormController controller) {
            return controller.getArgs().getParcelable(ScannerFormController.SCANER_FORM_DATA_KEY);
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, StartChargingModule.class})
    public interface StartCharging extends ScreenInjector<StartChargingController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<StartChargingController> {}
    }

    @Module
    public static class StartChargingModule {
        /**
         * Same pattern for the start-charging data: it is read from the arguments under
         * START_CHARGING_DATA_OBJ_KEY, and a missing entry fails injection with a null.
         */
        @Provides
        static StartChargingDataObj dataObj(StartChargingController controller) {
            return controller.getArgs().getParcelable(StartChargingController.START_CHARGING_DATA_OBJ_KEY);
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, CurrentChargingModule.class})
    public interface CurrentCharging extends ScreenInjector<CurrentChargingV3Controller> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<CurrentChargingV3Controller> {}
    }

    // Abstract because its only binding is @Binds, which Dagger implements. Within this
    // subcomponent, any injected PageFactory is a CurrentChargingPageFactory.
    @Module
    public abstract static class CurrentChargingModule {
        @Binds
        abstract PageFactory pageFactory(CurrentChargingPageFactory factory);
    }

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface CurrentChargingTimings extends ScreenInjector<CurrentChargingTimingsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<CurrentChargingTimingsController> {}
    }

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface CurrentChargingDetails extends ScreenInjector<CurrentChargingDetailsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<CurrentChargingDetailsController> {}
    }

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface CurrentChargingPreferences extends ScreenInjector<CurrentChargingPreferencesController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<CurrentChargingPreferencesController> {}
    }

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface StopCharging extends ScreenInjector<StopChargingController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<StopChargingController> {}
    }

    // Each @IntoMap entry files a factory under its controller's class. Binding the same class
    // twice makes Dagger reject the graph as a duplicate map key. A controller with no entry here
    // or in another module has no factory in the map.
    @Binds
    @IntoMap
    @ClassKey(ScanViewPagerController.class)
    abstract ScreenInjector.Factory<?> scan(Scan.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(ScanCameraController.class)
    abstract ScreenInjector.Factory<?> scanCamera(ScanCamera.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(ScannerFormController.class)
    abstract ScreenInjector.Factory<?> scannerForm(ScannerForm.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(StartChargingController.class)
    abstract ScreenInjector.Factory<?> startCharging(StartCharging.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(CurrentChargingV3Controller.class)
    abstract ScreenInjector.Factory<?> currentCharging(CurrentCharging.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(CurrentChargingTimingsController.class)
    abstract ScreenInjector.Factory<?> currentChargingTimings(CurrentChargingTimings.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(CurrentChargingDetailsController.class)
    abstract ScreenInjector.Factory<?> currentChargingDetails(CurrentChargingDetails.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(CurrentChargingPreferencesController.class)
    abstract ScreenInjector.Factory<?> currentChargingPreferences(CurrentChargingPreferences.Factory factory);

    // The key must be the class the subcomponent injects, here StopChargingController, so that a
    // lookup by that class returns the matching factory.
    @Binds
    @IntoMap
    @ClassKey(StopChargingController.class)
    abstract ScreenInjector.Factory<?> stopCharging(StopCharging.Factory factory);
}
