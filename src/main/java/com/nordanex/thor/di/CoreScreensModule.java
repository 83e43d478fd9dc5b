/*
 * Registers one Dagger subcomponent per start-up, menu and app-wide screen. It puts each
 * subcomponent's factory into a map keyed by the controller class, so injecting a controller means
 * looking up its factory by class. Each subcomponent opens a screen scope with the controller
 * bound as an instance and gets ScreenModule's per-screen objects. Some also get their own
 * Bindings module, which reads the controller's arguments or builds the screen's list data source.
 * The subcomponents list in @Module names each subcomponent whose factory is bound below; Dagger
 * can only supply a subcomponent factory that a module declares there.
 */
package com.nordanex.thor.di;

import com.nordanex.thor.base.renderers.ListNavigationRenderer;
import com.nordanex.thor.lifecycle.ScreenLifecycleTask;
import com.nordanex.thor.screens.about.AboutController;
import com.nordanex.thor.screens.coupon.list.CouponListController;
import com.nordanex.thor.screens.coupon.list.CouponListInitObject;
import com.nordanex.thor.screens.coupon.list.CouponRenderer;
import com.nordanex.thor.screens.init.InitController;
import com.nordanex.thor.screens.language.LanguageController;
import com.nordanex.thor.screens.language.LanguageRenderer;
import com.nordanex.thor.screens.onboarding.OnboardingController;
import com.nordanex.thor.screens.onboarding.OnboardingTipRenderer;
import com.nordanex.thor.screens.onboarding.OnboardingUiManager;
import com.nordanex.thor.screens.settings.selection.SettingsSelectionController;
import com.nordanex.thor.screens.settings.selection.SettingsSelectionPresenter;
import com.nordanex.thor.screens.simple_menu.SimpleMenuController;
import com.nordanex.thor.screens.simple_menu.SwitchUserRenderer;
import com.nordanex.thor.screens.web.WebViewController;
import com.kokaba.poweradapter.adapter.RecyclerDataSource;
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource;

import java.util.Collections;

import javax.inject.Named;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;

/** The start-up, menu and app-wide screens. */
@Module(subcomponents = {
        CoreScreensModule.Init.class,
        CoreScreensModule.Onboarding.class,
        CoreScreensModule.SimpleMenu.class,
        CoreScreensModule.About.class,
        CoreScreensModule.Language.class,
        CoreScreensModule.SettingsSelection.class,
        CoreScreensModule.WebView.class,
        CoreScreensModule.CouponList.class
})
public abstract class CoreScreensModule {

    // A screen with nothing beyond ScreenModule's objects. The controller itself comes in through
    // the factory's @BindsInstance parameter.
    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface Init extends ScreenInjector<InitController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<InitController> {}
    }

    // Puts the factory into the Map<Class<?>, ScreenInjector.Factory<?>> under InitController. A
    // second binding with the same class key fails the build as a duplicate map key.
    @Binds
    @IntoMap
    @ClassKey(InitController.class)
    abstract ScreenInjector.Factory<?> init(Init.Factory factory);

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Onboarding.Bindings.class})
    public interface Onboarding extends ScreenInjector<OnboardingController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<OnboardingController> {}

        @Module
        abstract class Bindings {
            /**
             * Not scoped, so each request reads the flag from the controller's arguments again.
             * This works because the factory binds the controller as an instance.
             */
            @Provides
            static boolean isShownAsOnboarding(OnboardingController controller) {
                return controller.getArgs().getBoolean(OnboardingController.IS_SHOWN_AS_ONBOARDING_KEY);
            }

            /**
             * Scoped to the screen, so every consumer in it shares one list source. Its single
             * renderer draws the items whose render key is OnboardingTip.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource tips(OnboardingTipRenderer renderer) {
                return new RecyclerDataSource(Collections.singletonMap("OnboardingTip", renderer));
            }

            /**
             * Joins the screen's Set<ScreenLifecycleTask> next to ScreenModule's
             * DisposableManager, so whatever runs the set's tasks reaches the UI manager too.
             */
            @Binds
            @IntoSet
            abstract ScreenLifecycleTask uiManager(OnboardingUiManager uiManager);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(OnboardingController.class)
    abstract ScreenInjector.Factory<?> onboarding(Onboarding.Factory factory);

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, SimpleMenu.Bindings.class})
    public interface SimpleMenu extends ScreenInjector<SimpleMenuController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<SimpleMenuController> {}

        @Module
        abstract class Bindings {
            @Provides
            @ScreenScope
            @Named("SwitchUserDataSource")
            static RecyclerDataSource switchUsers(SwitchUserRenderer renderer) {
                return new RecyclerDataSource(Collections.singletonMap("SwitchUserItem", renderer));
            }
        }
    }

    @Binds
    @IntoMap
    @ClassKey(SimpleMenuController.class)
    abstract ScreenInjector.Factory<?> simpleMenu(SimpleMenu.Factory factory);

    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface About extends ScreenInjector<AboutController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<AboutController> {}
    }

    @Binds
    @IntoMap
    @ClassKey(AboutController.class)
    abstract ScreenInjector.Factory<?> about(About.Factory factory);

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Language.Bindings.class})
    public interface Language extends ScreenInjector<LanguageController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<LanguageController> {}

        @Module
        abstract class Bindings {
            /**
             * One shared source per screen, drawing items with the UiCultureRecyclerItem render
             * key.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource languages(LanguageRenderer renderer) {
                return new RecyclerDataSource(Collections.singletonMap("UiCultureRecyclerItem", renderer));
            }
        }
    }

    @Binds
    @IntoMap
    @ClassKey(LanguageController.class)
    abstract ScreenInjector.Factory<?> language(Language.Factory factory);

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, SettingsSelection.Bindings.class})
    public interface SettingsSelection extends ScreenInjector<SettingsSelectionController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<SettingsSelectionController> {}

        @Module
        abstract class Bindings {
            /**
             * One shared source per screen, drawing items with the ListNavigationItem render key.
             */
            @Provides
            @ScreenScope
            static RecyclerDataSource settings(ListNavigationRenderer renderer) {
                return new RecyclerDataSource(Collections.singletonMap("ListNavigationItem", renderer));
            }

            /**
             * Anything in this screen that asks for a ListNavigationListener, such as the
             * renderer, gets the screen's SettingsSelectionPresenter.
             */
            @Binds
            abstract ListNavigationRenderer.ListNavigationListener listener(SettingsSelectionPresenter presenter);
        }
    }

    @Binds
    @IntoMap
    @ClassKey(SettingsSelectionController.class)
    abstract ScreenInjector.Factory<?> settingsSelection(SettingsSelection.Factory factory);

    // WebView here names the subcomponent, not android.webkit.WebView.
    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface WebView extends ScreenInjector<WebViewController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<WebViewController> {}
    }

    @Binds
    @IntoMap
    @ClassKey(WebViewController.class)
    abstract ScreenInjector.Factory<?> webView(WebView.Factory factory);

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, CouponList.Bindings.class})
    public interface CouponList extends ScreenInjector<CouponListController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<CouponListController> {}

        @Module
        abstract class Bindings {
            @Provides
            static CouponListInitObject initObject(CouponListController controller) {
                return controller.getArgs().getParcelable(CouponListController.COUPONS_INIT_OBJECT_KEY);
            }

            /**
             * A paged source, unlike the other screens' plain ones, drawing items with the Coupon
             * render key.
             */
            @Provides
            @ScreenScope
            static RecyclerPagedDataSource coupons(CouponRenderer renderer) {
                return new RecyclerPagedDataSource(Collections.singletonMap("Coupon", renderer));
            }
        }
    }

    @Binds
    @IntoMap
    @ClassKey(CouponListController.class)
    abstract ScreenInjector.Factory<?> couponList(CouponList.Factory factory);
}
