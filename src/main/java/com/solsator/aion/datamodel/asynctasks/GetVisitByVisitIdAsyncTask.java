/*
 * Looks up one visit by its String visitId in doInBackground, then delivers it to the listener on
 * the main thread in onPostExecute.
 */
package com.solsator.aion.datamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;

public class GetVisitByVisitIdAsyncTask extends AsyncTask<Void, Void, Visit> {

    private VisitDao visitDao;
    private AsyncTaskListener<Visit> taskListener;
    private String visitId;

    public GetVisitByVisitIdAsyncTask(VisitDao visitDao, AsyncTaskListener<Visit> taskListener, String visitId) {
        this.visitDao = visitDao;
        this.taskListener = taskListener;
        this.visitId = visitId;
    }

    @Override
    protected Visit doInBackground(Void... args) {
        return visitDao.getVisitByVisitId(visitId);
    }

    /**
     * Passes on whatever the DAO returned, including null, and skips delivery when no listener was
     * given.
     */
    @Override
    protected void onPostExecute(Visit visit) {
        if (this.taskListener != null){
            this.taskListener.onTaskComplete(visit);
        }
    }
}
