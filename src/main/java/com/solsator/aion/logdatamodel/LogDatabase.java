package com.solsator.aion.logdatamodel;

import androidx.room.RoomDatabase;

/**
 * The "logs" database; LogDatabase_Impl holds the schema.
 */
public abstract class LogDatabase extends RoomDatabase {
    public abstract LogDao logDao();
}
