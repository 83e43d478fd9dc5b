/*
 * Declares a Dagger subcomponent for each of the three past-sessions screens. Each one's factory
 * goes into a map keyed by its controller's class, so the injector for a controller can be found
 * from that class. Every subcomponent is screen-scoped and combines ScreenModule with a module of
 * its own. The root gets its page factory, and the list gets its data source and repository. The
 * details screen gets the session id read from its arguments.
 */
package com.nordanex.thor.screens.session;

import com.nordanex.thor.base.pager.PageFactory;
import com.nordanex.thor.base.renderers.EmptyListItemRenderer;
import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.screens.session.details.PastSessionDetailsController;
import com.nordanex.thor.screens.session.details.PastSessionDetailsPresenter;
import com.nordanex.thor.screens.session.list.ListTextSeparatorRenderer;
import com.nordanex.thor.screens.session.list.PastSessionRenderer;
import com.nordanex.thor.screens.session.list.PastSessionsController;
import com.nordanex.thor.screens.session.list.PastSessionsRepository;
import com.nordanex.thor.screens.session.root.PastSessionsPageFactory;
import com.nordanex.thor.screens.session.root.PastSessionsRootController;
import com.nordanex.thor.util.CrudRepository;
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource;
import com.kokaba.poweradapter.item.ItemRenderer;
import com.kokaba.poweradapter.item.RecyclerItem;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Named;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The past sessions screens: the root with its tabs, the sessions list and a session's details. */
@Module(subcomponents = {
        SessionScreensModule.PastSessionsRoot.class,
        SessionScreensModule.PastSessions.class,
        SessionScreensModule.PastSessionDetails.class})
public abstract class SessionScreensModule {

    // The root screen, whose PageFactory is the past-sessions one.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, PastSessionsRoot.PageModule.class})
    public interface PastSessionsRoot extends ScreenInjector<PastSessionsRootController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<PastSessionsRootController> {}

        @Module
        abstract class PageModule {
            /**
             * Any PageFactory request inside this subcomponent gets PastSessionsPageFactory.
             */
            @Binds
            abstract PageFactory pageFactory(PastSessionsPageFactory factory);
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, PastSessions.ListModule.class})
    public interface PastSessions extends ScreenInjector<PastSessionsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<PastSessionsController> {}

        @Module
        abstract class ListModule {
            /**
             * Screen-scoped, so everything injected into one list screen shares one data source.
             */
            @Provides
            @ScreenScope
            static RecyclerPagedDataSource dataSource(PastSessionRenderer sessions, ListTextSeparatorRenderer separators,
                                                      EmptyListItemRenderer empty) {
                // A LinkedHashMap keeps the renderers in the order they are put in, each under a
                // name for its item kind.
                Map<String, ItemRenderer<? extends RecyclerItem>> renderers = new LinkedHashMap<>();
                renderers.put("PastSession", sessions);
                renderers.put("ListTextSeparator", separators);
                renderers.put("EmptyListItem", empty);
                return new RecyclerPagedDataSource(renderers);
            }

            /**
             * Code in this screen that asks for a CrudRepository of RecyclerItem gets the
             * PastSessionsRepository.
             */
            @Binds
            abstract CrudRepository<RecyclerItem> repository(PastSessionsRepository repository);
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, PastSessionDetails.DetailsModule.class})
    public interface PastSessionDetails extends ScreenInjector<PastSessionDetailsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<PastSessionDetailsController> {}

        @Module
        abstract class DetailsModule {
            @Provides
            @Named(PastSessionDetailsPresenter.SESSION_ID)
            static long sessionId(PastSessionDetailsController controller) {
                // Bundle.getLong gives 0 when the key is absent, so a details controller built
                // without an id gets session 0.
                return controller.getArgs().getLong(PastSessionDetailsController.SESSION_ID_KEY);
            }
        }
    }

    // These three bindings register each factory under its controller's class. Adding a screen
    // takes a subcomponent in the module's list above and one more entry like these.
    @Binds
    @IntoMap
    @ClassKey(PastSessionsRootController.class)
    abstract ScreenInjector.Factory<?> pastSessionsRoot(PastSessionsRoot.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(PastSessionsController.class)
    abstract ScreenInjector.Factory<?> pastSessions(PastSessions.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(PastSessionDetailsController.class)
    abstract ScreenInjector.Factory<?> pastSessionDetails(PastSessionDetails.Factory factory);
}
