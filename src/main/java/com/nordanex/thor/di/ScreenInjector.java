package com.nordanex.thor.di;

import dagger.BindsInstance;

/** Injects one kind of screen; each screen's subcomponent extends it. */
public interface ScreenInjector<T> {
    void inject(T screen);

    interface Factory<T> {
        ScreenInjector<T> create(@BindsInstance T screen);
    }
}
