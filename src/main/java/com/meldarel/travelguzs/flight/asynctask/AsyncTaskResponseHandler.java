/*
 * Main-thread callback for these tasks' results, tagged by task code.
 */
package com.meldarel.travelguzs.flight.asynctask;

public interface AsyncTaskResponseHandler {
    public void onComplete(int currentTask, Object result);
}
