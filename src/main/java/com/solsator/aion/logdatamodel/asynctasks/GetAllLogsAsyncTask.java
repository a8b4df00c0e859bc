/*
 * Fetches every Log through the LogDao on a background thread and hands the list to an
 * AsyncTaskListener on the main thread. AsyncTask passes the return value of doInBackground on to
 * onPostExecute.
 */
package com.solsator.aion.logdatamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.logdatamodel.Log;
import com.solsator.aion.logdatamodel.LogDao;

import java.util.List;

public class GetAllLogsAsyncTask extends AsyncTask<Void, Void, List<Log>> {

    private LogDao logDao;
    private AsyncTaskListener<List<Log>> taskListener;

    public GetAllLogsAsyncTask(LogDao logDao, AsyncTaskListener<List<Log>> listener){
        this.logDao = logDao;
        this.taskListener = listener;
    }

    @Override
    protected List<Log> doInBackground(Void... voids) {
        return logDao.getAllLogs();
    }

    @Override
    protected void onPostExecute(List<Log> logs) {
        // A null listener is allowed, and the fetched list is then dropped.
        if(taskListener != null)
            taskListener.onTaskComplete(logs);
    }
}
