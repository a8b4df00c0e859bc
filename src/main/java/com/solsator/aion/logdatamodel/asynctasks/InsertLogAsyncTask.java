/*
 * Inserts one Log through the LogDao on a background thread; the caller gets no callback when it
 * finishes.
 */
package com.solsator.aion.logdatamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.logdatamodel.Log;
import com.solsator.aion.logdatamodel.LogDao;

public class InsertLogAsyncTask extends AsyncTask<Void, Void, Void> {

    private Log log;
    private LogDao logDao;

    public InsertLogAsyncTask(LogDao logDao, Log log){
        this.log = log;
        this.logDao = logDao;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        logDao.insertLog(this.log);
        // Void result type, so nothing is carried to onPostExecute.
        return null;
    }
}
