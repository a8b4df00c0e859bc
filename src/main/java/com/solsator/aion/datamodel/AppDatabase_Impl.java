/*
 * Creates the `visits` table when the file is new, opens the file through the open-helper factory
 * in the configuration, and hands every caller one shared VisitDao_Impl. On each open
 * RoomOpenHelper compares the file's stored version and identity hash with the ones given here,
 * then creates, migrates or keeps the file. Queries through the DAO rely on onOpen having stored
 * the open handle and started the invalidation tracker.
 */
package com.solsator.aion.datamodel;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room implementation of AppDatabase, in the form Room's processor generates, which
 * Room.databaseBuilder loads by name. Version 2 of table `visits` holds exactly the columns
 * VisitDao_Impl reads and writes; version 1 lacks is_couples, is_primary and couples_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO built under the lock in visitDao is seen fully formed by threads that
  // read it without locking.
  private volatile VisitDao _visitDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 2 is checked against the file's version; a file at version 1 is upgraded only
    // through a migration or fallback set on the builder, such as AppDatabase.MIGRATION_1_2.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only id is NOT NULL, so rows kept through MIGRATION_1_2 hold NULL in the three couples
        // columns; observations and client_tasks hold the JSON text of the type converters.
        db.execSQL("CREATE TABLE IF NOT EXISTS `visits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `visit_id` TEXT, `aide_id` TEXT, `clock_in_distance` TEXT, `clock_in_location` TEXT, `clock_in_time` TEXT, `clock_out_distance` TEXT, `clock_out_location` TEXT, `clock_out_time` TEXT, `start_time` TEXT, `end_time` TEXT, `product_name` TEXT, `special_notes` TEXT, `status_id` TEXT, `status_long_name` TEXT, `status_short_name` TEXT, `synced_clock_in` INTEGER, `synced_clock_out` INTEGER, `is_couples` INTEGER, `is_primary` INTEGER, `couples_id` TEXT, `observations` TEXT, `client_id` INTEGER, `client_address_1` TEXT, `client_address_2` TEXT, `client_birthday` TEXT, `client_city` TEXT, `client_first_name` TEXT, `client_last_name` TEXT, `client_location_lat` TEXT, `client_location_lon` TEXT, `client_phone` TEXT, `client_state` TEXT, `client_zip` TEXT, `client_tasks` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the identity hash that later opens compare, so it must change together
        // with the hash passed to the delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aion-visits-2')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `visits`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open handle on RoomDatabase and sets up the invalidation tracker on it, which
        // then follows writes to `visits`.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "aion-visits-2", "aion-visits-2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow or view tables; `visits` is the only table whose changes observers hear of.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "visits");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread; the DELETE empties the table but keeps its schema and
    // version.
    super.assertNotMainThread();
    super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `visits`");
  }

  @Override
  public VisitDao visitDao() {
    // Double-checked creation: the unlocked read skips the lock once the DAO exists, and the check
    // inside the lock stops two threads from each building one.
    if (_visitDao != null) {
      return _visitDao;
    }
    synchronized (this) {
      if (_visitDao == null) {
        _visitDao = new VisitDao_Impl(this);
      }
      return _visitDao;
    }
  }
}
