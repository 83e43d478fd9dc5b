package com.nordanex.thor.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.nordanex.thor.database.cache.CacheDao;
import com.nordanex.thor.database.cache.CacheEntry;
import com.nordanex.thor.database.translations.Translation;
import com.nordanex.thor.database.translations.TranslationDao;

/**
 * The app's database: the texts of each culture, and cached backend answers.
 */
@Database(entities = {Translation.class, CacheEntry.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract TranslationDao translationDao();

    public abstract CacheDao cacheDao();
}
