/*
 * Runs a two-string airport lookup on a worker thread and stores the result straight into a field
 * of the launching activity. The task must be started from a FlightBookingActivity, because
 * onPostExecute casts the held activity to that type. That assignment happens on the main thread,
 * after the dialog created in onPreExecute is dismissed.
 */
package com.meldarel.travelguzs.flight.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.flight.flightbooking.FlightBookingActivity;
import com.meldarel.travelguzs.flight.flightbooking.helper.AirportDetails;
import com.meldarel.travelguzs.webservice.WebServiceUtils;

import java.lang.ref.WeakReference;

/**
 * Looks up airport details off the main thread while a non-cancelable "Please wait" dialog is
 * shown. No listener is involved: the details go to the FlightBookingActivity that started it.
 */
public class AirportDetailsAsynkTask extends AsyncTask<String, Integer, AirportDetails> {
    private WeakReference<Activity> activityWeakRef;
    Activity activity;
    CustomizeDialog customizeDialog;

    public AirportDetailsAsynkTask(Activity activity) {
        this.activityWeakRef = new WeakReference<Activity>(activity);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (this.activityWeakRef.get() != null) {
            customizeDialog = new CustomizeDialog(activity);
            customizeDialog.setTitle(" ");
            // Unlike the other tasks here, the message is a literal string rather than a string
            // resource.
            customizeDialog.setMessage("Please wait");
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
    protected AirportDetails doInBackground(String... strings) {
        // Expects at least two execute arguments, which are forwarded to the web call in the order
        // given.
        return WebServiceUtils.getAirportDetails(strings[0], strings[1]);
    }

    @Override
    protected void onPostExecute(AirportDetails airportDetails) {
        super.onPostExecute(airportDetails);
        // When the activity can no longer be reached, the result is dropped and nothing is stored
        // on it.
        if (this.activityWeakRef.get() != null) {
            customizeDialog.dismiss();
            ((FlightBookingActivity) activity).airportDetails = airportDetails;
        }
    }
}
