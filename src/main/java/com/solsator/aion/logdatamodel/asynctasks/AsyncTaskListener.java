package com.solsator.aion.logdatamodel.asynctasks;

//interface so that AsyncTasks can return the data it fetched from the database
public interface AsyncTaskListener<T> {
    /**
     * Invoked from onPostExecute, so implementations run on the UI thread.
     */
    public void onTaskComplete(T t);
}
