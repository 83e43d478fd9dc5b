/*
 * Wires each finding screen into dependency injection. Every screen gets a screen-scoped
 * subcomponent built from the shared ScreenModule plus its own nested module. The subcomponent
 * factories go into a map keyed by controller class, so a controller's injector is found from its
 * class. The nested modules read arguments from the controller's bundle, build list data sources
 * from renderers paired with render keys, and bind presenters to the listener interfaces that
 * renderers call. They also add UI managers to the screen's set of ScreenLifecycleTask.
 */
package com.nordanex.thor.screens.home;

import com.kokaba.poweradapter.adapter.RecyclerDataSource;
import com.nordanex.thor.base.pager.PageFactory;
import com.nordanex.thor.base.renderers.EmptyListItemRenderer;
import com.nordanex.thor.base.renderers.ListNavigationRenderer;
import com.nordanex.thor.base.renderers.LoginListItemListener;
import com.nordanex.thor.base.renderers.LoginListItemRenderer;
import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.lifecycle.ScreenLifecycleTask;
import com.nordanex.thor.model.Poi;
import com.nordanex.thor.model.vehicles.LocationChargerProperties;
import com.nordanex.thor.screens.filters.ConnectorTypeRenderer;
import com.nordanex.thor.screens.filters.FiltersController;
import com.nordanex.thor.screens.filters.FiltersPresenter;
import com.nordanex.thor.screens.filters.FiltersUiManager;
import com.nordanex.thor.screens.filters.VehicleCompatibleConnectorsClickedListener;
import com.nordanex.thor.screens.filters.VehicleCompatibleConnectorsSwitchRenderer;
import com.nordanex.thor.screens.home.locations_list.LocationRecyclerItemRenderer;
import com.nordanex.thor.screens.home.locations_list.LocationsListController;
import com.nordanex.thor.screens.home.locations_list.LocationsListPresenter;
import com.nordanex.thor.screens.home.map.LocationRowRenderer;
import com.nordanex.thor.screens.home.map.MapController;
import com.nordanex.thor.screens.home.map.MapPresenter;
import com.nordanex.thor.screens.location.ConnectorRenderer;
import com.nordanex.thor.screens.location.LocationController;
import com.nordanex.thor.screens.location.LocationDetailsBottomUiManager;
import com.nordanex.thor.screens.location.LocationDetailsHeaderRenderer;
import com.nordanex.thor.screens.location.LocationHeaderRendererBottomSheetSource;
import com.nordanex.thor.screens.location.LocationHeaderRendererListener;
import com.nordanex.thor.screens.location.LocationPresenter;
import com.nordanex.thor.screens.location.LocationUiManager;
import com.nordanex.thor.screens.location.PoiRenderer;
import com.nordanex.thor.screens.location.RecyclerImageRenderer;
import com.nordanex.thor.screens.poi_details.PoiDetailsController;
import com.nordanex.thor.screens.pricing.ConnectorTariffRenderer;
import com.nordanex.thor.screens.pricing.PricingController;
import com.nordanex.thor.screens.pricing.TariffBreakdownRequirements;
import com.nordanex.thor.screens.search.SearchController;
import com.nordanex.thor.screens.search.SearchPresenter;
import com.nordanex.thor.screens.search.SearchUiManager;
import com.nordanex.thor.ui.banners.BannerUiManager;

import javax.inject.Named;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;

/** The screens of finding charge points: home with its map and lists, search, filters, a location, its points of interest and pricing. */
@Module(subcomponents = {
        FindingScreensModule.Home.class, FindingScreensModule.MapPage.class, FindingScreensModule.LocationsList.class,
        FindingScreensModule.Search.class, FindingScreensModule.Filters.class, FindingScreensModule.Location.class,
        FindingScreensModule.PoiDetails.class, FindingScreensModule.Pricing.class})
public abstract class FindingScreensModule {

    // Home has no list source of its own. Its module supplies the page factory and two lifecycle
    // tasks.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Home.HomeModule.class})
    public interface Home extends ScreenInjector<HomeController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<HomeController> {}

        @Module
        abstract class HomeModule {
            /**
             * Not scoped, so each injection gets a new HomePageFactory that holds the controller.
             */
            @Provides
            static PageFactory pageFactory(HomeController controller) {
                return new HomePageFactory(controller);
            }

            /**
             * IntoSet adds the manager to the screen's set of lifecycle tasks, and HomeUiManager
             * and BannerUiManager both join that one set.
             */
            @Binds
            @IntoSet
            abstract ScreenLifecycleTask homeUiManager(HomeUiManager manager);

            @Binds
            @IntoSet
            abstract ScreenLifecycleTask bannerUiManager(BannerUiManager manager);
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, MapPage.MapModule.class})
    public interface MapPage extends ScreenInjector<MapController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<MapController> {}

        @Module
        abstract class MapModule {
            /**
             * The map screen needs two data sources of the same type, so the names tell them apart
             * at each injection point. The scope gives every injection point on one screen the
             * same instance.
             */
            @Provides
            @ScreenScope
            @Named("MapLocationSource")
            static RecyclerDataSource mapLocationSource(LocationRowRenderer renderer) {
                // Location rows for the map, drawn by LocationRowRenderer under the key Location.
                return new RecyclerDataSource(ScreenModule.renderers("Location", renderer));
            }

            @Provides
            @ScreenScope
            @Named("MapTypeSource")
            static RecyclerDataSource mapTypeSource(ListNavigationRenderer renderer) {
                // Holds ListNavigationItem rows, whose taps reach MapPresenter through the
                // listener bound below.
                return new RecyclerDataSource(ScreenModule.renderers("ListNavigationItem", renderer));
            }

            /**
             * MapPresenter answers both renderer listeners on the map, so location taps and
             * navigation taps reach the same class.
             */
            @Binds
            abstract LocationRowRenderer.LocationSelectedListener locationSelectedListener(MapPresenter presenter);

            @Binds
            abstract ListNavigationRenderer.ListNavigationListener mapTypeListener(MapPresenter presenter);
        }
    }

    // The locations list has a single data source, and its presenter answers two listener
    // interfaces.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, LocationsList.LocationsListModule.class})
    public interface LocationsList extends ScreenInjector<LocationsListController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<LocationsListController> {}

        @Module
        abstract class LocationsListModule {
            /**
             * Reads the favourites flag from the controller's arguments on each injection;
             * Bundle.getBoolean gives false when the key is missing.
             */
            @Provides
            @Named("favourites")
            static boolean favourites(LocationsListController controller) {
                return controller.getArgs().getBoolean(LocationsListController.FAVOURITES_KEY);
            }

            /**
             * One source serves the location rows, the empty-list row and the login row, each
             * under its own key.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(LocationRecyclerItemRenderer location, EmptyListItemRenderer empty,
                                                 LoginListItemRenderer login) {
                return new RecyclerDataSource(ScreenModule.renderers("LocationRecyclerItem", location, "EmptyListItem", empty, "LoginListItem", login));
            }

            @Binds
            abstract LocationRecyclerItemRenderer.LocationRecyclerItemRendererListener locationListener(LocationsListPresenter presenter);

            /**
             * LocationsListPresenter also takes the login row's clicks.
             */
            @Binds
            abstract LoginListItemListener loginListener(LocationsListPresenter presenter);
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Search.SearchModule.class})
    public interface Search extends ScreenInjector<SearchController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<SearchController> {}

        @Module
        abstract class SearchModule {
            /**
             * Search reuses LocationRowRenderer, so a picked result reaches SearchPresenter
             * through the same listener type the map binds to MapPresenter.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(LocationRowRenderer location, EmptyListItemRenderer empty) {
                return new RecyclerDataSource(ScreenModule.renderers("Location", location, "EmptyListItem", empty));
            }

            @Binds
            abstract LocationRowRenderer.LocationSelectedListener locationSelectedListener(SearchPresenter presenter);

            /**
             * SearchUiManager joins this screen's set of lifecycle tasks.
             */
            @Binds
            @IntoSet
            abstract ScreenLifecycleTask searchUiManager(SearchUiManager manager);
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Filters.FiltersModule.class})
    public interface Filters extends ScreenInjector<FiltersController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<FiltersController> {}

        @Module
        abstract class FiltersModule {
            /**
             * FiltersPresenter.rows fills this source with both kinds of row.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(ConnectorTypeRenderer renderer, VehicleCompatibleConnectorsSwitchRenderer vehicle) {
                // Each key is the one its row reports: VehicleCompatibleConnectorsSwitch.renderKey
                // returns the same string used here.
                return new RecyclerDataSource(ScreenModule.renderers("ConnectorTypeRecyclerItem", renderer, "VehicleCompatibleConnectorsSwitch", vehicle));
            }

            /**
             * Lets the vehicle switch renderer reach FiltersPresenter.onSelectCompatibleClicked.
             */
            @Binds
            abstract VehicleCompatibleConnectorsClickedListener vehicleListener(FiltersPresenter presenter);

            @Binds
            @IntoSet
            abstract ScreenLifecycleTask filtersUiManager(FiltersUiManager manager);
        }
    }

    // The location screen supplies one argument, three named sources, four interface bindings and
    // two lifecycle tasks.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Location.LocationModule.class})
    public interface Location extends ScreenInjector<LocationController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<LocationController> {}

        @Module
        abstract class LocationModule {
            /**
             * Read from the controller's arguments on each injection. getParcelable gives null for
             * a missing key, and Dagger rejects null from a provider not marked nullable, so the
             * screen must be opened with this key set.
             */
            @Provides
            static LocationChargerProperties properties(LocationController controller) {
                return controller.getArgs().getParcelable(LocationController.LOCATION_CHARGER_PROPERTIES_KEY);
            }

            /**
             * The three named sources on the location screen hold connectors, the header with
             * points of interest, and images.
             */
            @Provides
            @ScreenScope
            @Named("ConnectorsDataSource")
            static RecyclerDataSource connectors(ConnectorRenderer renderer) {
                return new RecyclerDataSource(ScreenModule.renderers("ConnectorRecyclerItem", renderer));
            }

            @Provides
            @ScreenScope
            @Named("LocationDetailsDataSource")
            static RecyclerDataSource details(LocationDetailsHeaderRenderer header, PoiRenderer poi) {
                // The header and the point-of-interest rows share one list.
                return new RecyclerDataSource(ScreenModule.renderers("LocationDetailsHeader", header, "Poi", poi));
            }

            @Provides
            @ScreenScope
            @Named("LocationImagesDataSource")
            static RecyclerDataSource images(RecyclerImageRenderer renderer) {
                return new RecyclerDataSource(ScreenModule.renderers("RecyclerImage", renderer));
            }

            @Binds
            abstract LocationHeaderRendererListener headerListener(LocationPresenter presenter);

            /**
             * LocationDetailsBottomUiManager is bound here as the header's bottom sheet source,
             * and below as a lifecycle task.
             */
            @Binds
            abstract LocationHeaderRendererBottomSheetSource bottomSheetSource(LocationDetailsBottomUiManager manager);

            /**
             * LocationPresenter takes the header, connector and point-of-interest events.
             */
            @Binds
            abstract ConnectorRenderer.ConnectorListener connectorListener(LocationPresenter presenter);

            @Binds
            abstract PoiRenderer.PoiListener poiListener(LocationPresenter presenter);

            @Binds
            @IntoSet
            abstract ScreenLifecycleTask locationUiManager(LocationUiManager manager);

            @Binds
            @IntoSet
            abstract ScreenLifecycleTask bottomUiManager(LocationDetailsBottomUiManager manager);
        }
    }

    // The point-of-interest details screen only supplies its Poi argument.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, PoiDetails.PoiDetailsModule.class})
    public interface PoiDetails extends ScreenInjector<PoiDetailsController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<PoiDetailsController> {}

        @Module
        abstract class PoiDetailsModule {
            @Provides
            static Poi poi(PoiDetailsController controller) {
                // As with the location properties, the Poi argument must be present, or injection
                // fails on the null.
                return controller.getArgs().getParcelable(PoiDetailsController.POI_KEY);
            }
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Pricing.PricingModule.class})
    public interface Pricing extends ScreenInjector<PricingController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<PricingController> {}

        @Module
        abstract class PricingModule {
            @Provides
            static TariffBreakdownRequirements requirements(PricingController controller) {
                // The pricing screen's tariff requirements come from its arguments under the same
                // rule.
                return controller.getArgs().getParcelable(PricingController.TARIFF_BREAKDOWN_REQUIREMENTS_KEY);
            }

            @Provides
            @ScreenScope
            static RecyclerDataSource dataSource(ConnectorTariffRenderer renderer) {
                return new RecyclerDataSource(ScreenModule.renderers("Tariff", renderer));
            }
        }
    }

    // Each controller class keys one factory in the map. A second binding with the same key is a
    // Dagger build error, so a new screen needs a new class key.
    @Binds
    @IntoMap
    @ClassKey(HomeController.class)
    abstract ScreenInjector.Factory<?> home(Home.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(MapController.class)
    abstract ScreenInjector.Factory<?> map(MapPage.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(LocationsListController.class)
    abstract ScreenInjector.Factory<?> locationsList(LocationsList.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(SearchController.class)
    abstract ScreenInjector.Factory<?> search(Search.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(FiltersController.class)
    abstract ScreenInjector.Factory<?> filters(Filters.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(LocationController.class)
    abstract ScreenInjector.Factory<?> location(Location.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(PoiDetailsController.class)
    abstract ScreenInjector.Factory<?> poiDetails(PoiDetails.Factory factory);

    // With this entry, each of the eight subcomponents listed in the module annotation has its
    // factory in the map.
    @Binds
    @IntoMap
    @ClassKey(PricingController.class)
    abstract ScreenInjector.Factory<?> pricing(Pricing.Factory factory);
}
