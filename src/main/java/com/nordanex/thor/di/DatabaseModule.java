/*
 * Builds the app graph's one Room database, stored in the file thor.db under the injected Context.
 */
package com.nordanex.thor.di;

import android.content.Context;

import androidx.room.Room;

import com.nordanex.thor.database.AppDatabase;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class DatabaseModule {

    @Provides
    @Singleton
    static AppDatabase appDatabase(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "thor.db").build();
    }
}
