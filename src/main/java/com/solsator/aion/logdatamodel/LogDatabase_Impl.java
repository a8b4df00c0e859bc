/*
 * Opens the `logs` database file, creating its table on first open, and gives all callers one
 * LogDao_Impl. RoomOpenHelper checks the stored schema version 1 and identity hash against the
 * values passed here, so a change to the table needs both to change together.
 */
package com.solsator.aion.logdatamodel;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room implementation of LogDatabase, in the form Room's processor generates, which
 * Room.databaseBuilder loads by name: table `logs` at version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDatabase_Impl extends LogDatabase {
  // Volatile so a DAO published under the lock is fully seen by threads reading without it.
  private volatile LogDao _logDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // log_type holds the LogType ordinal and may not be NULL; SQLite assigns id when the
        // insert binds NULL for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log_type` INTEGER NOT NULL, `log_description` TEXT, `date_created` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash that RoomOpenHelper compares on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aion-logs-1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `logs`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Records the open handle on RoomDatabase and starts tracking changes to `logs`.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "aion-logs-1", "aion-logs-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only `logs` is tracked, with no shadow or view tables.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "logs");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread; the rows are deleted but the table stays.
    super.assertNotMainThread();
    super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `logs`");
  }

  @Override
  public LogDao logDao() {
    // Unlocked fast path once built, then a recheck under the lock so only one DAO is ever
    // created.
    if (_logDao != null) {
      return _logDao;
    }
    synchronized (this) {
      if (_logDao == null) {
        _logDao = new LogDao_Impl(this);
      }
      return _logDao;
    }
  }
}
