/*
 * Gives every screen subcomponent a lifecycle task set and a screen-scoped DisposableManager that
 * belongs to that set, plus a helper for building renderer maps.
 */
package com.nordanex.thor.di;

import com.nordanex.thor.lifecycle.DisposableManager;
import com.nordanex.thor.lifecycle.ScreenLifecycleTask;

import com.kokaba.poweradapter.item.ItemRenderer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;
import dagger.multibindings.Multibinds;

/** What every screen's subcomponent has. */
@Module
public abstract class ScreenModule {
    /**
     * Declares the set. With the binding below, every screen's set holds at least its
     * DisposableManager.
     */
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

    /** A list's renderers by the render key of the items they draw. */
    public static Map<String, ItemRenderer<?>> renderers(Object... keysAndRenderers) {
        Map<String, ItemRenderer<?>> renderers = new LinkedHashMap<>();
        // Expects alternating keys and renderers. An odd count throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException. A repeated
        // key keeps its first position but takes the last renderer.
        for (int i = 0; i < keysAndRenderers.length; i += 2) {
            renderers.put((String) keysAndRenderers[i], (ItemRenderer<?>) keysAndRenderers[i + 1]);
        }
        return renderers;
    }
}
