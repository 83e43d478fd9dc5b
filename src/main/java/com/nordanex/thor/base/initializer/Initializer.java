/*
 * Coordinates app startup: initialize runs a login restore, a load of translations from assets
 * into the database when the stored version code differs from the built one, a translations
 * request and an optional filters reset. These run one after another on the IO scheduler, and
 * their boolean results are combined into one. The outcome is pushed into a BehaviorRelay that
 * other code observes through initializationObservable. A true result stores the current version
 * code, so a later launch compares against it.
 */
package com.nordanex.thor.base.initializer;

import com.nordanex.thor.BuildConfig;
import com.nordanex.thor.data.auth.AuthRepository;
import com.nordanex.thor.database.AppDatabase;
import com.nordanex.thor.database.filters.FiltersService;
import com.nordanex.thor.database.prefs.BootstrapPreferences;
import com.nordanex.thor.localisation.LocalisationFromAssetsLoader;
import com.nordanex.thor.localisation.LocalisationService;
import com.nordanex.thor.localisation.TranslationsSyncService;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class Initializer {
    private BootstrapPreferences bootstrapPreferences;
    private LocalisationFromAssetsLoader localisationFromAssetsLoader;
    private LocalisationService localisationService;
    private FiltersService filtersService;
    private AuthRepository authRepository;
    private AppDatabase appDatabase;
    private TranslationsSyncService translationsSyncService;

    /**
     * Starts with no value; as a BehaviorRelay it hands its latest value to each new subscriber,
     * so observers that arrive late still learn the outcome.
     */
    private BehaviorRelay<Boolean> initializationRelay = BehaviorRelay.create();

    /**
     * previousVersion is read once at construction, so it keeps the old value for this instance
     * even after a successful run stores the new code.
     */
    private int previousVersion;
    private int currentVersion;

    @Inject
    public Initializer(BootstrapPreferences bootstrapPreferences, LocalisationFromAssetsLoader localisationFromAssetsLoader,
                       LocalisationService localisationService, AuthRepository authRepository,
                       FiltersService filtersService, TranslationsSyncService translationsSyncService,
                       AppDatabase appDatabase) {
        this.bootstrapPreferences = bootstrapPreferences;
        this.localisationFromAssetsLoader = localisationFromAssetsLoader;
        this.localisationService = localisationService;
        this.filtersService = filtersService;
        this.authRepository = authRepository;
        this.appDatabase = appDatabase;
        this.translationsSyncService = translationsSyncService;

        this.currentVersion = getCurrentVersionFromManifest();
        this.previousVersion = bootstrapPreferences.getInitializedVersionCode();
    }

    public Observable<Boolean> initializationObservable() {
        return initializationRelay;
    }

    /**
     * For example, a stored 322 against a built 323 gives true and adds the asset translation
     * load.
     */
    private boolean wasUpdated() {
        return previousVersion != currentVersion;
    }

    /**
     * A stored code of -1 is treated as never initialized, which forces a filters reset.
     */
    public boolean isFirstRun() {
        return previousVersion == -1;
    }

    /* Runs the startup steps and publishes the combined result to initializationRelay.
     * */
    public Single<Boolean> initialize() {
        // Only a stored true stops the run; a false or absent value lets a caller retry the whole
        // sequence.
        if (initializationRelay.hasValue() && initializationRelay.getValue()) {
            Timber.e("Tried to call init on initialized application!");
            return Single.just(true);
        }

        // Skipped steps default to true, so they cannot make the combined result false.
        Single<Boolean> dbInitSingle = Single.just(true);
        Single<Boolean> filtersInit = Single.just(true);
        Single<Boolean> translationsRequest = localisationService.initTranslations();
        // blockingFirst waits on the calling thread for the first value, at call time rather than
        // when the returned Single is subscribed.
        if (isFirstRun() || filtersService.shouldResetFilters().blockingFirst()) {
            filtersInit = filtersService.reset();
        }

        if (wasUpdated()) {
            // Errors from the asset load are logged and turned into false, so they lower the
            // result but never start the database-cleanup fallback.
            dbInitSingle = initTranslationsInDb()
                .doOnError(Timber::e)
                .onErrorResumeNext(Single.just(false));
        }

        // Steps run one after another in this order, with login restored first. An error in any
        // step is logged and published as false, and the fallback below runs instead.
        Single<Boolean> localInitialization = Single.concat(restoreLogin(), dbInitSingle, translationsRequest, filtersInit)
            .collect(ArrayList::new, ArrayList::add)
            .map(results -> !results.contains(false))
            .doOnError(err -> {
                Timber.e(err);
                // The relay holds false here even if the fallback later publishes true.
                initializationRelay.accept(false);
            })
            .doOnSuccess(res -> {
                // For example, results [true, true, false, true] publish false and leave the
                // stored version code unchanged, so the next launch repeats the update steps.
                initializationRelay.accept(res);

                if (res) bootstrapPreferences.updateInitializedVersionCode(currentVersion);
            });

        // Fallback: clears the database instead of restoring the login, then reruns the other steps
        Single<Boolean> dbCleanup = Single.concat(cleanDatabase(), dbInitSingle, translationsRequest, filtersInit)
            .collect(ArrayList::new, ArrayList::add)
            .map(results -> !results.contains(false))
            .doOnError(err -> {
                Timber.e(err);
                initializationRelay.accept(false);
            })
            .doOnSuccess(res -> {
                initializationRelay.accept(res);

                if (res) bootstrapPreferences.updateInitializedVersionCode(currentVersion);
            });

        // An error in the fallback too becomes a false result.
        return localInitialization
            .onErrorResumeNext(dbCleanup)
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io());
    }

    private Single<Boolean> cleanDatabase() {
        // clearAllTables runs on the IO scheduler; a failure becomes false rather than an error,
        // so the fallback can only error through its later steps.
        return Completable.fromAction(() -> appDatabase.clearAllTables())
            .subscribeOn(Schedulers.io())
            .toSingleDefault(true)
            .onErrorReturnItem(false);
    }

    /**
     * The restored value is discarded. Only completion counts, and an error (e.g. a saved login
     * that cannot be read) is passed on when the step runs.
     */
    private Single<Boolean> restoreLogin() {
        // defer calls restoreAuthFromPreferences at subscription time, so the work starts only
        // when the concat reaches this step.
        return Single.defer(() -> authRepository.restoreAuthFromPreferences())
            .map(ign -> true);
    }

    private Single<Boolean> initTranslationsInDb() {
        return localisationFromAssetsLoader.loadLanguagesFromAssetFilesIntoDb();
    }

    /**
     * The version code compiled into the build, 323 here.
     */
    private int getCurrentVersionFromManifest() {
        return BuildConfig.VERSION_CODE;
    }
}
