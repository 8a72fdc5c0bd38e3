/*
 * Shows the saved flight searches of the current user, who is either the logged-in user or the
 * guest user. It lets the user pick one search to hand back to the caller, or delete one search or
 * all of them. When logged in, onCreate first fetches the history from the web service in the
 * background and saves it to the local database. Every path then calls checkRemoveAllStatus, which
 * reloads historyCol from the database and rebuilds the adapter. The Edit button sets
 * editModeFlag, which getView reads to show or hide the delete icon on each row. Server deletes go
 * through DeleteSerchHistoryAsyncTask, and the local rows are deleted straight after the task
 * starts.
 */
package com.meldarel.travelguzs.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.pojo.FlightHistory;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.webservice.ConnectionDetector;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class FlightHistoryActivity extends Activity {
	private ListView lstVwHistory;
	
	private DBHelper dbHelper;
	/**
	 * The list that every row, click and delete handler reads. checkRemoveAllStatus replaces it on
	 * every reload, and setAdapter then wraps the new list.
	 */
	private List<FlightHistory> historyCol;
	private Context context;
	
	private HistoryAdapter historyAdapter;	
	private Button btnEdit, btnRemoveAll;
	/**
	 * Set only by the remove-all handler. The delete task's onPostExecute reads it to choose
	 * between clearing the adapter and binding a new one.
	 */
	private boolean isEditMode = false, isAllDelete = false;
	/**
	 * Starts at 0, which is neither EDIT_MODE nor NON_EDIT_MODE, so row delete icons stay hidden
	 * until Edit is first pressed.
	 */
	private int editModeFlag;
	/**
	 * Static, so it is shared by every instance. It holds the row whose delete was confirmed.
	 */
	private static int index;
	private final static int EDIT_MODE = 1;
	private final static int NON_EDIT_MODE = 2;
	/**
	 * A string made of two quote characters. Remove-all sends it as the id argument where a single
	 * delete sends one search id.
	 */
	private String emptyIds = "\"\"";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, which is why
		// this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flight_history);		
		context = this;
		this.dbHelper = new DBHelper(context);
		
		lstVwHistory = (ListView) findViewById(R.id.historyList);
		// A logged-in user sees the list only after the server fetch ends, because onPostExecute
		// calls checkRemoveAllStatus. A guest's list is loaded from the database at once.
		if (AppPref.isLoggedIn(context)) {
			new SearchHistoryAsyncTask(this).execute(AppPref.getUserName(context));
		
		} else {					
			checkRemoveAllStatus(false);
			
		}
		
		btnEdit = (Button) findViewById(R.id.editButtonTextView);
		btnRemoveAll = (Button) findViewById(R.id.removeAllButtonTextView);		
		lstVwHistory = (ListView) findViewById(R.id.historyList);
		
		btnEdit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {				
				if (!isEditMode) {
					editModeFlag = EDIT_MODE;					
					isEditMode = true;
					btnEdit.setText(getString(R.string.btn_done));
					btnRemoveAll.setVisibility(View.VISIBLE);
				} else {
					isEditMode = false;
					editModeFlag = NON_EDIT_MODE;
					btnEdit.setText(getString(R.string.btn_edit));
					btnRemoveAll.setVisibility(View.INVISIBLE);
				}

				// The adapter is null until the first load finishes. Redrawing makes getView apply
				// the new editModeFlag to each row's delete icon.
				if (historyAdapter != null) {
					historyAdapter.notifyDataSetChanged();
				}
			}
		});
		
		btnRemoveAll.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(FlightHistoryActivity.this);
				dialog.setTitle(getString(R.string.app_name))
						.setMessage("Are you sure you want to delete all flight search history?")
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										if (historyCol.size() > 0) {
											if (AppPref.isLoggedIn(context)) {
												if (ConnectionDetector.isNetworkAvailable(context)) {
													// Must be set before the task runs, so onPostExecute
													// clears the whole adapter instead of showing the
													// reloaded list.
													isAllDelete = true;
													new DeleteSerchHistoryAsyncTask().execute(AppPref.getUserName(context), emptyIds);
													// The local rows are removed at once, without
													// waiting for the server result. Both deletes are
													// skipped when there is no network.
													dbHelper.deleteFlightSearchHistoryOfUser(AppPref.getUserName(context));
												}
											} else {
												dbHelper.deleteFlightSearchHistoryOfUser(AppPref.getGuestUserName(context));
												
											}
											
											// Passing true binds the adapter even when the list is
											// now empty, so the empty-history dialog, which
											// finishes the activity, is not shown.
											checkRemoveAllStatus(true);											
										}
									}
								}).setNegativeButton("Cancel", null).show();
			}
		});

		lstVwHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The flags tell the caller the result type. The chosen record itself travels
				// through AppGlobalData.flightHistory, not in the intent.
				intent.setFlags(AppConstant.REQ_HISTOTY_FLAG);
				AppGlobalData.flightHistory = historyCol.get(position);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
	}

	/**
	 * Builds a fresh adapter over whatever historyCol holds now. It is called after each reload so
	 * the rows follow the database.
	 */
	public void setAdapter() {
		historyAdapter = new HistoryAdapter(FlightHistoryActivity.this, historyCol);
		lstVwHistory.setAdapter(historyAdapter);
	}

	/**
	 * Reloads historyCol for the logged-in or guest user. With false and an empty list it shows
	 * the non-cancelable alert, whose OK finishes the activity. For example, deleting the last
	 * remaining row ends in that alert and closes the screen.
	 */
	private void checkRemoveAllStatus(boolean isFromRemoveAll) {
		if (AppPref.isLoggedIn(context)) {
			historyCol = dbHelper.getFlightHistory(AppPref.getUserName(context));
		} else {
			historyCol = dbHelper.getFlightHistory(AppPref.getGuestUserName(context));
		}
		
		if (isFromRemoveAll) {
			setAdapter();
		} else {
			if (historyCol.size() > 0) {
				setAdapter();
			} else {
				displayAlertDialog("Flight search history is not available");
			}
		}
	}
	
	/**
	 * The dialog can't be dismissed by back or by tapping outside it. Its only button closes the
	 * activity.
	 */
	public void displayAlertDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FlightHistoryActivity.this);
		alertDialogBuilder.setTitle(getString(R.string.app_name));
		
		alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int id) {
						finish();
					}
				});
		
		AlertDialog alertDialog = alertDialogBuilder.create();		
		alertDialog.show();
	}
		
	/**
	 * An inner class, so it reads historyCol and editModeFlag from the activity directly.
	 */
	class HistoryAdapter extends ArrayAdapter<FlightHistory> {

		private LayoutInflater layoutInflater;
		/**
		 * Holds the server id of the row most recently confirmed for deletion.
		 */
		private String flightSearchId;
		
		public HistoryAdapter(Context context, List<FlightHistory> history) {
			super(context, R.layout.activity_flight_history_row, history);
			
			layoutInflater = LayoutInflater.from(context);
		}
		
		@Override
		public View getView(final int position, View convertView,  ViewGroup parent) {
			
			ViewHolder viewHolder;
			
			// A recycled row keeps its ViewHolder in the tag, so each view is looked up only once
			// per row view.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.activity_flight_history_row, parent, false);
				
				viewHolder = new ViewHolder(convertView);
				
				convertView.setTag(viewHolder);
			} else {				
				viewHolder = (ViewHolder) convertView.getTag();
			}

			FlightHistory flightHistory = historyCol.get(position);
			
			try {
				// Concatenating with an empty string turns the value into a String for setText.
				viewHolder.lblDepartCity.setText(""+flightHistory.getFromAirportIATA());
				viewHolder.lblArriveCity.setText(""+flightHistory.getToAirportIATA());
				
				// getDeptTime returns an empty string if the getter throws. Any exception from the
				// date helpers is caught below, which leaves the labels set so far.
				viewHolder.lblDayNameDept.setText(AppUtility.getDayName(getDeptTime(flightHistory)));
				viewHolder.lblMonthDept.setText(AppUtility.getMonthName(getDeptTime(flightHistory)));
				viewHolder.lblDayOfMonthDept.setText(AppUtility.getDate(getDeptTime(flightHistory)));
				
				// Return date fields are filled only when a return time is present, and cleared
				// otherwise, so a reused row shows no earlier row's return date.
				if (!AppUtility.isEmpty(getReturnTime(flightHistory))) {
					viewHolder.lblDayNameArrival.setText(AppUtility.getDayName(getReturnTime(flightHistory)));
					viewHolder.lblMonthArrival.setText(AppUtility.getMonthName(getReturnTime(flightHistory)));
					viewHolder.dayOfMonthArrivalTxt.setText(AppUtility.getDate(getReturnTime(flightHistory)));
				} else {
					viewHolder.lblDayNameArrival.setText("");
					viewHolder.lblMonthArrival.setText("");
					viewHolder.dayOfMonthArrivalTxt.setText("");
				}
			} catch (Exception e) {
				// a row with unparsable dates is shown as far as it got
			}
			
			// GONE also removes the icon's space from the row layout.
			viewHolder.imgDeleteButton.setVisibility((editModeFlag == EDIT_MODE) ? View.VISIBLE : View.GONE);
			// A new listener is set on every bind, because a recycled row view may now show a
			// different position.
			viewHolder.imgDeleteButton.setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {
					if (historyCol.size() > 0) {
						// position is captured per row and kept in the static index.
						index = position;
						
						AlertDialog.Builder dialog = new AlertDialog.Builder(FlightHistoryActivity.this);
						dialog.setTitle(getString(R.string.app_name))
								.setMessage("Are you sure you want to delete this flight search history?")
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					                 @Override
					                 public void onClick(DialogInterface dialog,int which) {
					                	 // The list is checked again because it may have changed
					                	 // while the dialog was open.
					                	 if (historyCol.size() > 0) {
											index = position;		
											FlightHistory flightHistory = historyCol.get(index);
											
											flightSearchId = flightHistory.getFlightSearchId();
											if (AppPref.isLoggedIn(context)) {
												// A logged-in delete needs both a network and a
												// non-empty server id. If either is missing, nothing
												// is deleted, but the list below still reloads.
												if (ConnectionDetector.isNetworkAvailable(context) && !AppUtility.isEmpty(flightSearchId)) {							
													new DeleteSerchHistoryAsyncTask().execute(AppPref.getUserName(context), flightSearchId);
													// The server row is removed by its search id and the
													// local row by its database id.
													dbHelper.deleteFlightSearchHistory(flightHistory.getId());
												}
											} else {
												dbHelper.deleteFlightSearchHistory(flightHistory.getId());
												
											}
											
											// Passing false means that deleting the last row leads
											// to the empty-history alert and the activity closing.
											checkRemoveAllStatus(false);
										}
					                 }
								}).setNegativeButton("Cancel", null).show();																				
					}
				}
			});
				
			return convertView;
		}
		
		/**
		 * Returns an empty string instead of throwing when the getter fails. A null from the
		 * getter is returned as it is.
		 */
		private String getDeptTime(FlightHistory flightHistory) {
			String departureTime = "";
			
			try {
				departureTime = flightHistory.getDepartureTime();
			} catch (Exception e) {
				LogUtils.log(" getDeptTime Exception ", e.getMessage());
			}
			
			return departureTime;
		}
		
		/**
		 * Works like getDeptTime, but for the return time. An empty result makes getView clear the
		 * return labels.
		 */
		private String getReturnTime(FlightHistory flightHistory) {
			String returnTime = "";
			
			try {
				returnTime = flightHistory.getReturnTime();
			} catch (Exception e) {
				LogUtils.log(" getReturnTime Exception ", e.getMessage());
			}
			
			return returnTime;
		}
	}
	
	/**
	 * Static and holds only view references, so it keeps no link to the activity.
	 */
	static class ViewHolder {
		ImageView imgDeleteButton;
		TextView lblDepartCity, lblArriveCity;
		TextView lblDayNameDept, lblMonthDept, lblDayOfMonthDept;
		TextView lblDayNameArrival, lblMonthArrival, dayOfMonthArrivalTxt;
		
		public ViewHolder(View v) {
			imgDeleteButton = (ImageView) v.findViewById(R.id.deleteButtonImageView);
			lblDepartCity = (TextView) v.findViewById(R.id.departCityTxt);
			lblArriveCity = (TextView) v.findViewById(R.id.arriveCityTxt);
			lblDayNameDept = (TextView) v.findViewById(R.id.dayNameDeptTxt);
			lblMonthDept = (TextView) v.findViewById(R.id.monthDeptTxt);
			lblDayOfMonthDept = (TextView) v.findViewById(R.id.dayOfMonthDeptTxt);
			lblDayNameArrival = (TextView) v.findViewById(R.id.dayNameArrivalTxt);
			lblMonthArrival = (TextView) v.findViewById(R.id.monthArrivalTxt);
			dayOfMonthArrivalTxt = (TextView) v.findViewById(R.id.dayOfMonthArrivalTxt);
		}
	}
	
	/**
	 * params[0] is the user name and params[1] is either one search id or emptyIds. It shows a
	 * loading dialog until the server answers.
	 */
	private class DeleteSerchHistoryAsyncTask extends AsyncTask<String, Void, String> {
		CustomizeDialog customizeDialog;
		
		@Override		
		protected void onPreExecute() {
			// A new task is made for each delete, so the dialog is always created here.
			if (customizeDialog == null) {
				customizeDialog = new CustomizeDialog(FlightHistoryActivity.this);
        		customizeDialog.setTitle(" ");
        		customizeDialog.setMessage(getResources().getString(R.string.dialog_loading_msg));
        		customizeDialog.setCancelable(false);
    			customizeDialog.show();
    			
    			// The dialog's button finishes the whole activity, not just the wait.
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
		protected String doInBackground(String... params) {
			return WebServiceUtils.deleteSerachHistory(params[0], params[1]);							
		}
		
		@Override
		protected void onPostExecute(String jsonResponse) {			
			try {
				if (jsonResponse != null) {
					// Only the text "true", in any case, counts as success. A null response, any
					// other text or an exception shows the server error alert.
					if ("true".equalsIgnoreCase(jsonResponse)) {
						if (isAllDelete) {
							historyAdapter.clear();
						} else {
							// For a single delete, the click handler has already reloaded
							// historyCol from the database, so binding again shows the list
							// without that row.
							setAdapter();
						}					
					} else {
						AppGlobalData.displayAlertDialog(FlightHistoryActivity.this,
								getResources().getString(R.string.app_name), getResources().getString(R.string.diaglog_server_error));
					}
				} else {
					AppGlobalData.displayAlertDialog(FlightHistoryActivity.this,
							getResources().getString(R.string.app_name), getResources().getString(R.string.diaglog_server_error));
				}
			} catch (Exception e) {
				AppGlobalData.displayAlertDialog(FlightHistoryActivity.this,
						getResources().getString(R.string.app_name), getResources().getString(R.string.diaglog_server_error));
			} finally {
				// Runs on every path, so the loading dialog never stays open after the result.
				if (customizeDialog != null) {
        			customizeDialog.dismiss();
        		}
			}
		}
	}
	
	/**
	 * Holds the activity weakly and checks that it still exists and isn't finishing before
	 * touching the UI.
	 */
	private class SearchHistoryAsyncTask extends AsyncTask<String, Void, List<FlightHistory>> {
		private final WeakReference<FlightHistoryActivity> activity;
		CustomizeDialog customizeDialog;
		
		public SearchHistoryAsyncTask(FlightHistoryActivity activity) {
			this.activity = new WeakReference<FlightHistoryActivity>(activity);
		}
		
		@Override
		protected void onPreExecute() {
			// When this returns early, customizeDialog stays null, so onPostExecute checks it
			// before dismissing.
			if (activity.get() == null || activity.get().isFinishing()) {
				return;
			}
			
			customizeDialog = new CustomizeDialog(FlightHistoryActivity.this);
    		customizeDialog.setTitle(" ");
    		customizeDialog.setMessage(getResources().getString(R.string.dialog_loading_msg));
    		customizeDialog.setCancelable(false);
			customizeDialog.show();
			// The label becomes Cancel, and pressing it leaves the screen without waiting for the
			// fetch.
			customizeDialog.okButton.setText("Cancel");
			
			customizeDialog.okButton.setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {	
					customizeDialog.dismiss();
					finish();
				}
			});
		}
		
		@Override
		protected List<FlightHistory> doInBackground(String... params) {
			return WebServiceUtils.getFlSerachHistory(params[0]);
		}
		
		@Override
		protected void onPostExecute(List<FlightHistory> flightHistories) {
			if (activity.get() == null || activity.get().isFinishing()) {
				return;
			}
			
			try {
				if (flightHistories != null) {
					// The server list is written to the local database, which checkRemoveAllStatus
					// then reads back.
					dbHelper.saveListOfSearchHistory(flightHistories);										
				}
			} catch (Exception e) {
				// the locally stored history is shown even if saving the server copy fails
			} finally {
				// Runs whether or not the fetch or the save worked, so the stored history is
				// always shown, or the empty alert if there is none.
				checkRemoveAllStatus(false);
				if (customizeDialog != null) {
					customizeDialog.dismiss();
    			}
			}
		}	
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        
        // Report the activity start to Analytics
        EasyTracker.getInstance(this).activityStart(this);        
    }

    @Override
    protected void onStop() {
        super.onStop();
        
        // Stop the analytics tracking
        EasyTracker.getInstance(this).activityStop(this);
    }
}
