/*
 * Deletes a visit by its String visitId through the DAO inside doInBackground, off the main
 * thread. Nothing reports completion back to the caller.
 */
package com.solsator.aion.datamodel.asynctasks;

import android.os.AsyncTask;

import com.solsator.aion.datamodel.VisitDao;

public class DeleteVisitByVisitIdAsyncTask extends AsyncTask<Void, Void, Void> {
    private String visitId;
    private VisitDao visitDao;

    public DeleteVisitByVisitIdAsyncTask(VisitDao visitDao, String visitId) {
        this.visitId = visitId;
        this.visitDao = visitDao;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        visitDao.deleteVisitByVisitId(visitId);
        return null;
    }
}
