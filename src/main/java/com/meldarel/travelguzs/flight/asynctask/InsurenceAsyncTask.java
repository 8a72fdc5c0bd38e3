/*
 * Fetches insurance data for one string on a worker thread. It hands the InsuranceBookRS to an
 * OnInsuranceAsyncTaskCompleted listener together with the callType given at construction. No
 * dialog is shown, so the call does not block the screen.
 */
package com.meldarel.travelguzs.flight.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.flight.flightbooking.pojo.InsuranceBookRS;
import com.meldarel.travelguzs.webservice.WebServiceHelper;
import com.meldarel.travelguzs.webservice.WebServiceUtils;

import java.lang.ref.WeakReference;

public class InsurenceAsyncTask extends AsyncTask<String, Integer, InsuranceBookRS> {
    private WeakReference<Activity> activityWeakRef;
    CustomizeDialog customizeDialog;
    Activity activity;
    private OnInsuranceAsyncTaskCompleted listener;
    /**
     * Returned unchanged to the listener, so one listener can tell which request a reply belongs
     * to.
     */
    private int callType;

    public InsurenceAsyncTask(Activity activity, OnInsuranceAsyncTaskCompleted listener,int callType) {
        this.activityWeakRef = new WeakReference<Activity>(activity);
        this.activity = activity;
        this.listener = listener;
        this.callType=callType;

    }

    /**
     * Left empty, so customizeDialog is never assigned and stays null.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected InsuranceBookRS doInBackground(String... strings) {
        // The string is turned into key values by WebServiceHelper on the worker thread before the
        // insurance call.
        return WebServiceUtils.insurance(WebServiceHelper.getKayValueForInsurance(strings[0]));
    }

    @Override
    protected void onPostExecute(InsuranceBookRS result) {
        super.onPostExecute(result);
        if (this.activityWeakRef.get() != null) {
            listener.onInsuranceTaskCompleted(callType,result);
        }

    }
}
