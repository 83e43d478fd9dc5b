/*
 * Fetches the supported languages on the main thread into the list's data source. On a pick, it
 * first fetches that culture's translations, then sets the culture, syncs and reloads the list.
 * Failures reach the view model either as a load error or as a save error string.
 */
package com.nordanex.thor.screens.language

import com.nordanex.thor.R
import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.di.ForScreen
import com.nordanex.thor.di.ScreenScope
import com.nordanex.thor.lifecycle.DisposableManager
import com.nordanex.thor.localisation.LocalisationService
import com.nordanex.thor.localisation.TranslationsSyncService
import com.kokaba.poweradapter.adapter.RecyclerDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Lists the languages the backend has texts for, marking the current one, and switches the app
 * to the one chosen once its texts can be had.
 */
@ScreenScope
class LanguagePresenter @Inject constructor(
    private val duskyPublicRepository: DuskyPublicRepository,
    private val localisationService: LocalisationService,
    private val translationsSyncService: TranslationsSyncService,
    private val viewModel: LanguageViewModel,
    private val dataSource: RecyclerDataSource,
    @ForScreen private val disposableManager: DisposableManager
) {

    /**
     * The list is requested as soon as the presenter is built, so the view needs no call to start
     * it.
     */
    init {
        loadLanguages()
    }

    private fun loadLanguages() {
        disposableManager.add(
            duskyPublicRepository.getSupportedLanguges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val languages = result.data
                    // A response with no data counts as a failure: its own error is passed on, or
                    // an IllegalStateException when it carries none.
                    if (languages != null) {
                        dataSource.setData(languages)
                        viewModel.dataLoaded().run()
                    } else {
                        viewModel.onError().accept(result.error?.throwable ?: IllegalStateException("No languages"))
                    }
                }, viewModel.onError())
        )
    }

    fun onLanguageSelected(culture: String) {
        disposableManager.add(
            duskyPublicRepository.getTranslations(culture)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The culture changes only after its translations were fetched, so a failed
                    // fetch leaves the app in its current language.
                    localisationService.setCulture(culture, true)
                    translationsSyncService.syncWithServer()
                    // Reloading rebuilds the list from what the repository now reports.
                    loadLanguages()
                }, {
                    Timber.e(it)
                    viewModel.saveErrorUpdated().accept(R.string.error_saving_language)
                })
        )
    }
}
