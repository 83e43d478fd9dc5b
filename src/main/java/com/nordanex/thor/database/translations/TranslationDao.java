/*
 * Stores and reads translated strings per culture; inserting an existing culture and key pair
 * replaces its text.
 */
package com.nordanex.thor.database.translations;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TranslationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Translation> translations);

    /**
     * Returns an empty list when the culture has no rows.
     */
    @Query("SELECT * FROM translations WHERE culture = :culture")
    List<Translation> getAll(String culture);
}
