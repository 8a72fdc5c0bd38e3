/*
 * Lists saved co-travellers of one traveller type for the logged-in user, or for the guest user,
 * read from the local database. On the first opening for a logged-in user, guarded by
 * AppGlobalData.isCotravellerCalled, GetCoTravellerAsynk first fetches the travellers from the web
 * service and saves them, then builds the list. Edit and Done switch a mode flag that shows
 * per-row delete checkboxes. A checked row shows a delete button that, after confirmation, removes
 * the traveller from the database and reloads. Tapping a row returns that traveller's id to the
 * caller with RESULT_OK.
 */
package com.meldarel.travelguzs.flight.flightbooking;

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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.db.DbConstant;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CoTravellerActivity extends Activity {

	private Button btnEdit, btnDone;
	private ListView lstVwCotraveller;
	/**
	 * 1 while editing, so rows show delete checkboxes; Done sets 2, and the initial 0 behaves the
	 * same as 2.
	 */
	private int flag;
	private int coTravellerType;
	private String headerMsg;
	private CoTravellerAdapter coTravellerAdapter;
	private DBHelper dbHelper;
	/**
	 * The list currently bound to the ListView; item clicks and deletes index into it by position.
	 */
	private List<Traveller> coTravellerCol;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fl_booking_co_traveller_activity);
		
		btnEdit = (Button) findViewById(R.id.editButtonTextView);
		btnDone = (Button) findViewById(R.id.removeAllButtonTextView);
		lstVwCotraveller = (ListView) findViewById(R.id.historyList);
		
		// Falls back to the adult type when the caller passes no type.
		coTravellerType = getIntent().getIntExtra("selected_traveller", DbConstant.ADULT_TRAVELLER);
		headerMsg = getIntent().getStringExtra("selected_traveller_header");

		dbHelper = new DBHelper(getApplicationContext());
		TextView headerTitleLbl = (TextView) findViewById(R.id.lblCoTravellerTitle);
		headerTitleLbl.setText(headerMsg + " "+ getString(R.string.lbl_co_traveller));

		// The process-wide flag is set before the request starts, so the fetch runs at most once
		// while the flag stays true, even if it fails. Later openings read only the database, and
		// guests never fetch.
		if(!AppGlobalData.isCotravellerCalled){
			if(AppPref.isLoggedIn(getApplicationContext())){
				AppGlobalData.isCotravellerCalled = true;
				new GetCoTravellerAsynk(this).execute(AppPref.getUserName(getApplicationContext()));
			}else{
				setAdapter();
			}
		}else{
			setAdapter();
		}
		
		btnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = 1;
				btnEdit.setVisibility(View.GONE);
				btnDone.setVisibility(View.VISIBLE);
				// Edit and Done both go through setAdapter, which builds a new adapter and so
				// clears any rows marked for deletion.
				setAdapter();
			}
		});

		btnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = 2;
				btnEdit.setVisibility(View.VISIBLE);
				btnDone.setVisibility(View.GONE);
				setAdapter();
			}
		});

		lstVwCotraveller.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position maps into coTravellerCol because the current adapter was built from
				// that same list.
				Traveller coTraveller = coTravellerCol.get(position);
				Intent intent = new Intent();
				intent.putExtra("Id", coTraveller.getTravellerId());
				// The caller receives the traveller id under "Id", with the constant carried in
				// the intent's flags.
				intent.setFlags(AppConstant.REQ_CO_TRAVELLER);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Reloads rows for the logged-in user name or the guest name and the current type. An empty
	 * result shows an alert whose OK closes the screen, which is also what happens after the last
	 * traveller is deleted.
	 */
	private void setAdapter() {
		if(AppPref.isLoggedIn(getApplicationContext())){
			coTravellerCol = dbHelper.getCoTravelerList(AppPref.getUserName(getApplicationContext()), coTravellerType, false);
		}else{
			coTravellerCol = dbHelper.getCoTravelerList(AppPref.getGuestUserName(getApplicationContext()), coTravellerType, false);
		}
		if (coTravellerCol.size() > 0) {
			coTravellerAdapter = new CoTravellerAdapter(CoTravellerActivity.this, coTravellerCol);
			lstVwCotraveller.setAdapter(coTravellerAdapter);
		} else {
			displayAlertDialog(headerMsg + " " + getString(R.string.dialog_co_traveller_not_available));
		}
	}

	/**
	 * position is rewritten on every getView because recycled rows move. The click listeners read
	 * it to know which traveller a tapped view belongs to.
	 */
	private class ViewHolder {
		CheckBox deleteCheckbox;
		TextView itemNameTextView;
		Button deleteItemButton;
		int position;

		public ViewHolder(View v) {
			deleteCheckbox = (CheckBox) v.findViewById(R.id.deleteCheckbox);
			itemNameTextView = (TextView) v.findViewById(R.id.lblCotravellerName);
			deleteItemButton = (Button) v.findViewById(R.id.deleteButton);
		}
	}

	public class CoTravellerAdapter extends ArrayAdapter<Traveller> {

		private LayoutInflater mInflater;
		/**
		 * Positions whose delete checkbox is checked; setDeleteToggleStatus keeps each position at
		 * most once.
		 */
		private ArrayList<Integer> deleteTogglePositions = new ArrayList<Integer>();

		public CoTravellerAdapter(Context context, List<Traveller> contentList) {
			super(context, 0, 0, contentList);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder viewHolder;
			if (convertView == null) {
				v = mInflater.inflate(R.layout.fl_booking_co_traveller_activity_row, null);

				viewHolder = new ViewHolder(v);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}
			viewHolder.position = position;

			final Traveller item = getItem(position);

			viewHolder.itemNameTextView.setText(item.getTitle() + " " + item.getFirstName() + " " + item.getLastName());

			viewHolder.deleteCheckbox.setChecked(isDeleteToggleStatus(position));
			viewHolder.deleteCheckbox.setOnClickListener(onDelteToggleListener);

			viewHolder.deleteItemButton.setOnClickListener(onItemDeleteButtonListener);

			// Checkboxes appear only in edit mode, and the delete button follows the checked state
			// restored just above.
			viewHolder.deleteCheckbox.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
			viewHolder.deleteItemButton.setVisibility((viewHolder.deleteCheckbox.isChecked()) ? View.VISIBLE : View.GONE);

			return v;
		}

		/**
		 * One listener is shared by all rows; getMainTag finds which row the tapped checkbox sits
		 * in.
		 */
		View.OnClickListener onDelteToggleListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder viewHolder = getMainTag(v);

				viewHolder.deleteItemButton.setVisibility((viewHolder.deleteCheckbox.isChecked()) ? View.VISIBLE : View.GONE);
				setDeleteToggleStatus(viewHolder.position, viewHolder.deleteCheckbox.isChecked());
			}
		};

		View.OnClickListener onItemDeleteButtonListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CoTravellerActivity.this);
				builder.setTitle(CoTravellerActivity.this.getString(R.string.app_name)).setMessage("Are you sure you want to delete this Co-Traveller?").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// After confirmation, the item is removed from the database and the
						// in-memory list. setAdapter then reloads from the database into a new
						// adapter with no rows marked.
						if (coTravellerCol.size() > 0) {
							ViewHolder viewHolder = getMainTag(v);
							final Traveller item = getItem(viewHolder.position);
							// The mark is cleared before the item is removed from the list.
							setDeleteToggleStatus(viewHolder.position, false);
							dbHelper.deleteCoTravelerDetails(item.getTravellerId());

							CoTravellerAdapter.this.remove(item);
							CoTravellerAdapter.this.notifyDataSetChanged();
							setAdapter();
						}
					}
				}).setNegativeButton("Cancel", null).show();
			}
		};

		private boolean isDeleteToggleStatus(int position) {
			// Boxed so that indexOf compares values against the stored Integers.
			Integer positionInt = position;
			return deleteTogglePositions.indexOf(positionInt) > -1;
		}

		private void setDeleteToggleStatus(int position, boolean status) {
			Integer positionInt = position;
			int index = deleteTogglePositions.indexOf(positionInt);
			if (status) {
				if (index == -1) {
					deleteTogglePositions.add(positionInt);
				}
			} else {
				if (index > -1) {
					// index is an int, so List.remove removes by index rather than by value.
					deleteTogglePositions.remove(index);
				}
			}
		}

		/**
		 * Walks up the parent chain until it finds a view with a tag. The checkbox and delete
		 * button carry none, but the row root holds the ViewHolder set in getView.
		 */
		private ViewHolder getMainTag(View v) {
			ViewHolder viewHolder = (ViewHolder) v.getTag();
			if (viewHolder == null) {
				viewHolder = getMainTag((View) v.getParent());
			}
			return viewHolder;

		}
	}

	/**
	 * The alert cannot be cancelled, and its OK button finishes the activity.
	 */
	public void displayAlertDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(getString(R.string.app_name));

		// set dialog message
		alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// if this button is clicked, close
				// current activity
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
		EasyTracker.getInstance(this).activityStart(this); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Fetches co-travellers for the user name passed as the first parameter and saves them to the
	 * database; the list shown is then read back from the database.
	 */
	class GetCoTravellerAsynk extends AsyncTask<String, Void, List<Traveller>>
	 {
			CustomizeDialog customizeDialog;
			private final WeakReference<CoTravellerActivity> activity;
			
			public GetCoTravellerAsynk(CoTravellerActivity activity) {
				this.activity = new WeakReference<CoTravellerActivity>(activity);
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (activity.get() != null && !activity.get().isFinishing()) {
					customizeDialog = new CustomizeDialog(CoTravellerActivity.this);
					customizeDialog.setTitle(" ");
					customizeDialog.setMessage(getResources().getString(R.string.dialog_loading_msg));
					customizeDialog.setCancelable(false);
					customizeDialog.show();
					
					// This button only dismisses the dialog; the request keeps running and its
					// result is still saved and listed.
					customizeDialog.okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							customizeDialog.dismiss();
						}
					});
				}
			}

			@Override
			protected List<Traveller> doInBackground(String... params) {
				return WebServiceUtils.getCoTraveller(params[0]);
			}

			@Override
			protected void onPostExecute(List<Traveller> travelerCol) {
				super.onPostExecute(travelerCol);
				if (activity.get() != null && !activity.get().isFinishing()) {
					// A null result skips the save. Exceptions from the save are swallowed, and
					// the list is still built from whatever the database holds.
					if (travelerCol != null) {
						try {
							dbHelper.saveCoTraverDetail(travelerCol,true);
						} catch (Exception e) {}
						finally
						{
							// setAdapter is inside the dialog check, so the list is built only
							// when onPreExecute created the loading dialog.
							if(customizeDialog != null)
							{
								customizeDialog.dismiss();
								setAdapter();
							}
						}
					}
					else
					{
						if(customizeDialog != null)
						{
							customizeDialog.dismiss();
							setAdapter();
						}
					}
				}
			}
	 }
}
