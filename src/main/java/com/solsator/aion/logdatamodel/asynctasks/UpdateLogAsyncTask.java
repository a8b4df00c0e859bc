/*
 * Updates one Log through the LogDao on a background thread; the caller gets no callback when it
 * finishes.
 */
package com.solsator.aion.logdatamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.logdatamodel.Log;
import com.solsator.aion.logdatamodel.LogDao;

public class UpdateLogAsyncTask extends AsyncTask<Void, Void, Void> {
    private Log log;
    private LogDao logDao;

    public UpdateLogAsyncTask(LogDao logDao, Log log){
        this.log = log;
        this.logDao = logDao;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on AsyncTask's worker thread, keeping the DAO write off the main thread.
        logDao.updateLog(this.log);
        return null;
    }
}
