/*
 * Reads a bundled JSON asset and writes every culture's texts into the translations table. The
 * work is wrapped in a Single, so it runs on whatever scheduler the caller subscribes on.
 */
package com.nordanex.thor.localisation

import android.content.Context
import com.nordanex.thor.database.AppDatabase
import com.nordanex.thor.database.translations.Translation
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Puts the translations that ship with the app (assets/translations.json: culture -> resource
 * name -> text) into the database.
 */
@Singleton
class LocalisationFromAssetsLoader @Inject constructor(
    private val context: Context,
    private val appDatabase: AppDatabase,
    private val moshi: Moshi
) {
    fun loadLanguagesFromAssetFilesIntoDb(): Single<Boolean> = Single.fromCallable {
        // Moshi needs the nested Map<String, Map<String, String>> type spelled out, since generic
        // arguments are erased at runtime.
        val type = Types.newParameterizedType(
            Map::class.java, String::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        )
        val json = context.assets.open(TRANSLATIONS_FILE).bufferedReader().use { it.readText() }
        // A JSON null gives an empty map, so nothing is inserted. A missing asset or malformed
        // JSON makes the Single fail.
        val cultures = moshi.adapter<Map<String, Map<String, String>>>(type).fromJson(json).orEmpty()
        appDatabase.translationDao().insertAll(cultures.flatMap { (culture, texts) ->
            texts.map { (key, text) -> Translation(culture, key, text) }
        })
        true
    }

    private companion object {
        const val TRANSLATIONS_FILE = "translations.json"
    }
}
