package com.nordanex.thor.database.translations;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * The text of one string (by its resource name, e.g. "ok_btn") in one culture (e.g. "en-GB").
 */
@Entity(tableName = "translations", primaryKeys = {"culture", "key"})
public class Translation {
    @NonNull
    public String culture;
    @NonNull
    public String key;
    @NonNull
    public String text;

    public Translation(@NonNull String culture, @NonNull String key, @NonNull String text) {
        this.culture = culture;
        this.key = key;
        this.text = text;
    }
}
