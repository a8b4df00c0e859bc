/*
 * Lazily builds one Room database named "visits" with the 1-to-2 migration and returns that same
 * instance to every caller; synchronized so concurrent first calls cannot build two.
 */
package com.solsator.aion;

import android.content.Context;

import androidx.room.Room;

import com.solsator.aion.datamodel.AppDatabase;

public class SharedAppDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "visits")
                    .addMigrations(AppDatabase.MIGRATION_1_2)
                    .build();
        }
        return instance;
    }
}
