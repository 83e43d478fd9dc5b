package com.nordanex.thor.localisation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.nordanex.thor.R;
import com.nordanex.thor.database.AppDatabase;
import com.nordanex.thor.database.translations.Translation;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

/**
 * The app's texts in the current culture (e.g. "en-GB"). A string resource's text is the
 * translation stored under the resource's name for that culture, else the resource's own value.
 */
@Singleton
public class LocalisationService {
    private static final String CULTURE = "culture";

    private final Context context;
    private final AppDatabase appDatabase;
    private final SharedPreferences preferences;

    private final BehaviorRelay<String> cultureRelay;
    /** The current culture's translations, by resource name. */
    private final BehaviorRelay<Map<String, String>> translationsRelay =
            BehaviorRelay.createDefault(Collections.<String, String>emptyMap());

    @Inject
    public LocalisationService(Context context, AppDatabase appDatabase, SharedPreferences preferences) {
        this.context = context;
        this.appDatabase = appDatabase;
        this.preferences = preferences;
        this.cultureRelay = BehaviorRelay.createDefault(
                preferences.getString(CULTURE, context.getString(R.string.default_culture)));
    }

    public Observable<String> culture() {
        return cultureRelay.distinctUntilChanged();
    }

    /**
     * Switches the texts to the culture. With remember, later runs start in it too (the user's
     * choice, or the backend's only language); without, it holds for this run only.
     */
    public void setCulture(String culture, boolean remember) {
        if (remember) {
            preferences.edit().putString(CULTURE, culture).apply();
        }
        cultureRelay.accept(culture);
        initTranslations().subscribe(loaded -> {}, Timber::e);
    }

    /**
     * Loads the current culture's translations from the database; true once they are in use.
     */
    public Single<Boolean> initTranslations() {
        return Single.fromCallable(() -> {
            String culture = cultureRelay.getValue();
            Map<String, String> texts = new HashMap<>();
            for (Translation translation : appDatabase.translationDao().getAll(culture)) {
                texts.put(translation.key, translation.text);
            }
            // A culture set while loading brings its own texts.
            if (culture.equals(cultureRelay.getValue())) {
                translationsRelay.accept(texts);
            }
            return true;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Gives the text now and again whenever it changes, on the main thread.
     */
    public Disposable bindTranslation(@StringRes int res, Function1<String, Unit> callback) {
        return onMainThread(translationsRelay.map(texts -> text(texts, res)).distinctUntilChanged())
                .subscribe(callback::invoke, Timber::e);
    }

    /**
     * Gives the translation stored under the key now and again whenever it changes, on the main
     * thread; without one, the key itself.
     */
    public Disposable bindTranslation(String key, Function1<String, Unit> callback) {
        return onMainThread(translationsRelay.map(texts -> texts.containsKey(key) ? texts.get(key) : key).distinctUntilChanged())
                .subscribe(callback::invoke, Timber::e);
    }

    public Single<String> getTranslation(@StringRes int res) {
        return translationsRelay.firstOrError().map(texts -> text(texts, res));
    }

    /**
     * Keeps the view's text in the current culture: a TextInputLayout's hint, a Toolbar's title,
     * a TextView's (or button's) text.
     */
    public Disposable translate(View view, @StringRes int res) {
        return bindTranslation(res, text -> {
            if (view instanceof TextInputLayout) {
                ((TextInputLayout) view).setHint(text);
            } else if (view instanceof Toolbar) {
                ((Toolbar) view).setTitle(text);
            } else if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return Unit.INSTANCE;
        });
    }

    public Locale getCurrentLocale() {
        return Locale.forLanguageTag(cultureRelay.getValue());
    }

    public String getCurrentLanguage() {
        return getCurrentLocale().getLanguage();
    }

    /** The current locale as e.g. "en_GB". */
    public String getCurrentLocaleString() {
        return getCurrentLocale().toString();
    }

    /** A date as texts show it in the current locale, e.g. "1 Mar 2024". */
    public String formatTemplateDate(ZonedDateTime date) {
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(getCurrentLocale()).format(date);
    }

    private String text(Map<String, String> texts, @StringRes int res) {
        String text = texts.get(context.getResources().getResourceEntryName(res));
        return text != null ? text : context.getString(res);
    }

    /** Items given on the main thread are passed on at once, others are posted to it. */
    private static <T> Observable<T> onMainThread(Observable<T> source) {
        return source.concatMap(item -> Looper.myLooper() == Looper.getMainLooper()
                ? Observable.just(item)
                : Observable.just(item).observeOn(AndroidSchedulers.mainThread()));
    }
}
