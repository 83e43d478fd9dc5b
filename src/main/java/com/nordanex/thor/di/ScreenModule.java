package com.nordanex.thor.di;

import com.nordanex.thor.lifecycle.DisposableManager;
import com.nordanex.thor.lifecycle.ScreenLifecycleTask;

import java.util.Set;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;
import dagger.multibindings.Multibinds;

/** What every screen's subcomponent has. */
@Module
public abstract class ScreenModule {
    @Multibinds
    abstract Set<ScreenLifecycleTask> screenLifecycleTasks();

    @Provides
    @ScreenScope
    @ForScreen
    static DisposableManager disposableManager() {
        return new DisposableManager();
    }

    @Binds
    @IntoSet
    abstract ScreenLifecycleTask disposableManagerTask(@ForScreen DisposableManager disposableManager);
}
