/*
 * Deletes the given visit through the DAO inside doInBackground, keeping the database call off the
 * main thread. It takes no listener, so callers get no signal when it finishes.
 */
package com.solsator.aion.datamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;

public class DeleteVisitAsyncTask extends AsyncTask<Void, Void, Void> {
    private Visit visit;
    private VisitDao visitDao;

    public DeleteVisitAsyncTask(VisitDao visitDao, Visit visit) {
        this.visit = visit;
        this.visitDao = visitDao;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        visitDao.deleteVisit(visit);
        return null;
    }
}
