/*
 * Updates the given visit through the DAO inside doInBackground, off the main thread. The caller
 * is not notified when the write finishes.
 */
package com.solsator.aion.datamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;

public class UpdateVisitAsyncTask extends AsyncTask<Void, Void, Void> {

    private Visit visit;
    private VisitDao visitDao;

    public UpdateVisitAsyncTask(VisitDao visitDao, Visit visit){
        this.visit = visit;
        this.visitDao = visitDao;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        visitDao.updateVisit(visit);
        return null;
    }
}
