/*
 * Reads and writes cached backend answers by key; put overwrites any entry that already has the
 * same key.
 */
package com.nordanex.thor.database.cache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface CacheDao {
    /**
     * Room returns null when no row has this key.
     */
    @Query("SELECT * FROM cache WHERE `key` = :key")
    CacheEntry get(String key);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void put(CacheEntry entry);
}
