package com.nordanex.thor.di;

import com.nordanex.thor.screens.init.InitController;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The start-up, menu and app-wide screens. */
@Module(subcomponents = {CoreScreensModule.Init.class})
public abstract class CoreScreensModule {

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface Init extends ScreenInjector<InitController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<InitController> {}
    }

    @Binds
    @IntoMap
    @ClassKey(InitController.class)
    abstract ScreenInjector.Factory<?> init(Init.Factory factory);
}
