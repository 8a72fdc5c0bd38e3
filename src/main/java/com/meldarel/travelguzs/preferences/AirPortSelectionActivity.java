/*
 * Lets the user search airports by typing at least three characters, fetches matches from a web
 * service in the background, lists them, and returns the chosen one to the caller. The
 * ARG_SEL_TYPE intent extra picks the search hint and, for from and to searches, whether the pick
 * is also stored in AppGlobalData as departure or arrival. The picked airport's IATA code, id and
 * name go back as result extras "code", "id" and "name" with RESULT_OK. The isServiceRunning flag,
 * shared by the text watcher and the async task, lets only one request run at a time.
 */
package com.meldarel.travelguzs.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.flight.pojo.Airport;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.webservice.ConnectionDetector;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.List;

public class AirPortSelectionActivity extends Activity {

	
	private LinearLayout lnrLayoutCurrentLoc;
	private CustomAdapter customAdapter;
	private ListView lstVwAirport;
	private EditText txtSearchHomeAirport;
	private ProgressBar searProgressBar;
	public static final String ARG_SEL_TYPE = "SelectionType";
	public static final int TYPE_FROM_AIRPORT=1;
	public static final int TYPE_TO_AIRPORT=2;
	public static final int TYPE_HOTEL_CITY=3;
	public static final int TYPE_NONE=4;
	/**
	 * Set in setHint from the launching intent; decides the hint text and which shared field
	 * receives the picked airport.
	 */
	private int selectionType;
	/**
	 * True from the start of a search until onPostExecute; while true, further typing sends no new
	 * request.
	 */
	private boolean isServiceRunning=false;
	private TextView lblCancelBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_air_port);
		// getIds must run before setHint, because setHint writes the hint into
		// txtSearchHomeAirport.
		getIds();
		setHint(getIntent());
		lblCancelBtn=(TextView)findViewById(R.id.cancelButton);
		
		lnrLayoutCurrentLoc.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View view) {
			}
		});
		
		lstVwAirport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long rowId) {
				
				// Only from and to selections update the shared departure or arrival; hotel city
				// and none only return the result extras.
				switch (selectionType) {
				
				case TYPE_FROM_AIRPORT:
					AppGlobalData.departure=((Airport)lstVwAirport.getItemAtPosition(position));
					break;
				case TYPE_TO_AIRPORT:
					AppGlobalData.arrival=((Airport)lstVwAirport.getItemAtPosition(position));
					break;
				default:
					break;
					
				}
				
				LogUtils.log( AppGlobalData.airPortList.toString());
				String airportCode=null;
				String airportId=null;
				String airportName=null;
				airportCode=((Airport)lstVwAirport.getItemAtPosition(position)).getIATACode();
				airportId=((Airport)lstVwAirport.getItemAtPosition(position)).getId();
				airportName=((Airport)lstVwAirport.getItemAtPosition(position)).getAirportName();
				// The intent carries the airport's code, id and name back to the caller through
				// setResult, and finish then closes this screen.
				Intent intent = new Intent(AirPortSelectionActivity.this, LoginActivity.class);
			    intent.putExtra("code", airportCode);
			    intent.putExtra("id", airportId);
			    intent.putExtra("name", airportName);
			    setResult(RESULT_OK, intent);			
			    finish();
				
			}
		});
		
		lblCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
				
			}
		});

		
		txtSearchHomeAirport.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
				int textlength=txtSearchHomeAirport.getText().length();
				
				String searchCode=txtSearchHomeAirport.getText().toString();
				
				// search only from the third character on, one request at a time
				if(textlength>=3&&!isServiceRunning)
				{
                  searProgressBar.setVisibility(View.VISIBLE);
                  isServiceRunning=true;
			        
					// When offline no request is sent, and the alert's OK button finishes the
					// activity.
					if( !ConnectionDetector.isNetworkAvailable(getApplicationContext()))
			  		{
			  			displayAlertDialog(AirPortSelectionActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.diaglog_net_connection_is_not_available));
			  		}
					else
					{
						 // The whole typed text, such as "LON", is passed to the task as
						 // params[0].
						 if(!AppUtility.isEmpty(searchCode))
							   new AirportWIthCodeAsyntask().execute(searchCode);
					}
				}
				
		    }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}
	
	private void setHint(Intent intent)
	{
		if(intent!=null)
		{
			// A missing extra falls back to TYPE_NONE.
			selectionType=intent.getIntExtra(ARG_SEL_TYPE, TYPE_NONE);
			// There is no default case, so any other value leaves the layout's own hint in place.
			switch (selectionType) {
			case TYPE_FROM_AIRPORT:
				
				txtSearchHomeAirport.setHint("From Airport");
				break;
			case TYPE_TO_AIRPORT:
				txtSearchHomeAirport.setHint("To Airport");
				break;
			case TYPE_HOTEL_CITY:
				txtSearchHomeAirport.setHint("Select City");
				break;
			case TYPE_NONE:
				txtSearchHomeAirport.setHint("Search Airport");
				break;

			}
			
		}
		
	}

	/**
	 * A new adapter is built for every result, so the list shows only the latest matches.
	 */
	private void setAdapter(List<Airport> col) {
	    customAdapter= new CustomAdapter(this, col);
		lstVwAirport.setAdapter(customAdapter);
	}


	private void getIds() {
	   lnrLayoutCurrentLoc=(LinearLayout)findViewById(R.id.layout_currentLocation);
	   searProgressBar=(ProgressBar)findViewById(R.id.searchProg);
	   lstVwAirport=(ListView)findViewById(R.id.citylistView);
	   txtSearchHomeAirport=(EditText)findViewById(R.id.searchCity);
	}

	/**
	 * doInBackground runs the web service call off the UI thread; onPostExecute runs on the UI
	 * thread, clears the busy flag and fills the list.
	 */
	private class AirportWIthCodeAsyntask extends AsyncTask<String, Void, List<Airport>> {
		CustomizeDialog dialog;
		@Override
		protected void onPreExecute() {
			if (dialog == null) {
			}
		}
		@Override
		protected List<Airport> doInBackground(String... params) {

			return WebServiceUtils.getAirportsWithIATA(params[0]);

		}
		@Override
		protected void onPostExecute(List<Airport> result) {

			try
			{
				// Hiding the progress bar and clearing the flag first re-enables searching
				// whatever the result.
				searProgressBar.setVisibility(View.GONE);
				isServiceRunning=false;
			if (result!= null) {
				// A copy is kept in AppGlobalData.airPortList, which the item click handler logs.
				AppGlobalData.airPortList = new ArrayList<Airport>(result);
				setAdapter(result);
			}

			else {
				// A null result brings up an alert whose OK button closes the activity without
				// returning an airport.
				displayAlertDialog(AirPortSelectionActivity.this, getResources().getString(R.string.app_name), getResources().getString(R.string.diaglog_server_error));
			}
		}catch(Exception e ){
			//NO-OP
		}finally{
			try {
				if(dialog!=null)
				dialog.dismiss();
			} catch (Exception e) {
				//NO-OP
			}
		}
		
		super.onPostExecute(result);

		}
	}
	
	 	/**
	 	 * Builds a non-cancelable alert with a single OK button that finishes this activity, so
	 	 * each error shown this way ends the selection and the caller gets no airport.
	 	 */
	 	public void displayAlertDialog(final Activity context,String title, String msg) {
	 		
	 		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

	         // set title

	         alertDialogBuilder.setTitle(title);

	         // set dialog message
	         alertDialogBuilder
	                 .setMessage(msg)
	                 .setCancelable(false)
	                 .setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
	                     @Override
	                     public void onClick(DialogInterface dialog,int id) {
		                    	 finish();
	                     }
	                 });

	         AlertDialog alertDialog = alertDialogBuilder.create();

	         // show it
	         alertDialog.show();
	 		
	 	}
	
	@Override
	protected void onResume() {

		super.onResume();

	}
	/**
	 * Renders each airport as name followed by the IATA code in brackets, for example
	 * "Heathrow(LHR)", with the same airport icon on every row. Resource id 0 is passed to the
	 * superclass because getView inflates its own row layout.
	 */
	class CustomAdapter extends ArrayAdapter<Airport>{

		private LayoutInflater layoutInflater;

		public CustomAdapter(Context context, List<Airport> object) {
			super(context, 0,0, object);
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			
			// A recycled row is reused as it is; a new row is inflated only when none is given.
			if (v != null) {
				//doNothing
				
			} else {
				//inflate View
				v=layoutInflater.inflate(R.layout.customlistview, parent, false);
			}
			
			//fill view with data
			String name = getItem(position).getAirportName();
			String IATACode = getItem(position).getIATACode();
			
			ImageView cityOrHotelIcon=(ImageView)v.findViewById(R.id.cityOrHotelIcon);
			TextView cityOrHotelName=(TextView)v.findViewById(R.id.cityOrHotelName);
			cityOrHotelName.setText(name+"("+IATACode+")");
			cityOrHotelIcon.setImageResource(R.drawable.smarty_airport);
			
			return v;
			
		}
		
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Reports the activity start to Google Analytics; onStop sends the matching activityStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
}
