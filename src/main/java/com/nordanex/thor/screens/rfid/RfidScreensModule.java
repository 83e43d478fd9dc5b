/*
 * Declares a Dagger subcomponent for each RFID controller and registers each subcomponent's
 * factory in a map keyed by the controller class, so the right factory can be looked up for the
 * controller being shown. All three use ScreenModule and screen scope; the list screen adds a data
 * source and a UI lifecycle task, and the edit screen takes its card from the controller's
 * arguments.
 */
package com.nordanex.thor.screens.rfid;

import com.kokaba.poweradapter.adapter.RecyclerDataSource;
import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.lifecycle.ScreenLifecycleTask;
import com.nordanex.thor.model.rfid.RFID;
import com.nordanex.thor.screens.rfid.activate.RFIDActivateController;
import com.nordanex.thor.screens.rfid.edit.RFIDEditController;

import java.util.Collections;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;

/** The RFID card screens: my cards, a card, activating a card. */
@Module(subcomponents = {RfidScreensModule.Rfid.class, RfidScreensModule.RfidEdit.class, RfidScreensModule.RfidActivate.class})
public abstract class RfidScreensModule {

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Rfid.RfidModule.class})
    public interface Rfid extends ScreenInjector<RFIDController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<RFIDController> {}

        @Module
        abstract class RfidModule {
            /**
             * Screen-scoped, so every injection within one list screen gets the same data source
             * that RFIDPresenter fills; its single renderer is RFIDRenderer under the key "RFID".
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(RFIDRenderer renderer) {
                return new RecyclerDataSource(Collections.singletonMap("RFID", renderer));
            }

            /**
             * Adds RFIDUiManager to the screen's set of lifecycle tasks.
             */
            @Binds
            @IntoSet
            abstract ScreenLifecycleTask uiManager(RFIDUiManager manager);
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, RfidEdit.RfidEditModule.class})
    public interface RfidEdit extends ScreenInjector<RFIDEditController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<RFIDEditController> {}

        @Module
        abstract class RfidEditModule {
            /**
             * Reads the card passed in the controller's arguments under RFID_EDIT_DATA_OBJ_KEY; it
             * is unscoped, so each injection reads it again.
             */
            @Provides
            static RFID rfid(RFIDEditController controller) {
                return controller.getArgs().getParcelable(RFIDEditController.RFID_EDIT_DATA_OBJ_KEY);
            }
        }
    }

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface RfidActivate extends ScreenInjector<RFIDActivateController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<RFIDActivateController> {}
    }

    // The ClassKey must be the controller class that this subcomponent injects, or a lookup by
    // controller would return the wrong factory.
    @Binds
    @IntoMap
    @ClassKey(RFIDController.class)
    abstract ScreenInjector.Factory<?> rfid(Rfid.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(RFIDEditController.class)
    abstract ScreenInjector.Factory<?> rfidEdit(RfidEdit.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(RFIDActivateController.class)
    abstract ScreenInjector.Factory<?> rfidActivate(RfidActivate.Factory factory);
}
