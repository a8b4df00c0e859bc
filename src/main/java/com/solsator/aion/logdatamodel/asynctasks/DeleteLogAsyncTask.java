/*
 * Deletes one Log through the LogDao off the main thread; the caller gets no result or completion
 * callback.
 */
package com.solsator.aion.logdatamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.logdatamodel.Log;
import com.solsator.aion.logdatamodel.LogDao;

public class DeleteLogAsyncTask extends AsyncTask<Void, Void, Void> {

    private LogDao logDao;
    private Log log;

    public DeleteLogAsyncTask(LogDao logDao, Log log){
        this.logDao = logDao;
        this.log = log;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // AsyncTask runs this on a worker thread, so the DAO call doesn't block the UI.
        logDao.deleteLog(this.log);
        return null;
    }
}
