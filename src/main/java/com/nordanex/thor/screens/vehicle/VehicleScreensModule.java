/*
 * Wires the two vehicle screens into dependency injection. Each screen gets a screen-scoped
 * subcomponent, and its factory is bound into a map keyed by the controller class, so a screen's
 * injector factory is found from its controller's class. The brands subcomponent supplies the
 * list's data source. The edit subcomponent reads the user vehicle id and the vehicle model id out
 * of the controller's arguments for the presenter.
 */
package com.nordanex.thor.screens.vehicle;

import com.kokaba.poweradapter.adapter.RecyclerDataSource;
import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.screens.vehicle.brands.VehicleBrandRenderer;
import com.nordanex.thor.screens.vehicle.brands.VehicleBrandsController;
import com.nordanex.thor.screens.vehicle.edit.VehicleEditController;

import java.util.Collections;

import javax.inject.Named;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The vehicle screens: choosing a brand's model, and the vehicle itself. */
@Module(subcomponents = {VehicleScreensModule.VehicleBrands.class, VehicleScreensModule.VehicleEdit.class})
public abstract class VehicleScreensModule {

    // ScreenScope here means one instance per brands subcomponent, so the data source below is
    // shared within one brands screen and not beyond it.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, VehicleBrands.BrandsModule.class})
    public interface VehicleBrands extends ScreenInjector<VehicleBrandsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<VehicleBrandsController> {}

        @Module
        abstract class BrandsModule {
            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(VehicleBrandRenderer renderer) {
                // The map has one entry, so the list knows a single renderer, under the key
                // VehicleBrand.
                return new RecyclerDataSource(Collections.singletonMap("VehicleBrand", renderer));
            }
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, VehicleEdit.EditModule.class})
    public interface VehicleEdit extends ScreenInjector<VehicleEditController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<VehicleEditController> {}

        @Module
        abstract class EditModule {
            @Provides
            @Named(VehicleEditController.USER_VEHICLE_ID_KEY)
            static long userVehicleId(VehicleEditController controller) {
                // Bundle.getLong gives 0 when the key is absent. The presenter only reads -1 as no
                // vehicle, so both keys have to be in the controller's arguments.
                return controller.getArgs().getLong(VehicleEditController.USER_VEHICLE_ID_KEY);
            }

            @Provides
            @Named(VehicleEditController.VEHICLE_MODEL_ID_KEY)
            static long vehicleModelId(VehicleEditController controller) {
                return controller.getArgs().getLong(VehicleEditController.VEHICLE_MODEL_ID_KEY);
            }
        }
    }

    // Together with vehicleEdit, this adds the two entries of this module to the map of screen
    // injector factories, keyed by controller class.
    @Binds
    @IntoMap
    @ClassKey(VehicleBrandsController.class)
    abstract ScreenInjector.Factory<?> vehicleBrands(VehicleBrands.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(VehicleEditController.class)
    abstract ScreenInjector.Factory<?> vehicleEdit(VehicleEdit.Factory factory);
}
