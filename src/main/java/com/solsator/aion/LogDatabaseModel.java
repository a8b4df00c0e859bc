/*
 * Wraps a Room log database so that callers can add, update, delete and list log records without
 * touching the DAO directly. Each operation fetches the DAO from the database and hands it to a
 * one-shot async task, so every call returns before the database work is done and reports nothing
 * back. Every new log is stamped with the current local time as text, and that text is what the
 * listing sorts by.
 */
package com.solsator.aion;

import android.content.Context;

import com.solsator.aion.logdatamodel.Log;
import com.solsator.aion.logdatamodel.LogDao;
import com.solsator.aion.logdatamodel.LogDatabase;
import com.solsator.aion.logdatamodel.asynctasks.AsyncTaskListener;
import com.solsator.aion.logdatamodel.asynctasks.DeleteLogAsyncTask;
import com.solsator.aion.logdatamodel.asynctasks.GetAllLogsAsyncTask;
import com.solsator.aion.logdatamodel.asynctasks.InsertLogAsyncTask;
import com.solsator.aion.logdatamodel.asynctasks.UpdateLogAsyncTask;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogDatabaseModel {
    // Context
    Context context;
    public void setContext(Context context) {
        this.context = context;
    }
    public Context getContext() {
        return this.context;
    }
    // DataBase
    LogDatabase db;
    // Constructor
    public LogDatabaseModel(LogDatabase db) {
        this.db = db;
    }

    /**
     * Sorts the fetched list in place, oldest first, inside the task's completion callback; the
     * sorted list stays in that callback.
     */
    public void fetchLogsOrderedByDate(Context context) {
        LogDao logDao = db.logDao();
        new GetAllLogsAsyncTask(logDao, new AsyncTaskListener<List<Log>>() {
            @Override
            public void onTaskComplete(List<Log> result) {
                // Sort the logs by creation date
                Collections.sort(result, new Comparator<Log>() {
                    @Override
                    public int compare(Log o1, Log o2) {
                        // Plain string comparison gives chronological order here because the stamp
                        // from addLogWithDescriptionAndType has zero-padded, fixed-width fields
                        // ordered from year down to second.
                        return o1.getDateCreated().compareTo(o2.getDateCreated());
                    }
                });
            }
        }).execute();
    }

    public void addLogWithDescriptionAndType(String description, Log.LogType type) {
        // Get the current dateTime
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String currentDateTime = LocalDateTime.now().format(formatter);
        // The type is stored by ordinal, so reordering or inserting LogType constants changes the
        // meaning of rows already saved.
        insertLog(new Log(type.ordinal(),  description, currentDateTime));
    }

    /**
     * Fire-and-forget: the insert runs on the async task and completion or failure is not reported
     * to the caller; update and delete below work the same way.
     */
    public void insertLog(Log log) {
        LogDao logDao = db.logDao();
        new InsertLogAsyncTask(logDao, log).execute();
    }

    public void updateLog(Log log) {
        LogDao logDao = db.logDao();
        new UpdateLogAsyncTask(logDao, log).execute();
    }

    public void deleteLog(Log log) {
        LogDao logDao = db.logDao();
        new DeleteLogAsyncTask(logDao, log).execute();
    }

}
