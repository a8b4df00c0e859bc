/*
 * A log entry as the log DAO reads and writes it; the id is 0 until the row is read back from the
 * table, and only the id has a setter.
 */
package com.solsator.aion.logdatamodel;

/**
 * One row of the local "logs" database. The type is a LogType ordinal.
 */
public class Log {
    /**
     * Info is 0, Warning 1 and Error 2 as stored in logType.
     */
    public enum LogType { Info, Warning, Error }

    private int id;
    private int logType;
    private String logDescription;
    private String dateCreated;

    public Log(int logType, String logDescription, String dateCreated) {
        this.logType = logType;
        this.logDescription = logDescription;
        this.dateCreated = dateCreated;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getLogType() { return logType; }

    public String getLogDescription() { return logDescription; }

    public String getDateCreated() { return dateCreated; }
}
