package com.solsator.aion.datamodel;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The "visits" database. Version 2 added the couples columns; AppDatabase_Impl holds the schema.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract VisitDao visitDao();

    /**
     * Rows stored before the couples columns existed keep NULL in them, which the code reads as
     * "not couples".
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE visits ADD COLUMN is_couples INTEGER");
            database.execSQL("ALTER TABLE visits ADD COLUMN is_primary INTEGER");
            database.execSQL("ALTER TABLE visits ADD COLUMN couples_id TEXT");
        }
    };
}
