package com.nordanex.thor.localisation

import com.nordanex.thor.data.dusky_public.DuskyPublicRepository
import com.nordanex.thor.database.AppDatabase
import com.nordanex.thor.database.translations.Translation
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Brings the current culture's texts up to date from the backend.
 */
@Singleton
class TranslationsSyncService @Inject constructor(
    private val localisationService: LocalisationService,
    private val duskyPublicRepository: DuskyPublicRepository,
    private val appDatabase: AppDatabase
) {
    private var sync: Disposable? = null

    /**
     * Stores the backend's texts and puts them in use; a sync still running is left to finish.
     */
    fun syncWithServer() {
        if (sync?.isDisposed == false) return
        sync = localisationService.culture().firstOrError()
            .flatMap { culture ->
                duskyPublicRepository.getTranslations(culture)
                    .doOnSuccess { texts -> appDatabase.translationDao().insertAll(texts.map { Translation(culture, it.key, it.value) }) }
            }
            .flatMap { localisationService.initTranslations() }
            .subscribe({ }, { Timber.e(it) })
    }
}
