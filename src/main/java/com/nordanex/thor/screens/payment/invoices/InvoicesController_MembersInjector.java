/*
 * Injects an InvoicesController's dependencies into an instance that already exists, using eight
 * providers given once through create or the constructor. injectMembers calls get on each provider
 * once per controller it injects. Whether two controllers share an object therefore depends on the
 * providers, not on this class. Fields declared in the base controllers are set first through
 * their own injectors, then the five fields declared on InvoicesController. The public static
 * inject methods let other code set one field at a time.
 */
package com.nordanex.thor.screens.payment.invoices;

import android.content.Context;

import com.nordanex.thor.base.BaseBindingController_MembersInjector;
import com.nordanex.thor.base.BaseTranslationController_MembersInjector;
import com.nordanex.thor.data.dusky_private.DuskyPrivateRequester;
import com.nordanex.thor.lifecycle.ScreenLifecycleTask;
import com.nordanex.thor.localisation.LocalisationService;
import com.nordanex.thor.ui.ScreenNavigator;
import com.kokaba.poweradapter.adapter.RecyclerPagedDataSource;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

public final class InvoicesController_MembersInjector implements MembersInjector<InvoicesController> {
  private final Provider<LocalisationService> localisationServiceProvider;

  /**
   * Supplies the whole set of lifecycle tasks in one get call, not one task per call.
   */
  private final Provider<Set<ScreenLifecycleTask>> screenLifecycleTasksProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<InvoicesPresenter> presenterProvider;

  private final Provider<RecyclerPagedDataSource> dataSourceProvider;

  private final Provider<InvoicesViewModel> viewModelProvider;

  private final Provider<DuskyPrivateRequester> duskyPrivateRequesterProvider;

  /**
   * Only stores the providers; no get is called here, so nothing is resolved until injectMembers
   * runs.
   */
  public InvoicesController_MembersInjector(
      Provider<LocalisationService> localisationServiceProvider,
      Provider<Set<ScreenLifecycleTask>> screenLifecycleTasksProvider,
      Provider<Context> contextProvider, Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<InvoicesPresenter> presenterProvider,
      Provider<RecyclerPagedDataSource> dataSourceProvider,
      Provider<InvoicesViewModel> viewModelProvider,
      Provider<DuskyPrivateRequester> duskyPrivateRequesterProvider) {
    this.localisationServiceProvider = localisationServiceProvider;
    this.screenLifecycleTasksProvider = screenLifecycleTasksProvider;
    this.contextProvider = contextProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.presenterProvider = presenterProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.viewModelProvider = viewModelProvider;
    this.duskyPrivateRequesterProvider = duskyPrivateRequesterProvider;
  }

  /**
   * Same result as the constructor, offered as a static factory.
   */
  public static MembersInjector<InvoicesController> create(
      Provider<LocalisationService> localisationServiceProvider,
      Provider<Set<ScreenLifecycleTask>> screenLifecycleTasksProvider,
      Provider<Context> contextProvider, Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<InvoicesPresenter> presenterProvider,
      Provider<RecyclerPagedDataSource> dataSourceProvider,
      Provider<InvoicesViewModel> viewModelProvider,
      Provider<DuskyPrivateRequester> duskyPrivateRequesterProvider) {
    return new InvoicesController_MembersInjector(localisationServiceProvider, screenLifecycleTasksProvider, contextProvider, screenNavigatorProvider, presenterProvider, dataSourceProvider, viewModelProvider, duskyPrivateRequesterProvider);
  }

  @Override
  public void injectMembers(InvoicesController instance) {
    // Superclass fields go through the base classes' injectors, which keeps field access in their
    // own packages; these three run before the controller's own fields are set.
    BaseTranslationController_MembersInjector.injectLocalisationService(instance, localisationServiceProvider.get());
    BaseBindingController_MembersInjector.injectScreenLifecycleTasks(instance, screenLifecycleTasksProvider.get());
    BaseBindingController_MembersInjector.injectContext(instance, contextProvider.get());
    // The remaining five fields are declared on InvoicesController itself, so the static setters
    // below assign them directly.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDataSource(instance, dataSourceProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectDuskyPrivateRequester(instance, duskyPrivateRequesterProvider.get());
  }

  /**
   * A plain assignment with no null check, so passing null leaves the field null.
   */
  public static void injectScreenNavigator(InvoicesController instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectPresenter(InvoicesController instance, InvoicesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDataSource(InvoicesController instance,
      RecyclerPagedDataSource dataSource) {
    instance.dataSource = dataSource;
  }

  public static void injectViewModel(InvoicesController instance, InvoicesViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectDuskyPrivateRequester(InvoicesController instance,
      DuskyPrivateRequester duskyPrivateRequester) {
    instance.duskyPrivateRequester = duskyPrivateRequester;
  }
}
