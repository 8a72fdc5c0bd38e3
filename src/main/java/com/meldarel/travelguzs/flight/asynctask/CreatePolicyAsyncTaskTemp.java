/*
 * Creates an insurance policy from a BookingPayment on a worker thread. WebServiceHelper first
 * turns the payment into request key values, and WebServiceUtils.createPolicy then posts them. The
 * InsuranceBookRS reply is delivered to the listener under task code 2. A non-cancelable loading
 * dialog covers the call, shown in onPreExecute and dismissed in onPostExecute.
 */
package com.meldarel.travelguzs.flight.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.flight.flightbooking.pojo.BookingPayment;
import com.meldarel.travelguzs.flight.flightbooking.pojo.InsuranceBookRS;
import com.meldarel.travelguzs.webservice.WebServiceHelper;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;

public class CreatePolicyAsyncTaskTemp extends AsyncTask<BookingPayment, Integer, InsuranceBookRS> {
    private WeakReference<Activity> activityWeakRef;
    CustomizeDialog customizeDialog;
    Activity activity;
    private AsyncTaskResponseHandler listener;

    public CreatePolicyAsyncTaskTemp(Activity activity, AsyncTaskResponseHandler listener) {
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
    protected InsuranceBookRS doInBackground(BookingPayment... bookingPayments) {
        // Only the first BookingPayment is used, and its conversion to key values also runs on the
        // worker thread.
        return WebServiceUtils.createPolicy(WebServiceHelper.getKayValueForCreatePolicy(bookingPayments[0]));
    }

    @Override
    protected void onPostExecute(InsuranceBookRS insuranceBookRS) {
        super.onPostExecute(insuranceBookRS);
        if (this.activityWeakRef.get() != null) {
            customizeDialog.dismiss();
            // Code 2 separates this reply from other tasks that report to an
            // AsyncTaskResponseHandler with codes 1, 3 or 4.
            listener.onComplete(2, insuranceBookRS);
        }
    }
}
