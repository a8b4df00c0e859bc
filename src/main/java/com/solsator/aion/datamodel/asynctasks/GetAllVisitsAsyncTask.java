/*
 * Loads every visit through the DAO in doInBackground. It then hands the list to the listener in
 * onPostExecute, which Android runs on the main thread after the background work ends.
 */
package com.solsator.aion.datamodel.asynctasks;

import android.os.AsyncTask;
import android.util.Log;

import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;

import java.util.List;

public class GetAllVisitsAsyncTask extends AsyncTask<Void, Void, List<Visit>> {

    private VisitDao visitDao;
    private AsyncTaskListener<List<Visit>> taskListener;

    public GetAllVisitsAsyncTask(VisitDao visitDao, AsyncTaskListener<List<Visit>> taskListener) {
        this.visitDao = visitDao;
        this.taskListener = taskListener;
    }

    @Override
    protected List<Visit> doInBackground(Void... args) {
        Log.i("Info", "Get All Visits in Background");
        return visitDao.getAllVisits();
    }

    /**
     * A null listener is allowed; the loaded list is then simply discarded.
     */
    @Override
    protected void onPostExecute(List<Visit> visits) {
        if (this.taskListener != null){
            this.taskListener.onTaskComplete(visits);
        }
    }
}
