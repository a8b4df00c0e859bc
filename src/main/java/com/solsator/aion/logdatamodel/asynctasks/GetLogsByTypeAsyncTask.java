/*
 * Fetches the Logs of one type. The constructor stores the type, doInBackground queries the LogDao
 * with it on a worker thread, and onPostExecute gives the list to the listener on the main thread.
 */
package com.solsator.aion.logdatamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.logdatamodel.Log;
import com.solsator.aion.logdatamodel.LogDao;

import java.util.List;

public class GetLogsByTypeAsyncTask extends AsyncTask<Void, Void, List<Log>> {

    private LogDao logDao;
    private AsyncTaskListener<List<Log>> taskListener;
    /**
     * Passed unchanged to getLogsByType.
     */
    private int logType;

    public GetLogsByTypeAsyncTask(LogDao logDao, AsyncTaskListener<List<Log>> listener, int logType){
        this.logDao = logDao;
        this.taskListener = listener;
        this.logType = logType;
    }

    @Override
    protected List<Log> doInBackground(Void... voids) {
        return logDao.getLogsByType(this.logType);
    }

    @Override
    protected void onPostExecute(List<Log> logs) {
            // Skipped when no listener was given, so the result is discarded.
            if(taskListener != null)
                taskListener.onTaskComplete(logs);
    }
}
