/*
 * Submits a flight booking on a worker thread using the BookingDetails passed at construction,
 * while a non-cancelable booking dialog is shown. The FlightBookingResultWrapper is then passed to
 * the listener under task code 1. The execute arguments are ignored, so only the constructor's
 * BookingDetails reaches the web service. The dialog is created in onPreExecute and dismissed in
 * onPostExecute, which bracket the background call.
 */
package com.meldarel.travelguzs.flight.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.FlightBookingResultWrapper;
import com.meldarel.travelguzs.flight.pojo.BookingDetails;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;

public class BookingAsyncTaskTemp extends AsyncTask<String, Integer, FlightBookingResultWrapper> {
    private WeakReference<Activity> activityWeakRef;
    private CustomizeDialog customizeDialog;
    private Activity activity;
    private AsyncTaskResponseHandler listener;
    /**
     * Read only in doInBackground, on the worker thread.
     */
    private BookingDetails bookingDetails;


    public BookingAsyncTaskTemp(Activity activity, AsyncTaskResponseHandler listener, BookingDetails bookingDetails) {
        this.activityWeakRef = new WeakReference<Activity>(activity);
        this.activity = activity;
        this.listener = listener;
        this.bookingDetails = bookingDetails;
    }

    @Override
    protected void onPreExecute() {
        if (this.activityWeakRef.get() != null) {
            customizeDialog = new CustomizeDialog(activity);
            customizeDialog.setTitle(" ");
            customizeDialog.setMessage(activity.getResources().getString(R.string.dialog_flight_booking_loading_msg));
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
    protected FlightBookingResultWrapper doInBackground(String... strings) {
        // The varargs strings are unused, so execute() may be called with no arguments.
        return WebServiceUtils.flightBooking(bookingDetails);
    }

    @Override
    protected void onPostExecute(FlightBookingResultWrapper result) {
        super.onPostExecute(result);
        if (this.activityWeakRef.get() != null) {
            customizeDialog.dismiss();
            // Code 1 is also used by the baggage task, so a listener handling both must rely on
            // the result type to tell them apart.
            listener.onComplete(1, result);
        }
    }
}
