/*
 * Shows an airline's terms and conditions, fetched from a web service, as a vertical list of title
 * and text rows. onCreate sets the header from the "title" extra. If a network is available it
 * starts AirlineTermAndConditionAsyncTask; otherwise it shows a blocking alert. The task shows a
 * loading dialog, fetches the wrapper off the main thread and passes it to setData, which inflates
 * rows into lnrLayoutTermAndCondition. Each failure path ends in displayAlertDialog, whose OK
 * button closes the screen.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.AirlineTermCondWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.DuplicateFareInfoWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.RulesWrapper;
import com.meldarel.travelguzs.webservice.ConnectionDetector;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class AirlineTCActivity extends Activity {
	
	/**
	 * setData appends rows to this container, so it is looked up in onCreate before the task can
	 * finish.
	 */
	private LinearLayout lnrLayoutTermAndCondition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fl_airline_terms_and_condition);		
		TextView headerTitleLbl = (TextView) findViewById(R.id.headerTitleLbl);
		headerTitleLbl.setText(getIntent().getStringExtra("title"));
		lnrLayoutTermAndCondition = (LinearLayout) findViewById(R.id.lnrLayoutTermAndCondition);
		if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
			// The empty string argument is never read by doInBackground.
			new AirlineTermAndConditionAsyncTask(this).execute("");
		} else {
			displayAlertDialog(getString(R.string.diaglog_net_connection_is_not_available));
		}
	}

	/**
	 * Keeps the activity in a WeakReference and checks it, together with isFinishing, before
	 * touching the UI in onPreExecute and onPostExecute.
	 */
	private class AirlineTermAndConditionAsyncTask extends AsyncTask<String, Void, AirlineTermCondWrapper>
	 {
		CustomizeDialog customizeDialog;
		private final WeakReference<AirlineTCActivity> activity;

		public AirlineTermAndConditionAsyncTask(AirlineTCActivity targetActivity) {
			this.activity = new WeakReference<AirlineTCActivity>(targetActivity);
		}

		@Override
		protected void onPreExecute() {
			if (activity.get() != null && !activity.get().isFinishing()) {
				customizeDialog = new CustomizeDialog(AirlineTCActivity.this);
				customizeDialog.setTitle(" ");
				customizeDialog.setMessage(getResources().getString(R.string.dialog_loading_msg));
				customizeDialog.setCancelable(false);
				customizeDialog.show();
				// The button text is changed after show(). Its handler dismisses the dialog and
				// finishes the activity, so the later onPostExecute sees isFinishing and skips the
				// result.
				customizeDialog.okButton.setText("Cancel");
				customizeDialog.okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
						finish();
					}
				});
			}
		}
		
		@Override
		protected AirlineTermCondWrapper doInBackground(String... params) {
			// Runs on a worker thread; a null return is reported by onPostExecute as a server
			// error.
			return WebServiceUtils.getAirlineTandCondition();
		}

		@Override
		protected void onPostExecute(AirlineTermCondWrapper result) {

			if (activity.get() != null && !activity.get().isFinishing()) {
				// An exception thrown while building rows in setData is also reported as a server
				// error, and the finally block dismisses the loading dialog in all three cases.
				try {
					if (result != null) {
						setData(result);
					} else {
						displayAlertDialog(getString(R.string.diaglog_server_error));
					}
				} catch (Exception e) {
					displayAlertDialog(getString(R.string.diaglog_server_error));
				} finally {
					if (customizeDialog != null) {
						customizeDialog.dismiss();
					}
				}
			}
		}

	}
	
	/**
	 * Prefers the rules list under the fare rule info. If reading it throws, for example when
	 * getFareRuleInfo returns null, it falls back to the duplicate fare info text shown under the
	 * heading "Airline". If getRules returns null without throwing, neither branch runs and no row
	 * is added.
	 */
	private void setData(AirlineTermCondWrapper result){
		List<RulesWrapper> rules = null;
		DuplicateFareInfoWrapper duplicateFareInfoWrappers = null;
		try {
			rules = result.getFareRuleInfo().getRules();
		} catch (Exception e) {
			duplicateFareInfoWrappers = result.getDuplicateFareInfo();
		}
		
		if (rules != null) {
			for (int i = 0; i < rules.size(); i++) {
				// Each rule becomes one inflated row, appended in list order.
				LayoutInflater inflater = getLayoutInflater();
				View v = inflater.inflate(R.layout.airline_trem_and_cond_row, null);

				TextView lblTitle = (TextView) v.findViewById(R.id.lblTitleAirlineTermsAndCondc);
				TextView lblText = (TextView) v.findViewById(R.id.lblTextAirlineTermsAndCondc);
				lblTitle.setText(toSentenceCase(rules.get(i).getTitle()));
				lblText.setText(toSentenceCase(rules.get(i).getText()));
				lnrLayoutTermAndCondition.addView(v);
			}
		}
		else if(duplicateFareInfoWrappers!=null){
			LayoutInflater inflater = getLayoutInflater();
			View v = inflater.inflate(R.layout.airline_trem_and_cond_row, null);

			TextView lblTitle = (TextView) v.findViewById(R.id.lblTitleAirlineTermsAndCondc);
			TextView lblText = (TextView) v.findViewById(R.id.lblTextAirlineTermsAndCondc);
			lblTitle.setText(toSentenceCase("Airline"));
			lblText.setText(toSentenceCase(duplicateFareInfoWrappers.getText()));
			lnrLayoutTermAndCondition.addView(v);
		}
	}

	/**
	 * Uppercases the first character and lowercases the rest with fixed US locale rules, so
	 * "BAGGAGE RULES" becomes "Baggage rules" on every device. A null or empty input throws inside
	 * the try, and the method returns the empty string.
	 */
	private static String toSentenceCase(String myString) {
		String upperString="";
		try {
			 upperString = myString.substring(0, 1).toUpperCase(Locale.US) + myString.substring(1).toLowerCase(Locale.US);
		} catch (Exception e) {
		}
	   
	    return upperString;
		
	} 
	
	/**
	 * The alert cannot be cancelled, so only OK dismisses it, and OK also finishes the activity.
	 */
	public void displayAlertDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

		// set dialog message
		alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Starts analytics tracking for this screen; onStop ends it, so the two calls stay paired.
		EasyTracker.getInstance(this).activityStart(this); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
