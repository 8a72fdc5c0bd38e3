/*
 * Sends six string values to a credit verification web call off the main thread, with a loading
 * dialog shown for the duration. The returned string is reported to the listener under task code
 * 3.
 */
package com.meldarel.travelguzs.flight.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;

public class CheckCCVerificationAsyncTask extends AsyncTask<String, Void, String> {
    private WeakReference<Activity> activityWeakRef;
    CustomizeDialog customizeDialog;
    Activity activity;
    private AsyncTaskResponseHandler listener;

    public CheckCCVerificationAsyncTask(Activity activity, AsyncTaskResponseHandler listener) {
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
    protected String doInBackground(String... values) {
        // Requires at least six execute arguments, forwarded by position, so the caller's order
        // must match the web call's parameter order.
        return WebServiceUtils.creditVerification(values[0], values[1], values[2], values[3],values[4],values[5]);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // If the activity is gone, the dialog is not dismissed and the listener is not called.
        if (this.activityWeakRef.get() != null) {
            customizeDialog.dismiss();
            listener.onComplete(3, s);
        }
    }
}
