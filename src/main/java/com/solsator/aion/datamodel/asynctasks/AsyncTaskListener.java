/*
 * Callback that receives a background task's result once it finishes.
 */
package com.solsator.aion.datamodel.asynctasks;

public interface AsyncTaskListener<T> {
    public void onTaskComplete(T result);
}
