/*
 * Stores Visit records, each with an optional embedded Client, in one visits table and reads them
 * back. Each write method runs a statement adapter inside its own database transaction. The
 * adapter binds every Visit field and every Client field to a fixed column position. Each read
 * method runs a SELECT, looks up all 35 column positions by name, and rebuilds Visit and Client
 * objects row by row. Boolean fields are stored as nullable 0/1 integers, and the observation and
 * task lists pass through ObservationTypeConverter and TaskTypeConverter as text. The column lists
 * in the INSERT and UPDATE text, the bind positions and the cursor reads must stay in step, so any
 * schema change touches all of them.
 */
package com.solsator.aion.datamodel;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements VisitDao on top of one RoomDatabase. Every public method blocks the calling thread
 * until SQLite finishes. The adapters, the shared delete statement and both converters are built
 * once and reused on every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitDao_Impl implements VisitDao {
  // Database used by every adapter, query and transaction in this class.
  private final RoomDatabase __db;

  // Builds and binds the 35-column INSERT for one Visit. The constructor fixes the column order
  // that its bind positions follow.
  private final EntityInsertionAdapter<Visit> __insertionAdapterOfVisit;

  // Deletes by primary key alone, because its bind reads nothing from the Visit except getId.
  private final EntityDeletionOrUpdateAdapter<Visit> __deletionAdapterOfVisit;

  // Rewrites all 35 columns of the row whose id equals the Visit's id. It binds 36 parameters, and
  // the last one is the WHERE key.
  private final EntityDeletionOrUpdateAdapter<Visit> __updateAdapterOfVisit;

  // Reusable DELETE keyed on visit_id rather than id. Every acquire must be paired with a release,
  // as deleteVisitByVisitId does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteVisitByVisitId;

  // Single converter instance that turns a Visit's observations into the text stored in the
  // observations column and back again. Both write adapters and all three queries use it.
  private final ObservationTypeConverter __observationTypeConverter = new ObservationTypeConverter();

  // Turns the embedded Client's task list into the text of the client_tasks column and back again.
  // Like the observation converter it is created here, which is why getRequiredConverters returns
  // an empty list.
  private final TaskTypeConverter __taskTypeConverter = new TaskTypeConverter();

  // Builds the three entity adapters and the shared delete statement once, so each DAO call reuses
  // them instead of rebuilding SQL text for every operation.
  public VisitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL and bind fills its 35 placeholders from one
    // Visit. Positions 1–22 come from the Visit itself and positions 23–35 from its embedded
    // Client, matching the order of the column list.
    this.__insertionAdapterOfVisit = new EntityInsertionAdapter<Visit>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement with an exception instead of
        // replacing or skipping the row. nullif(?, 0) turns a bound id of 0 into NULL, so a Visit
        // with id 0 is written with a NULL id, while an id such as 17 is written as 17.
        return "INSERT OR ABORT INTO `visits` (`id`,`visit_id`,`aide_id`,`clock_in_distance`,`clock_in_location`,`clock_in_time`,`clock_out_distance`,`clock_out_location`,`clock_out_time`,`start_time`,`end_time`,`product_name`,`special_notes`,`status_id`,`status_long_name`,`status_short_name`,`synced_clock_in`,`synced_clock_out`,`is_couples`,`is_primary`,`couples_id`,`observations`,`client_id`,`client_address_1`,`client_address_2`,`client_birthday`,`client_city`,`client_first_name`,`client_last_name`,`client_location_lat`,`client_location_lon`,`client_phone`,`client_state`,`client_zip`,`client_tasks`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Visit value) {
        // This value feeds the nullif(?, 0) above, so binding 0 here is exactly what produces the
        // NULL id.
        stmt.bindLong(1, value.getId());
        // Every nullable String field follows this pattern: a null getter result binds SQL NULL
        // and any other value binds as text. The readers undo it with isNull checks, so null
        // round-trips as null.
        if (value.getVisitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVisitId());
        }
        if (value.getAideId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAideId());
        }
        if (value.getClockInDistance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClockInDistance());
        }
        if (value.getClockInLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClockInLocation());
        }
        if (value.getClockInTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClockInTime());
        }
        if (value.getClockOutDistance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClockOutDistance());
        }
        if (value.getClockOutLocation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClockOutLocation());
        }
        if (value.getClockOutTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getClockOutTime());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEndTime());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductName());
        }
        if (value.getSpecialNotes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSpecialNotes());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatusId());
        }
        if (value.getStatusLongName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatusLongName());
        }
        if (value.getStatusShortName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatusShortName());
        }
        // A nullable Boolean becomes a nullable integer: null binds NULL, true binds 1 and false
        // binds 0. The Integer step keeps null distinct from false. The same mapping repeats for
        // synced_clock_out, is_couples and is_primary at positions 18–20.
        final Integer _tmp;
        if (value.getSyncedClockIn() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSyncedClockIn() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        final Integer _tmp_1;
        if (value.getSyncedClockOut() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getSyncedClockOut() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getIsCouples() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIsCouples() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getIsPrimary() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getIsPrimary() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_3);
        }
        // couples_id comes right after the four flag columns at position 21. Counting matters
        // here, because the Client block starts at 23, just after observations.
        if (value.getCouplesId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCouplesId());
        }
        // The converter decides what text is stored for the observation list, and a null result
        // binds NULL. How a null list is handled is up to ObservationTypeConverter.
        final String _tmp_4 = __observationTypeConverter.fromObservations(value.getObservations());
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        // A null Client fills all 13 client columns, positions 23–35, with NULL; a non-null Client
        // binds each of its fields separately. The readers depend on this: they rebuild a Client
        // only when at least one of those 13 columns is non-NULL.
        final Client _tmpClient = value.getClient();
        if (_tmpClient != null) {
          // client_id is bound as a number with no null branch. A non-null Client therefore always
          // leaves client_id non-NULL, even with every other field null, and so always reads back
          // as a non-null Client.
          stmt.bindLong(23, _tmpClient.getId());
          // Inside the Client block, each string follows the same null-to-NULL rule. For example,
          // a Client with only a city set fills position 27, binds NULL to the other strings, and
          // still writes its id at 23.
          if (_tmpClient.getAddress1() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpClient.getAddress1());
          }
          if (_tmpClient.getAddress2() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpClient.getAddress2());
          }
          if (_tmpClient.getBirthday() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpClient.getBirthday());
          }
          if (_tmpClient.getCity() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpClient.getCity());
          }
          if (_tmpClient.getFirstName() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpClient.getFirstName());
          }
          if (_tmpClient.getLastName() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpClient.getLastName());
          }
          // Latitude and longitude are bound as text with bindString like the other client fields,
          // so no numeric conversion happens on the way in or out.
          if (_tmpClient.getLocationLat() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpClient.getLocationLat());
          }
          if (_tmpClient.getLocationLon() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpClient.getLocationLon());
          }
          if (_tmpClient.getPhone() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpClient.getPhone());
          }
          if (_tmpClient.getState() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpClient.getState());
          }
          if (_tmpClient.getZip() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpClient.getZip());
          }
          // The task list text comes from TaskTypeConverter, and a null result binds NULL at
          // position 35, the last insert placeholder.
          final String _tmp_5 = __taskTypeConverter.fromTasks(_tmpClient.getTasks());
          if (_tmp_5 == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmp_5);
          }
        } else {
          // Binding positions 23–35 explicitly keeps the statement fully bound when the Visit has
          // no Client. These 13 NULLs are exactly the pattern the readers treat as "no Client".
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
      }
    };
    // Delete adapter: handle runs it for one Visit, and only the id counts. A Visit with outdated
    // fields still deletes the row carrying its id, and an id that matches no row deletes nothing
    // and raises no error.
    this.__deletionAdapterOfVisit = new EntityDeletionOrUpdateAdapter<Visit>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `visits` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Visit value) {
        // There is no nullif here, so an id of 0 matches only a row whose id is literally 0.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: binds the same 35 values as the insert, in the same order, and then the id
    // again for the WHERE clause.
    this.__updateAdapterOfVisit = new EntityDeletionOrUpdateAdapter<Visit>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id itself, but positions 1 and 36 both bind value.getId(), so the
        // key is written back unchanged. OR ABORT fails the statement with an exception on a
        // constraint clash.
        return "UPDATE OR ABORT `visits` SET `id` = ?,`visit_id` = ?,`aide_id` = ?,`clock_in_distance` = ?,`clock_in_location` = ?,`clock_in_time` = ?,`clock_out_distance` = ?,`clock_out_location` = ?,`clock_out_time` = ?,`start_time` = ?,`end_time` = ?,`product_name` = ?,`special_notes` = ?,`status_id` = ?,`status_long_name` = ?,`status_short_name` = ?,`synced_clock_in` = ?,`synced_clock_out` = ?,`is_couples` = ?,`is_primary` = ?,`couples_id` = ?,`observations` = ?,`client_id` = ?,`client_address_1` = ?,`client_address_2` = ?,`client_birthday` = ?,`client_city` = ?,`client_first_name` = ?,`client_last_name` = ?,`client_location_lat` = ?,`client_location_lon` = ?,`client_phone` = ?,`client_state` = ?,`client_zip` = ?,`client_tasks` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Visit value) {
        // Positions 1–35 mirror the insert's bind exactly. A column added to one adapter must be
        // added at the same position in the other adapter and in all three cursor readers.
        stmt.bindLong(1, value.getId());
        if (value.getVisitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVisitId());
        }
        if (value.getAideId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAideId());
        }
        if (value.getClockInDistance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClockInDistance());
        }
        if (value.getClockInLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClockInLocation());
        }
        if (value.getClockInTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClockInTime());
        }
        if (value.getClockOutDistance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClockOutDistance());
        }
        if (value.getClockOutLocation() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClockOutLocation());
        }
        if (value.getClockOutTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getClockOutTime());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEndTime());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductName());
        }
        if (value.getSpecialNotes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSpecialNotes());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatusId());
        }
        if (value.getStatusLongName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStatusLongName());
        }
        if (value.getStatusShortName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatusShortName());
        }
        // As in the insert, a null Boolean is written as NULL rather than 0, so updating with an
        // unset flag clears the stored value instead of storing false.
        final Integer _tmp;
        if (value.getSyncedClockIn() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSyncedClockIn() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        final Integer _tmp_1;
        if (value.getSyncedClockOut() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getSyncedClockOut() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getIsCouples() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIsCouples() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getIsPrimary() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getIsPrimary() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_3);
        }
        if (value.getCouplesId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCouplesId());
        }
        // The observation list is converted the same way as on insert, so inserted rows and
        // updated rows hold text in one format.
        final String _tmp_4 = __observationTypeConverter.fromObservations(value.getObservations());
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        // A null Client on update overwrites all 13 client columns with NULL, which removes any
        // client previously stored with the row.
        final Client _tmpClient = value.getClient();
        if (_tmpClient != null) {
          stmt.bindLong(23, _tmpClient.getId());
          if (_tmpClient.getAddress1() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpClient.getAddress1());
          }
          if (_tmpClient.getAddress2() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpClient.getAddress2());
          }
          if (_tmpClient.getBirthday() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpClient.getBirthday());
          }
          if (_tmpClient.getCity() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpClient.getCity());
          }
          if (_tmpClient.getFirstName() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpClient.getFirstName());
          }
          if (_tmpClient.getLastName() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpClient.getLastName());
          }
          if (_tmpClient.getLocationLat() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpClient.getLocationLat());
          }
          if (_tmpClient.getLocationLon() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpClient.getLocationLon());
          }
          if (_tmpClient.getPhone() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpClient.getPhone());
          }
          if (_tmpClient.getState() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpClient.getState());
          }
          if (_tmpClient.getZip() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpClient.getZip());
          }
          final String _tmp_5 = __taskTypeConverter.fromTasks(_tmpClient.getTasks());
          if (_tmp_5 == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmp_5);
          }
        } else {
          // Same 13 NULLs as in the insert, so an updated row without a client matches the
          // all-NULL test the readers use.
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // WHERE key example: for a Visit with id 42, positions 1 and 36 both carry 42, so the row
        // with id 42 is rewritten and its key stays 42. If no row has that id, nothing is touched
        // and no error is raised.
        stmt.bindLong(36, value.getId());
      }
    };
    // Shared statement for deleteVisitByVisitId. acquire hands out one compiled statement, and it
    // must come back through release before it is reused.
    this.__preparedStmtOfDeleteVisitByVisitId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // visit_id is compared with =, so a NULL argument matches no row, because NULL = NULL is
        // not true in SQL.
        final String _query = "DELETE FROM visits WHERE visit_id = ?";
        return _query;
      }
    };
  }

  // Runs the insert adapter in its own transaction. If the insert throws, setTransactionSuccessful
  // is skipped, endTransaction rolls back, and the exception reaches the caller. The new row's key
  // is not returned to the caller.
  @Override
  public void insertVisit(final Visit visit) {
    // Checks that this blocking call is not made inside a suspending transaction. It runs before
    // beginTransaction, so misuse fails before any SQL runs.
    __db.assertNotSuspendingTransaction();
    // The transaction begins before the write and ends in the finally block, so endTransaction
    // runs on every path, normal or exceptional.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisit.insert(visit);
      // Reached only when the insert returned normally. Marking success here is what makes
      // endTransaction commit rather than roll back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if success was marked and rolls back otherwise. When nested inside a caller's
      // transaction, the final outcome depends on that outer transaction.
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals visit.getId(), in its own transaction. The count of removed
  // rows is discarded, so deleting a Visit that is not stored completes silently.
  @Override
  public void deleteVisit(final Visit visit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the id and runs the DELETE. An exception skips the success mark below,
      // so the transaction rolls back.
      __deletionAdapterOfVisit.handle(visit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row with id visit.getId() using every field of visit, inside a
  // transaction. Fields are not merged, so a null field in visit clears that column.
  @Override
  public void updateVisit(final Visit visit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns a row count that is dropped here, so callers cannot tell whether zero rows
      // or one row were changed.
      __updateAdapterOfVisit.handle(visit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row whose visit_id equals visitId. Nothing in the statement limits the match, so
  // zero, one or several rows may go. A null visitId removes nothing.
  @Override
  public void deleteVisitByVisitId(final String visitId) {
    __db.assertNotSuspendingTransaction();
    // acquire takes the shared compiled statement, and the finally block gives it back with
    // release on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVisitByVisitId.acquire();
    int _argIndex = 1;
    // Null binds SQL NULL, which the = comparison in the query never matches, so
    // deleteVisitByVisitId(null) completes without deleting anything.
    if (visitId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, visitId);
    }
    // Binding happens before the transaction starts; only executeUpdateDelete runs inside it.
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is ignored here, so callers cannot tell whether
      // anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, so it goes back for reuse only once the
      // transaction is closed.
      __preparedStmtOfDeleteVisitByVisitId.release(_stmt);
    }
  }

  // Loads every row of visits into a new list, and an empty table gives an empty list, never null.
  // There is no ORDER BY, so the order is whatever SQLite returns and must not be relied on.
  @Override
  public List<Visit> getAllVisits() {
    // SELECT * makes the result columns follow the table definition, which is why each position is
    // looked up by name below rather than assumed.
    final String _sql = "SELECT * FROM visits";
    // Pooled query holder declared with 0 arguments. It goes back through release in the finally
    // block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag takes the cursor as returned rather than a copy, and null means no
    // cancellation signal. No transaction is opened for this read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a name is missing. The visits table must therefore carry
      // all 35 columns looked up here, or the read fails before any row is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Each index is captured once before the loop, so the per-row code below does no name
      // lookups.
      final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visit_id");
      final int _cursorIndexOfAideId = CursorUtil.getColumnIndexOrThrow(_cursor, "aide_id");
      final int _cursorIndexOfClockInDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_in_distance");
      final int _cursorIndexOfClockInLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_in_location");
      final int _cursorIndexOfClockInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_in_time");
      final int _cursorIndexOfClockOutDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_out_distance");
      final int _cursorIndexOfClockOutLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_out_location");
      final int _cursorIndexOfClockOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_out_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfSpecialNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "special_notes");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfStatusLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_long_name");
      final int _cursorIndexOfStatusShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_short_name");
      final int _cursorIndexOfSyncedClockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_clock_in");
      final int _cursorIndexOfSyncedClockOut = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_clock_out");
      final int _cursorIndexOfIsCouples = CursorUtil.getColumnIndexOrThrow(_cursor, "is_couples");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_primary");
      final int _cursorIndexOfCouplesId = CursorUtil.getColumnIndexOrThrow(_cursor, "couples_id");
      final int _cursorIndexOfObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "observations");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final int _cursorIndexOfClientAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "client_address_1");
      final int _cursorIndexOfClientAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "client_address_2");
      final int _cursorIndexOfClientBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "client_birthday");
      final int _cursorIndexOfClientCity = CursorUtil.getColumnIndexOrThrow(_cursor, "client_city");
      final int _cursorIndexOfClientFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_first_name");
      final int _cursorIndexOfClientLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_last_name");
      final int _cursorIndexOfClientLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "client_location_lat");
      final int _cursorIndexOfClientLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "client_location_lon");
      final int _cursorIndexOfClientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
      final int _cursorIndexOfClientState = CursorUtil.getColumnIndexOrThrow(_cursor, "client_state");
      final int _cursorIndexOfClientZip = CursorUtil.getColumnIndexOrThrow(_cursor, "client_zip");
      final int _cursorIndexOfClientTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "client_tasks");
      // The list is sized to the cursor's row count up front, so adding rows does not force it to
      // grow.
      final List<Visit> _result = new ArrayList<Visit>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty cursor skips the loop and the empty
      // list is returned.
      while (_cursor.moveToNext()) {
        final Visit _item;
        final Client _tmpClient;
        // A Client is rebuilt only if at least one of the 13 client columns is non-NULL. For
        // example, a row whose client columns are all NULL gives a Visit with a null client, while
        // a row with only client_city set gives a Client holding that city and null strings
        // elsewhere.
        if (!(_cursor.isNull(_cursorIndexOfClientId) && _cursor.isNull(_cursorIndexOfClientAddress1) && _cursor.isNull(_cursorIndexOfClientAddress2) && _cursor.isNull(_cursorIndexOfClientBirthday) && _cursor.isNull(_cursorIndexOfClientCity) && _cursor.isNull(_cursorIndexOfClientFirstName) && _cursor.isNull(_cursorIndexOfClientLastName) && _cursor.isNull(_cursorIndexOfClientLocationLat) && _cursor.isNull(_cursorIndexOfClientLocationLon) && _cursor.isNull(_cursorIndexOfClientPhone) && _cursor.isNull(_cursorIndexOfClientState) && _cursor.isNull(_cursorIndexOfClientZip) && _cursor.isNull(_cursorIndexOfClientTasks))) {
          _tmpClient = new Client();
          // The client id is numeric and read directly with getInt. The string fields below each
          // get an isNull check first.
          _tmpClient.setId(_cursor.getInt(_cursorIndexOfClientId));
          // Checking isNull first maps a NULL column to null explicitly rather than relying on
          // what getString returns for NULL.
          if (_cursor.isNull(_cursorIndexOfClientAddress1)) {
            _tmpClient.setAddress1(null);
          } else {
            _tmpClient.setAddress1(_cursor.getString(_cursorIndexOfClientAddress1));
          }
          if (_cursor.isNull(_cursorIndexOfClientAddress2)) {
            _tmpClient.setAddress2(null);
          } else {
            _tmpClient.setAddress2(_cursor.getString(_cursorIndexOfClientAddress2));
          }
          if (_cursor.isNull(_cursorIndexOfClientBirthday)) {
            _tmpClient.setBirthday(null);
          } else {
            _tmpClient.setBirthday(_cursor.getString(_cursorIndexOfClientBirthday));
          }
          if (_cursor.isNull(_cursorIndexOfClientCity)) {
            _tmpClient.setCity(null);
          } else {
            _tmpClient.setCity(_cursor.getString(_cursorIndexOfClientCity));
          }
          if (_cursor.isNull(_cursorIndexOfClientFirstName)) {
            _tmpClient.setFirstName(null);
          } else {
            _tmpClient.setFirstName(_cursor.getString(_cursorIndexOfClientFirstName));
          }
          if (_cursor.isNull(_cursorIndexOfClientLastName)) {
            _tmpClient.setLastName(null);
          } else {
            _tmpClient.setLastName(_cursor.getString(_cursorIndexOfClientLastName));
          }
          if (_cursor.isNull(_cursorIndexOfClientLocationLat)) {
            _tmpClient.setLocationLat(null);
          } else {
            _tmpClient.setLocationLat(_cursor.getString(_cursorIndexOfClientLocationLat));
          }
          if (_cursor.isNull(_cursorIndexOfClientLocationLon)) {
            _tmpClient.setLocationLon(null);
          } else {
            _tmpClient.setLocationLon(_cursor.getString(_cursorIndexOfClientLocationLon));
          }
          if (_cursor.isNull(_cursorIndexOfClientPhone)) {
            _tmpClient.setPhone(null);
          } else {
            _tmpClient.setPhone(_cursor.getString(_cursorIndexOfClientPhone));
          }
          if (_cursor.isNull(_cursorIndexOfClientState)) {
            _tmpClient.setState(null);
          } else {
            _tmpClient.setState(_cursor.getString(_cursorIndexOfClientState));
          }
          if (_cursor.isNull(_cursorIndexOfClientZip)) {
            _tmpClient.setZip(null);
          } else {
            _tmpClient.setZip(_cursor.getString(_cursorIndexOfClientZip));
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfClientTasks)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfClientTasks);
          }
          // The task converter receives null when client_tasks is NULL. What it returns for null
          // is decided by TaskTypeConverter.
          _tmpClient.setTasks(__taskTypeConverter.toTasks(_tmp));
        } else {
          // Reached only when all 13 client columns are NULL, which is the shape both adapters
          // write for a Visit without a Client.
          _tmpClient = null;
        }
        _item = new Visit();
        // The Visit key is read with getInt. It is the value getVisitById and the delete and
        // update adapters match against.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // Visit strings use the same isNull-then-getString pattern, mirroring how the adapters
        // bind null as NULL.
        if (_cursor.isNull(_cursorIndexOfVisitId)) {
          _item.setVisitId(null);
        } else {
          _item.setVisitId(_cursor.getString(_cursorIndexOfVisitId));
        }
        if (_cursor.isNull(_cursorIndexOfAideId)) {
          _item.setAideId(null);
        } else {
          _item.setAideId(_cursor.getString(_cursorIndexOfAideId));
        }
        if (_cursor.isNull(_cursorIndexOfClockInDistance)) {
          _item.setClockInDistance(null);
        } else {
          _item.setClockInDistance(_cursor.getString(_cursorIndexOfClockInDistance));
        }
        if (_cursor.isNull(_cursorIndexOfClockInLocation)) {
          _item.setClockInLocation(null);
        } else {
          _item.setClockInLocation(_cursor.getString(_cursorIndexOfClockInLocation));
        }
        if (_cursor.isNull(_cursorIndexOfClockInTime)) {
          _item.setClockInTime(null);
        } else {
          _item.setClockInTime(_cursor.getString(_cursorIndexOfClockInTime));
        }
        if (_cursor.isNull(_cursorIndexOfClockOutDistance)) {
          _item.setClockOutDistance(null);
        } else {
          _item.setClockOutDistance(_cursor.getString(_cursorIndexOfClockOutDistance));
        }
        if (_cursor.isNull(_cursorIndexOfClockOutLocation)) {
          _item.setClockOutLocation(null);
        } else {
          _item.setClockOutLocation(_cursor.getString(_cursorIndexOfClockOutLocation));
        }
        if (_cursor.isNull(_cursorIndexOfClockOutTime)) {
          _item.setClockOutTime(null);
        } else {
          _item.setClockOutTime(_cursor.getString(_cursorIndexOfClockOutTime));
        }
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _item.setStartTime(null);
        } else {
          _item.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
        }
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _item.setEndTime(null);
        } else {
          _item.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _item.setProductName(null);
        } else {
          _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSpecialNotes)) {
          _item.setSpecialNotes(null);
        } else {
          _item.setSpecialNotes(_cursor.getString(_cursorIndexOfSpecialNotes));
        }
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _item.setStatusId(null);
        } else {
          _item.setStatusId(_cursor.getString(_cursorIndexOfStatusId));
        }
        if (_cursor.isNull(_cursorIndexOfStatusLongName)) {
          _item.setStatusLongName(null);
        } else {
          _item.setStatusLongName(_cursor.getString(_cursorIndexOfStatusLongName));
        }
        if (_cursor.isNull(_cursorIndexOfStatusShortName)) {
          _item.setStatusShortName(null);
        } else {
          _item.setStatusShortName(_cursor.getString(_cursorIndexOfStatusShortName));
        }
        // Integer first, then Boolean: NULL stays null, 0 becomes false, and any other integer
        // becomes true, so a stored 1, or even 2, reads back as true. The same three-way mapping
        // repeats for synced_clock_out, is_couples and is_primary.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSyncedClockIn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSyncedClockIn);
        }
        final Boolean _tmpSyncedClockIn;
        if (_tmp_1 == null) {
          _tmpSyncedClockIn = null;
        } else {
          // The test is != 0 rather than == 1, so every non-zero value counts as true.
          _tmpSyncedClockIn = _tmp_1 != 0;
        }
        _item.setSyncedClockIn(_tmpSyncedClockIn);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncedClockOut)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSyncedClockOut);
        }
        final Boolean _tmpSyncedClockOut;
        if (_tmp_2 == null) {
          _tmpSyncedClockOut = null;
        } else {
          _tmpSyncedClockOut = _tmp_2 != 0;
        }
        _item.setSyncedClockOut(_tmpSyncedClockOut);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCouples)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCouples);
        }
        final Boolean _tmpIsCouples;
        if (_tmp_3 == null) {
          _tmpIsCouples = null;
        } else {
          _tmpIsCouples = _tmp_3 != 0;
        }
        _item.setIsCouples(_tmpIsCouples);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsPrimary)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrimary);
        }
        final Boolean _tmpIsPrimary;
        if (_tmp_4 == null) {
          _tmpIsPrimary = null;
        } else {
          _tmpIsPrimary = _tmp_4 != 0;
        }
        _item.setIsPrimary(_tmpIsPrimary);
        if (_cursor.isNull(_cursorIndexOfCouplesId)) {
          _item.setCouplesId(null);
        } else {
          _item.setCouplesId(_cursor.getString(_cursorIndexOfCouplesId));
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfObservations)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfObservations);
        }
        // The observation text, or null for a NULL column, goes back through the same converter
        // instance that produced it on insert and update.
        _item.setObservations(__observationTypeConverter.toObservations(_tmp_5));
        // The Client was assembled first from the same cursor row, so it is attached here once the
        // Visit exists.
        _item.setClient(_tmpClient);
        _result.add(_item);
      }
      // Returned after every row is read. The finally block still runs, and the list stays valid
      // after the cursor it came from is closed.
      return _result;
    } finally {
      // The cursor is closed and the query holder released on every path, including when a
      // converter or lookup throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose visit_id equals visitId, or null when none matches. If several
  // rows share that value, which one comes first is not fixed, since the query has no ORDER BY. A
  // null visitId always yields null.
  @Override
  public Visit getVisitByVisitId(final String visitId) {
    // Same columns as getAllVisits, narrowed by visit_id; the row-to-Visit mapping below is the
    // same.
    final String _sql = "SELECT * FROM visits WHERE visit_id = ?";
    // One argument slot, filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes visit_id = NULL false for every row, so the cursor is empty and the
    // method returns null.
    if (visitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, visitId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups repeat those in getAllVisits. A new column needs a lookup here, in
      // getAllVisits and in getVisitById.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visit_id");
      final int _cursorIndexOfAideId = CursorUtil.getColumnIndexOrThrow(_cursor, "aide_id");
      final int _cursorIndexOfClockInDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_in_distance");
      final int _cursorIndexOfClockInLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_in_location");
      final int _cursorIndexOfClockInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_in_time");
      final int _cursorIndexOfClockOutDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_out_distance");
      final int _cursorIndexOfClockOutLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_out_location");
      final int _cursorIndexOfClockOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_out_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfSpecialNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "special_notes");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfStatusLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_long_name");
      final int _cursorIndexOfStatusShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_short_name");
      final int _cursorIndexOfSyncedClockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_clock_in");
      final int _cursorIndexOfSyncedClockOut = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_clock_out");
      final int _cursorIndexOfIsCouples = CursorUtil.getColumnIndexOrThrow(_cursor, "is_couples");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_primary");
      final int _cursorIndexOfCouplesId = CursorUtil.getColumnIndexOrThrow(_cursor, "couples_id");
      final int _cursorIndexOfObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "observations");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final int _cursorIndexOfClientAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "client_address_1");
      final int _cursorIndexOfClientAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "client_address_2");
      final int _cursorIndexOfClientBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "client_birthday");
      final int _cursorIndexOfClientCity = CursorUtil.getColumnIndexOrThrow(_cursor, "client_city");
      final int _cursorIndexOfClientFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_first_name");
      final int _cursorIndexOfClientLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_last_name");
      final int _cursorIndexOfClientLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "client_location_lat");
      final int _cursorIndexOfClientLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "client_location_lon");
      final int _cursorIndexOfClientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
      final int _cursorIndexOfClientState = CursorUtil.getColumnIndexOrThrow(_cursor, "client_state");
      final int _cursorIndexOfClientZip = CursorUtil.getColumnIndexOrThrow(_cursor, "client_zip");
      final int _cursorIndexOfClientTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "client_tasks");
      final Visit _result;
      // moveToFirst is false on an empty cursor, which leads to the null result. Otherwise only
      // the first row is mapped and any later rows are ignored.
      if (_cursor.moveToFirst()) {
        final Visit _item;
        final Client _tmpClient;
        // The same all-NULL test as in getAllVisits decides between building a Client and leaving
        // it null.
        if (!(_cursor.isNull(_cursorIndexOfClientId) && _cursor.isNull(_cursorIndexOfClientAddress1) && _cursor.isNull(_cursorIndexOfClientAddress2) && _cursor.isNull(_cursorIndexOfClientBirthday) && _cursor.isNull(_cursorIndexOfClientCity) && _cursor.isNull(_cursorIndexOfClientFirstName) && _cursor.isNull(_cursorIndexOfClientLastName) && _cursor.isNull(_cursorIndexOfClientLocationLat) && _cursor.isNull(_cursorIndexOfClientLocationLon) && _cursor.isNull(_cursorIndexOfClientPhone) && _cursor.isNull(_cursorIndexOfClientState) && _cursor.isNull(_cursorIndexOfClientZip) && _cursor.isNull(_cursorIndexOfClientTasks))) {
          _tmpClient = new Client();
          _tmpClient.setId(_cursor.getInt(_cursorIndexOfClientId));
          if (_cursor.isNull(_cursorIndexOfClientAddress1)) {
            _tmpClient.setAddress1(null);
          } else {
            _tmpClient.setAddress1(_cursor.getString(_cursorIndexOfClientAddress1));
          }
          if (_cursor.isNull(_cursorIndexOfClientAddress2)) {
            _tmpClient.setAddress2(null);
          } else {
            _tmpClient.setAddress2(_cursor.getString(_cursorIndexOfClientAddress2));
          }
          if (_cursor.isNull(_cursorIndexOfClientBirthday)) {
            _tmpClient.setBirthday(null);
          } else {
            _tmpClient.setBirthday(_cursor.getString(_cursorIndexOfClientBirthday));
          }
          if (_cursor.isNull(_cursorIndexOfClientCity)) {
            _tmpClient.setCity(null);
          } else {
            _tmpClient.setCity(_cursor.getString(_cursorIndexOfClientCity));
          }
          if (_cursor.isNull(_cursorIndexOfClientFirstName)) {
            _tmpClient.setFirstName(null);
          } else {
            _tmpClient.setFirstName(_cursor.getString(_cursorIndexOfClientFirstName));
          }
          if (_cursor.isNull(_cursorIndexOfClientLastName)) {
            _tmpClient.setLastName(null);
          } else {
            _tmpClient.setLastName(_cursor.getString(_cursorIndexOfClientLastName));
          }
          if (_cursor.isNull(_cursorIndexOfClientLocationLat)) {
            _tmpClient.setLocationLat(null);
          } else {
            _tmpClient.setLocationLat(_cursor.getString(_cursorIndexOfClientLocationLat));
          }
          if (_cursor.isNull(_cursorIndexOfClientLocationLon)) {
            _tmpClient.setLocationLon(null);
          } else {
            _tmpClient.setLocationLon(_cursor.getString(_cursorIndexOfClientLocationLon));
          }
          if (_cursor.isNull(_cursorIndexOfClientPhone)) {
            _tmpClient.setPhone(null);
          } else {
            _tmpClient.setPhone(_cursor.getString(_cursorIndexOfClientPhone));
          }
          if (_cursor.isNull(_cursorIndexOfClientState)) {
            _tmpClient.setState(null);
          } else {
            _tmpClient.setState(_cursor.getString(_cursorIndexOfClientState));
          }
          if (_cursor.isNull(_cursorIndexOfClientZip)) {
            _tmpClient.setZip(null);
          } else {
            _tmpClient.setZip(_cursor.getString(_cursorIndexOfClientZip));
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfClientTasks)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfClientTasks);
          }
          _tmpClient.setTasks(__taskTypeConverter.toTasks(_tmp));
        } else {
          _tmpClient = null;
        }
        // The Visit is built after its Client, using the same field-by-field reads as
        // getAllVisits.
        _item = new Visit();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfVisitId)) {
          _item.setVisitId(null);
        } else {
          _item.setVisitId(_cursor.getString(_cursorIndexOfVisitId));
        }
        if (_cursor.isNull(_cursorIndexOfAideId)) {
          _item.setAideId(null);
        } else {
          _item.setAideId(_cursor.getString(_cursorIndexOfAideId));
        }
        if (_cursor.isNull(_cursorIndexOfClockInDistance)) {
          _item.setClockInDistance(null);
        } else {
          _item.setClockInDistance(_cursor.getString(_cursorIndexOfClockInDistance));
        }
        if (_cursor.isNull(_cursorIndexOfClockInLocation)) {
          _item.setClockInLocation(null);
        } else {
          _item.setClockInLocation(_cursor.getString(_cursorIndexOfClockInLocation));
        }
        if (_cursor.isNull(_cursorIndexOfClockInTime)) {
          _item.setClockInTime(null);
        } else {
          _item.setClockInTime(_cursor.getString(_cursorIndexOfClockInTime));
        }
        if (_cursor.isNull(_cursorIndexOfClockOutDistance)) {
          _item.setClockOutDistance(null);
        } else {
          _item.setClockOutDistance(_cursor.getString(_cursorIndexOfClockOutDistance));
        }
        if (_cursor.isNull(_cursorIndexOfClockOutLocation)) {
          _item.setClockOutLocation(null);
        } else {
          _item.setClockOutLocation(_cursor.getString(_cursorIndexOfClockOutLocation));
        }
        if (_cursor.isNull(_cursorIndexOfClockOutTime)) {
          _item.setClockOutTime(null);
        } else {
          _item.setClockOutTime(_cursor.getString(_cursorIndexOfClockOutTime));
        }
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _item.setStartTime(null);
        } else {
          _item.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
        }
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _item.setEndTime(null);
        } else {
          _item.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _item.setProductName(null);
        } else {
          _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSpecialNotes)) {
          _item.setSpecialNotes(null);
        } else {
          _item.setSpecialNotes(_cursor.getString(_cursorIndexOfSpecialNotes));
        }
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _item.setStatusId(null);
        } else {
          _item.setStatusId(_cursor.getString(_cursorIndexOfStatusId));
        }
        if (_cursor.isNull(_cursorIndexOfStatusLongName)) {
          _item.setStatusLongName(null);
        } else {
          _item.setStatusLongName(_cursor.getString(_cursorIndexOfStatusLongName));
        }
        if (_cursor.isNull(_cursorIndexOfStatusShortName)) {
          _item.setStatusShortName(null);
        } else {
          _item.setStatusShortName(_cursor.getString(_cursorIndexOfStatusShortName));
        }
        // The same NULL/0/non-zero to null/false/true mapping as in getAllVisits.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSyncedClockIn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSyncedClockIn);
        }
        final Boolean _tmpSyncedClockIn;
        if (_tmp_1 == null) {
          _tmpSyncedClockIn = null;
        } else {
          _tmpSyncedClockIn = _tmp_1 != 0;
        }
        _item.setSyncedClockIn(_tmpSyncedClockIn);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncedClockOut)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSyncedClockOut);
        }
        final Boolean _tmpSyncedClockOut;
        if (_tmp_2 == null) {
          _tmpSyncedClockOut = null;
        } else {
          _tmpSyncedClockOut = _tmp_2 != 0;
        }
        _item.setSyncedClockOut(_tmpSyncedClockOut);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCouples)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCouples);
        }
        final Boolean _tmpIsCouples;
        if (_tmp_3 == null) {
          _tmpIsCouples = null;
        } else {
          _tmpIsCouples = _tmp_3 != 0;
        }
        _item.setIsCouples(_tmpIsCouples);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsPrimary)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrimary);
        }
        final Boolean _tmpIsPrimary;
        if (_tmp_4 == null) {
          _tmpIsPrimary = null;
        } else {
          _tmpIsPrimary = _tmp_4 != 0;
        }
        _item.setIsPrimary(_tmpIsPrimary);
        if (_cursor.isNull(_cursorIndexOfCouplesId)) {
          _item.setCouplesId(null);
        } else {
          _item.setCouplesId(_cursor.getString(_cursorIndexOfCouplesId));
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfObservations)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfObservations);
        }
        // Observation text is restored through the shared converter. A NULL column passes null to
        // toObservations.
        _item.setObservations(__observationTypeConverter.toObservations(_tmp_5));
        _item.setClient(_tmpClient);
        _result = _item;
      } else {
        // No matching row gives null rather than an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query holder even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a Visit by primary key and returns null when no row has that id. An insert from this
  // class never stores 0 as an id, because nullif maps it to NULL.
  @Override
  public Visit getVisitById(final int id) {
    // Key lookup on id, the same column the delete and update adapters use in their WHERE clauses.
    final String _sql = "SELECT * FROM visits WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long. There is no null case because the parameter is primitive.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Third copy of the 35 column lookups, kept in step with the other two readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visit_id");
      final int _cursorIndexOfAideId = CursorUtil.getColumnIndexOrThrow(_cursor, "aide_id");
      final int _cursorIndexOfClockInDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_in_distance");
      final int _cursorIndexOfClockInLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_in_location");
      final int _cursorIndexOfClockInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_in_time");
      final int _cursorIndexOfClockOutDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_out_distance");
      final int _cursorIndexOfClockOutLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_out_location");
      final int _cursorIndexOfClockOutTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_out_time");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfSpecialNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "special_notes");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "status_id");
      final int _cursorIndexOfStatusLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_long_name");
      final int _cursorIndexOfStatusShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_short_name");
      final int _cursorIndexOfSyncedClockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_clock_in");
      final int _cursorIndexOfSyncedClockOut = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_clock_out");
      final int _cursorIndexOfIsCouples = CursorUtil.getColumnIndexOrThrow(_cursor, "is_couples");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_primary");
      final int _cursorIndexOfCouplesId = CursorUtil.getColumnIndexOrThrow(_cursor, "couples_id");
      final int _cursorIndexOfObservations = CursorUtil.getColumnIndexOrThrow(_cursor, "observations");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
      final int _cursorIndexOfClientAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "client_address_1");
      final int _cursorIndexOfClientAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "client_address_2");
      final int _cursorIndexOfClientBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "client_birthday");
      final int _cursorIndexOfClientCity = CursorUtil.getColumnIndexOrThrow(_cursor, "client_city");
      final int _cursorIndexOfClientFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_first_name");
      final int _cursorIndexOfClientLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "client_last_name");
      final int _cursorIndexOfClientLocationLat = CursorUtil.getColumnIndexOrThrow(_cursor, "client_location_lat");
      final int _cursorIndexOfClientLocationLon = CursorUtil.getColumnIndexOrThrow(_cursor, "client_location_lon");
      final int _cursorIndexOfClientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "client_phone");
      final int _cursorIndexOfClientState = CursorUtil.getColumnIndexOrThrow(_cursor, "client_state");
      final int _cursorIndexOfClientZip = CursorUtil.getColumnIndexOrThrow(_cursor, "client_zip");
      final int _cursorIndexOfClientTasks = CursorUtil.getColumnIndexOrThrow(_cursor, "client_tasks");
      final Visit _result;
      // Only the first row is read, as in getVisitByVisitId.
      if (_cursor.moveToFirst()) {
        final Visit _item;
        final Client _tmpClient;
        if (!(_cursor.isNull(_cursorIndexOfClientId) && _cursor.isNull(_cursorIndexOfClientAddress1) && _cursor.isNull(_cursorIndexOfClientAddress2) && _cursor.isNull(_cursorIndexOfClientBirthday) && _cursor.isNull(_cursorIndexOfClientCity) && _cursor.isNull(_cursorIndexOfClientFirstName) && _cursor.isNull(_cursorIndexOfClientLastName) && _cursor.isNull(_cursorIndexOfClientLocationLat) && _cursor.isNull(_cursorIndexOfClientLocationLon) && _cursor.isNull(_cursorIndexOfClientPhone) && _cursor.isNull(_cursorIndexOfClientState) && _cursor.isNull(_cursorIndexOfClientZip) && _cursor.isNull(_cursorIndexOfClientTasks))) {
          _tmpClient = new Client();
          _tmpClient.setId(_cursor.getInt(_cursorIndexOfClientId));
          if (_cursor.isNull(_cursorIndexOfClientAddress1)) {
            _tmpClient.setAddress1(null);
          } else {
            _tmpClient.setAddress1(_cursor.getString(_cursorIndexOfClientAddress1));
          }
          if (_cursor.isNull(_cursorIndexOfClientAddress2)) {
            _tmpClient.setAddress2(null);
          } else {
            _tmpClient.setAddress2(_cursor.getString(_cursorIndexOfClientAddress2));
          }
          if (_cursor.isNull(_cursorIndexOfClientBirthday)) {
            _tmpClient.setBirthday(null);
          } else {
            _tmpClient.setBirthday(_cursor.getString(_cursorIndexOfClientBirthday));
          }
          if (_cursor.isNull(_cursorIndexOfClientCity)) {
            _tmpClient.setCity(null);
          } else {
            _tmpClient.setCity(_cursor.getString(_cursorIndexOfClientCity));
          }
          if (_cursor.isNull(_cursorIndexOfClientFirstName)) {
            _tmpClient.setFirstName(null);
          } else {
            _tmpClient.setFirstName(_cursor.getString(_cursorIndexOfClientFirstName));
          }
          if (_cursor.isNull(_cursorIndexOfClientLastName)) {
            _tmpClient.setLastName(null);
          } else {
            _tmpClient.setLastName(_cursor.getString(_cursorIndexOfClientLastName));
          }
          if (_cursor.isNull(_cursorIndexOfClientLocationLat)) {
            _tmpClient.setLocationLat(null);
          } else {
            _tmpClient.setLocationLat(_cursor.getString(_cursorIndexOfClientLocationLat));
          }
          if (_cursor.isNull(_cursorIndexOfClientLocationLon)) {
            _tmpClient.setLocationLon(null);
          } else {
            _tmpClient.setLocationLon(_cursor.getString(_cursorIndexOfClientLocationLon));
          }
          if (_cursor.isNull(_cursorIndexOfClientPhone)) {
            _tmpClient.setPhone(null);
          } else {
            _tmpClient.setPhone(_cursor.getString(_cursorIndexOfClientPhone));
          }
          if (_cursor.isNull(_cursorIndexOfClientState)) {
            _tmpClient.setState(null);
          } else {
            _tmpClient.setState(_cursor.getString(_cursorIndexOfClientState));
          }
          if (_cursor.isNull(_cursorIndexOfClientZip)) {
            _tmpClient.setZip(null);
          } else {
            _tmpClient.setZip(_cursor.getString(_cursorIndexOfClientZip));
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfClientTasks)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfClientTasks);
          }
          _tmpClient.setTasks(__taskTypeConverter.toTasks(_tmp));
        } else {
          _tmpClient = null;
        }
        _item = new Visit();
        // The id column feeds setId exactly as in the other readers.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfVisitId)) {
          _item.setVisitId(null);
        } else {
          _item.setVisitId(_cursor.getString(_cursorIndexOfVisitId));
        }
        if (_cursor.isNull(_cursorIndexOfAideId)) {
          _item.setAideId(null);
        } else {
          _item.setAideId(_cursor.getString(_cursorIndexOfAideId));
        }
        if (_cursor.isNull(_cursorIndexOfClockInDistance)) {
          _item.setClockInDistance(null);
        } else {
          _item.setClockInDistance(_cursor.getString(_cursorIndexOfClockInDistance));
        }
        if (_cursor.isNull(_cursorIndexOfClockInLocation)) {
          _item.setClockInLocation(null);
        } else {
          _item.setClockInLocation(_cursor.getString(_cursorIndexOfClockInLocation));
        }
        if (_cursor.isNull(_cursorIndexOfClockInTime)) {
          _item.setClockInTime(null);
        } else {
          _item.setClockInTime(_cursor.getString(_cursorIndexOfClockInTime));
        }
        if (_cursor.isNull(_cursorIndexOfClockOutDistance)) {
          _item.setClockOutDistance(null);
        } else {
          _item.setClockOutDistance(_cursor.getString(_cursorIndexOfClockOutDistance));
        }
        if (_cursor.isNull(_cursorIndexOfClockOutLocation)) {
          _item.setClockOutLocation(null);
        } else {
          _item.setClockOutLocation(_cursor.getString(_cursorIndexOfClockOutLocation));
        }
        if (_cursor.isNull(_cursorIndexOfClockOutTime)) {
          _item.setClockOutTime(null);
        } else {
          _item.setClockOutTime(_cursor.getString(_cursorIndexOfClockOutTime));
        }
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _item.setStartTime(null);
        } else {
          _item.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
        }
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _item.setEndTime(null);
        } else {
          _item.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
        }
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _item.setProductName(null);
        } else {
          _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        }
        if (_cursor.isNull(_cursorIndexOfSpecialNotes)) {
          _item.setSpecialNotes(null);
        } else {
          _item.setSpecialNotes(_cursor.getString(_cursorIndexOfSpecialNotes));
        }
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _item.setStatusId(null);
        } else {
          _item.setStatusId(_cursor.getString(_cursorIndexOfStatusId));
        }
        if (_cursor.isNull(_cursorIndexOfStatusLongName)) {
          _item.setStatusLongName(null);
        } else {
          _item.setStatusLongName(_cursor.getString(_cursorIndexOfStatusLongName));
        }
        if (_cursor.isNull(_cursorIndexOfStatusShortName)) {
          _item.setStatusShortName(null);
        } else {
          _item.setStatusShortName(_cursor.getString(_cursorIndexOfStatusShortName));
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSyncedClockIn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSyncedClockIn);
        }
        final Boolean _tmpSyncedClockIn;
        if (_tmp_1 == null) {
          _tmpSyncedClockIn = null;
        } else {
          _tmpSyncedClockIn = _tmp_1 != 0;
        }
        _item.setSyncedClockIn(_tmpSyncedClockIn);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncedClockOut)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSyncedClockOut);
        }
        final Boolean _tmpSyncedClockOut;
        if (_tmp_2 == null) {
          _tmpSyncedClockOut = null;
        } else {
          _tmpSyncedClockOut = _tmp_2 != 0;
        }
        _item.setSyncedClockOut(_tmpSyncedClockOut);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCouples)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCouples);
        }
        final Boolean _tmpIsCouples;
        if (_tmp_3 == null) {
          _tmpIsCouples = null;
        } else {
          _tmpIsCouples = _tmp_3 != 0;
        }
        _item.setIsCouples(_tmpIsCouples);
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsPrimary)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrimary);
        }
        final Boolean _tmpIsPrimary;
        if (_tmp_4 == null) {
          _tmpIsPrimary = null;
        } else {
          _tmpIsPrimary = _tmp_4 != 0;
        }
        _item.setIsPrimary(_tmpIsPrimary);
        if (_cursor.isNull(_cursorIndexOfCouplesId)) {
          _item.setCouplesId(null);
        } else {
          _item.setCouplesId(_cursor.getString(_cursorIndexOfCouplesId));
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfObservations)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfObservations);
        }
        // Observation text is restored through the shared converter, as in the other readers.
        _item.setObservations(__observationTypeConverter.toObservations(_tmp_5));
        _item.setClient(_tmpClient);
        _result = _item;
      } else {
        // An id that matches no row yields null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the converter classes this DAO needs from the database. The list is empty because both
  // converters are constructed in this class's own fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
