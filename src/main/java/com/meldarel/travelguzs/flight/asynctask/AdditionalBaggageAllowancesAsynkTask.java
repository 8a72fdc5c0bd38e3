/*
 * Fetches baggage allowance data for one string key on a worker thread while a non-cancelable
 * loading dialog is shown. It then hands the resulting string array to an AsyncTaskResponseHandler
 * under task code 1. onPreExecute builds the dialog, doInBackground calls the web service, and
 * onPostExecute dismisses the dialog and notifies the listener, provided the weak reference still
 * resolves.
 */
package com.meldarel.travelguzs.flight.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;

public class AdditionalBaggageAllowancesAsynkTask extends AsyncTask<String, Void, String[]> {
    private WeakReference<Activity> activityWeakRef;
    CustomizeDialog customizeDialog;
    Activity activity;
    private AsyncTaskResponseHandler listener;

    public AdditionalBaggageAllowancesAsynkTask(Activity activity, AsyncTaskResponseHandler listener) {
        this.activityWeakRef = new WeakReference<Activity>(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (this.activityWeakRef.get() != null) {
            customizeDialog = new CustomizeDialog(activity);
            customizeDialog.setTitle(" ");
            customizeDialog.setMessage(activity.getResources().getString(R.string.dialog_loading_msg));
            customizeDialog.setCancelable(false);
            customizeDialog.show();
            customizeDialog.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customizeDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected String[] doInBackground(String... strings) {
        // Only the first execute argument is read, so execute() with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        return WebServiceUtils.getBaggageInfo(strings[0]);
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        // The dialog is created in onPreExecute under the same check, so both hooks depend on the
        // activity staying reachable.
        if (this.activityWeakRef.get() != null) {
            customizeDialog.dismiss();
            // The array arrives as an Object, and the listener must cast it back to String[].
            listener.onComplete(1, result);
        }

    }
}
