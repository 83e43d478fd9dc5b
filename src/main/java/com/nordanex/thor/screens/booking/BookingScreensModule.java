/*
 * Registers the three booking screens with dependency injection: a scoped subcomponent for each
 * controller, plus a map entry keyed by controller class from which that screen's injector factory
 * is looked up. Each subcomponent adds the shared ScreenModule and a module of its own. That
 * module reads the screen's argument from the controller's args bundle and, for the two screens
 * with lists, builds a RecyclerDataSource with its renderers. An object marked ScreenScope is made
 * once per subcomponent instance, so every injection within one screen shares it.
 */
package com.nordanex.thor.screens.booking;

import com.nordanex.thor.base.renderers.EmptyListItemRenderer;
import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.model.booking.Booking;
import com.nordanex.thor.screens.booking.create.CreateBookingController;
import com.nordanex.thor.screens.booking.create.CreateBookingData;
import com.nordanex.thor.screens.booking.details.BookingDetailsController;
import com.nordanex.thor.screens.booking.list.BookingRenderer;
import com.nordanex.thor.screens.booking.list.BookingsListController;
import com.nordanex.thor.screens.location.PoiRenderer;
import com.nordanex.thor.ui.ScreenNavigator;
import com.kokaba.poweradapter.adapter.RecyclerDataSource;
import com.kokaba.poweradapter.item.ItemRenderer;
import com.kokaba.poweradapter.item.RecyclerItem;

import java.util.LinkedHashMap;
import java.util.Map;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The booking screens: booking a connector (or editing a booking), my bookings, a booking. */
@Module(subcomponents = {
        BookingScreensModule.CreateBooking.class,
        BookingScreensModule.BookingsList.class,
        BookingScreensModule.BookingDetails.class})
public abstract class BookingScreensModule {

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, CreateBooking.DataModule.class})
    public interface CreateBooking extends ScreenInjector<CreateBookingController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<CreateBookingController> {}

        @Module
        abstract class DataModule {
            @Provides
            static CreateBookingData data(CreateBookingController controller) {
                // The controller's args must hold the data under BOOKING_DATA_KEY. This provider
                // is unscoped, so the bundle is read again on each injection.
                return controller.getArgs().getParcelable(CreateBookingController.BOOKING_DATA_KEY);
            }
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, BookingsList.ListModule.class})
    public interface BookingsList extends ScreenInjector<BookingsListController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<BookingsListController> {}

        @Module
        abstract class ListModule {
            /**
             * Scoped, so every injection within one bookings screen gets the same data source.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(BookingRenderer bookings, EmptyListItemRenderer empty) {
                // Keys name the item types the data source renders. The linked map keeps insertion
                // order, Booking before EmptyListItem, the row shown when there are no bookings.
                Map<String, ItemRenderer<? extends RecyclerItem>> renderers = new LinkedHashMap<>();
                renderers.put("Booking", bookings);
                renderers.put("EmptyListItem", empty);
                return new RecyclerDataSource(renderers);
            }
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, BookingDetails.DetailsModule.class})
    public interface BookingDetails extends ScreenInjector<BookingDetailsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<BookingDetailsController> {}

        @Module
        abstract class DetailsModule {
            @Provides
            static Booking booking(BookingDetailsController controller) {
                // The booking to show, read from the args under BOOKING_KEY each time it is
                // injected.
                return controller.getArgs().getParcelable(BookingDetailsController.BOOKING_KEY);
            }

            @Provides
            @ScreenScope
            static RecyclerDataSource pois(PoiRenderer poi) {
                Map<String, ItemRenderer<? extends RecyclerItem>> renderers = new LinkedHashMap<>();
                renderers.put("Poi", poi);
                return new RecyclerDataSource(renderers);
            }

            @Provides
            static PoiRenderer.PoiListener poiListener(ScreenNavigator screenNavigator) {
                // A tap on a point of interest opens its details screen through the navigator.
                return screenNavigator::goToPoiDetails;
            }
        }
    }

    // Each binding puts a subcomponent factory into the map under its controller's class, so the
    // right factory can be found from the controller being injected.
    @Binds
    @IntoMap
    @ClassKey(CreateBookingController.class)
    abstract ScreenInjector.Factory<?> createBooking(CreateBooking.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(BookingsListController.class)
    abstract ScreenInjector.Factory<?> bookingsList(BookingsList.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(BookingDetailsController.class)
    abstract ScreenInjector.Factory<?> bookingDetails(BookingDetails.Factory factory);
}
