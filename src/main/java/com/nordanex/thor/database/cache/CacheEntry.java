package com.nordanex.thor.database.cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The last answer of a backend call, as JSON, under the caller's key.
 */
@Entity(tableName = "cache")
public class CacheEntry {
    @PrimaryKey
    @NonNull
    public String key;
    @NonNull
    public String json;

    public CacheEntry(@NonNull String key, @NonNull String json) {
        this.key = key;
        this.json = json;
    }
}
