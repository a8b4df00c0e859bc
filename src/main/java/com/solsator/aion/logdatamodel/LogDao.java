/*
 * Implemented by LogDao_Impl, which runs each write in its own transaction and returns reads as
 * lists.
 */
package com.solsator.aion.logdatamodel;

import java.util.List;

/**
 * Storage for log rows.
 */
public interface LogDao {
    void insertLog(Log log);

    void updateLog(Log log);

    void deleteLog(Log log);

    List<Log> getAllLogs();

    List<Log> getLogsByType(int logType);

    List<Log> getAllLogsOrderedByDate();
}
