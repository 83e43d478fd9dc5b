/*
 * Builds the support screens' dependency graphs as four screen-scoped Dagger subcomponents: the
 * support root, its tickets page, a ticket's conversation and the new-ticket form. Each
 * subcomponent joins the shared ScreenModule with its own Bindings, which read the screen's input
 * from the controller's argument bundle. Each subcomponent's factory is also added to a multibound
 * map keyed by its controller class, so a controller's injector is found from the controller's
 * type. The tickets subcomponent also builds the list's data source from three row renderers and
 * binds the ticket repository as the list's CRUD repository.
 */
package com.nordanex.thor.screens.support;

import com.nordanex.thor.base.pager.PageFactory;
import com.nordanex.thor.base.renderers.EmptyListItemRenderer;
import com.nordanex.thor.data.support.TicketRepository;
import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.model.bodies.support.NavigateToAddTicketBody;
import com.nordanex.thor.screens.session.list.ListTextSeparatorRenderer;
import com.nordanex.thor.screens.support.root.SupportPageFactory;
import com.nordanex.thor.screens.support.root.SupportRootController;
import com.nordanex.thor.screens.support.root.SupportRootInitObj;
import com.nordanex.thor.screens.support.tickets.TicketRenderer;
import com.nordanex.thor.screens.support.tickets.TicketsController;
import com.nordanex.thor.screens.support.tickets.add.AddTicketController;
import com.nordanex.thor.screens.support.tickets.details.TicketDetailsController;
import com.nordanex.thor.util.CrudRepository;
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource;
import com.kokaba.poweradapter.item.ItemRenderer;
import com.kokaba.poweradapter.item.RecyclerItem;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The support screens: the support root with its tickets page, a ticket's conversation, a new ticket. */
@Module(subcomponents = {
        SupportScreensModule.SupportRoot.class,
        SupportScreensModule.Tickets.class,
        SupportScreensModule.TicketDetails.class,
        SupportScreensModule.AddTicket.class
})
public abstract class SupportScreensModule {

    // One graph per support root controller; ScreenScope bindings inside it live as long as that
    // screen's component.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, SupportRoot.Bindings.class})
    public interface SupportRoot extends ScreenInjector<SupportRootController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<SupportRootController> {}

        @Module
        abstract class Bindings {
            @Provides
            static SupportRootInitObj initObj(SupportRootController controller) {
                // The controller has to be created with its init object under
                // SUPPORT_INIT_OBJ_KEY: getParcelable returns null for a missing key, and Dagger
                // throws when a provider not marked @Nullable returns null.
                return controller.getArgs().getParcelable(SupportRootController.SUPPORT_INIT_OBJ_KEY);
            }

            /**
             * Gives the root screen its pages from SupportPageFactory wherever its graph asks for
             * a PageFactory.
             */
            @Binds
            abstract PageFactory pageFactory(SupportPageFactory factory);
        }
    }

    // Adds this factory to the map under SupportRootController's class; the three entries below
    // follow the same pattern, and a second entry with the same class key fails the Dagger build.
    @Binds
    @IntoMap
    @ClassKey(SupportRootController.class)
    abstract ScreenInjector.Factory<?> supportRoot(SupportRoot.Factory factory);

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Tickets.Bindings.class})
    public interface Tickets extends ScreenInjector<TicketsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<TicketsController> {}

        @Module
        abstract class Bindings {
            /**
             * Screen-scoped, so everything in one tickets graph that injects the data source
             * shares one instance.
             */
            @Provides
            @ScreenScope
            static RecyclerPagedDataSource tickets(TicketRenderer tickets, ListTextSeparatorRenderer separators,
                                                   EmptyListItemRenderer empty) {
                // Renderers are registered under plain string keys; the map is a HashMap, so
                // putting the same key twice keeps only the later renderer.
                Map<String, ItemRenderer<? extends RecyclerItem>> renderers = new HashMap<>();
                renderers.put("Ticket", tickets);
                renderers.put("ListTextSeparator", separators);
                renderers.put("EmptyListItem", empty);
                return new RecyclerPagedDataSource(renderers);
            }

            /**
             * Anything in the tickets graph that asks for a CrudRepository of RecyclerItem gets
             * the TicketRepository.
             */
            @Binds
            abstract CrudRepository<RecyclerItem> ticketRepository(TicketRepository repository);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TicketsController.class)
    abstract ScreenInjector.Factory<?> tickets(Tickets.Factory factory);

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, TicketDetails.Bindings.class})
    public interface TicketDetails extends ScreenInjector<TicketDetailsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<TicketDetailsController> {}

        @Module
        abstract class Bindings {
            /**
             * Qualified by name so this long is not mixed up with any other long the graph
             * provides.
             */
            @Provides
            @Named("ticketId")
            static long ticketId(TicketDetailsController controller) {
                // Bundle.getLong returns 0 for a missing key, so a controller made without
                // newInstance loads ticket id 0.
                return controller.getArgs().getLong(TicketDetailsController.TICKET_ID_KEY);
            }
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TicketDetailsController.class)
    abstract ScreenInjector.Factory<?> ticketDetails(TicketDetails.Factory factory);

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, AddTicket.Bindings.class})
    public interface AddTicket extends ScreenInjector<AddTicketController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<AddTicketController> {}

        @Module
        abstract class Bindings {
            @Provides
            static NavigateToAddTicketBody initialTicketBody(AddTicketController controller) {
                // The controller's args must hold a body under ADD_TICKET_DATA_KEY; a missing one
                // comes back null, which Dagger rejects for this non-nullable provision.
                return controller.getArgs().getParcelable(AddTicketController.ADD_TICKET_DATA_KEY);
            }
        }
    }

    // Lets the add-ticket controller find its injector by its class.
    @Binds
    @IntoMap
    @ClassKey(AddTicketController.class)
    abstract ScreenInjector.Factory<?> addTicket(AddTicket.Factory factory);
}
