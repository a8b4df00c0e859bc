/*
 * Inserts the given visit through the DAO inside doInBackground, keeping the write off the main
 * thread. No callback reports completion.
 */
package com.solsator.aion.datamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;

public class InsertVisitAsyncTask extends AsyncTask<Void, Void, Void> {
    private Visit visit;
    private VisitDao visitDao;

    public InsertVisitAsyncTask(VisitDao visitDao, Visit visit) {
        this.visit = visit;
        this.visitDao = visitDao;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        visitDao.insertVisit(visit);
        return null;
    }
}
