/*
 * Turns LogDao calls into SQL on the `logs` table: three statement adapters built in the
 * constructor handle insert, update and delete, each call wrapped in its own transaction, and the
 * three reads share one cursor-mapping method. Writes bind columns by position through bindLog,
 * reads find them by name, and both follow the order id, log_type, log_description, date_created.
 * Every call runs synchronously on the calling thread.
 */
package com.solsator.aion.logdatamodel;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the `logs` table, in the form Room's processor generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogDao_Impl implements LogDao {
  private final RoomDatabase __db;

  // The three adapters are built once in the constructor and reused for every write.
  private final EntityInsertionAdapter<Log> __insertionAdapterOfLog;

  private final EntityDeletionOrUpdateAdapter<Log> __deletionAdapterOfLog;

  private final EntityDeletionOrUpdateAdapter<Log> __updateAdapterOfLog;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLog = new EntityInsertionAdapter<Log>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into NULL, so SQLite assigns the next AUTOINCREMENT id; a new Log with
        // id 0 gets 5 once ids 1 to 4 were used. The Log object keeps id 0, as the assigned id is
        // not written back.
        return "INSERT OR ABORT INTO `logs` (`id`,`log_type`,`log_description`,`date_created`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Log value) {
        // Shares bindLog with the update so both bind the columns in the same order.
        bindLog(stmt, value);
      }
    };
    this.__deletionAdapterOfLog = new EntityDeletionOrUpdateAdapter<Log>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `logs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Log value) {
        // Only the id picks the row to delete; the other fields are ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLog = new EntityDeletionOrUpdateAdapter<Log>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites id too, bound to the same value as the WHERE clause, so a row
        // keeps its id.
        return "UPDATE OR ABORT `logs` SET `id` = ?,`log_type` = ?,`log_description` = ?,`date_created` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Log value) {
        bindLog(stmt, value);
        // Parameter 5 is the WHERE id; a Log with id 0 matches no row written by insertLog, whose
        // ids start at 1, so the update changes nothing.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  // Binds parameters 1 to 4 for both insert and update; null strings go in as SQL NULL because
  // bindString does not take null.
  private static void bindLog(SupportSQLiteStatement stmt, Log value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getLogType());
    if (value.getLogDescription() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getLogDescription());
    }
    if (value.getDateCreated() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getDateCreated());
    }
  }

  @Override
  public void insertLog(final Log log) {
    // Throws if called inside a suspending transaction; endTransaction commits only after
    // setTransactionSuccessful, so an exception from the adapter rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLog.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLog(final Log log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLog.handle(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLog(final Log log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLog.handle(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Log> getAllLogs() {
    // The three reads differ only in their SQL and all go through query for mapping.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM logs", 0));
  }

  @Override
  public List<Log> getLogsByType(final int logType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM logs WHERE log_type = ?", 1);
    // Takes a LogType ordinal, for example 1 for Warning rows.
    _statement.bindLong(1, logType);
    return query(_statement);
  }

  @Override
  public List<Log> getAllLogsOrderedByDate() {
    // date_created is TEXT, so rows sort by string order, which is time order only when the stored
    // format is zero-padded and runs from year down to second.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM logs ORDER BY date_created ASC", 0));
  }

  private List<Log> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * works whatever the table's column order; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
      final int _cursorIndexOfLogDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "log_description");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final List<Log> _result = new ArrayList<Log>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpLogDescription = _cursor.isNull(_cursorIndexOfLogDescription) ? null : _cursor.getString(_cursorIndexOfLogDescription);
        final String _tmpDateCreated = _cursor.isNull(_cursorIndexOfDateCreated) ? null : _cursor.getString(_cursorIndexOfDateCreated);
        // log_type is NOT NULL, so it is read without a null check.
        final Log _item = new Log(_cursor.getInt(_cursorIndexOfLogType), _tmpLogDescription, _tmpDateCreated);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room's query pool even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
