/*
 * Runs the flight search form: the user picks a one-way or round-trip tab, airports, dates,
 * travellers, cabin and an optional coupon code, then launches FlightSearchActivity. Each picker
 * is a separate activity started for a result, and onActivityResult sends the returned extras to
 * setCity, setDate, setCabinType or the traveller setters, which update the on-screen views.
 * Airports and traveller counts live in static AppGlobalData fields that other classes also read.
 * clear() resets those counts when the activity is created, when Back is pressed and when it is
 * destroyed. onCreate must find the views (init, oneWayTripInit, roundTripInit) before
 * setPrefValues seeds the dates, cabin and adult count.
 */
package com.meldarel.travelguzs.flight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.common.CalendarActivity;
import com.meldarel.travelguzs.common.DateButton;
import com.meldarel.travelguzs.flight.pojo.Airport;
import com.meldarel.travelguzs.flight.pojo.CabinType;
import com.meldarel.travelguzs.flight.pojo.FlightHistory;
import com.meldarel.travelguzs.flight.pojo.Step;
import com.meldarel.travelguzs.flight.pojo.TravellerSelection;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.preferences.AirPortSelectionActivity;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.webservice.ConnectionDetector;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FlightActivity extends FragmentActivity {
	private Context mContext;
	private Button btnDepartLocOneWay;
	private Button btnArriveLocOneWayBtn;
	private TextView lblDepartLocOneWay;
	private TextView lblArriveLocOneWayTxt;
	private DateButton departOneWayDate;

	private Button btnDepartLocRoundTrip;
	private TextView lblDepartLocRoundTrip;
	private Button btnArrivalLocRoundTripBtn;
	private TextView lblArrivalLocRoundTrip;
	private DateButton departRoundTripDate;
	private DateButton returnRoundTripDate;

	private TextView lblAdultTravelers;
	private TextView lblChildTravelers;
	private TextView lblInfantsTravelers;

	
	/**
	 * Mirrors AppGlobalData.GLOBAL_ADULTS_COUNT; setAdultTravelers writes both, and only this copy
	 * goes into the search intent's "Travelers" extra.
	 */
	private int mTravelerCount;
	private Calendar mDepartDate, mReturnDate;
	/**
	 * Flexibility ranges returned by CalendarActivity as "DateRange"; setDate stores them and they
	 * are sent back when the calendar reopens.
	 */
	private int mDepartFlexibilityRange = 0, mReturnFlexibilityRange = 0;
	/**
	 * Replaced in onCreate, because setPrefValues calls setCabinType(0), which selects the first
	 * declared CabinType.
	 */
	private CabinType mCabinType = CabinType.Business;
	private TextView lblFlightClass;
	private Button btnOneWayTab, btnReturnTripTab;
	private TableLayout tblLayoutOneWay, tblLayoutReturnTrip;
	private Button btnSearch;
	private Button btnHistory;
	private CheckBox cbCouponCode;
	private EditText edttxtCouponCode;
	private Button btnApplyCoupon;
	private View viewLineAboveCb;

	/**
	 * Request code 8 marks a departure pick; onActivityResult passes it to setCity, which treats 8
	 * as departure and 9 as arrival. Without a network, only an alert is shown.
	 */
	private OnClickListener onDepartCityClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(ConnectionDetector.isNetworkAvailable(getApplicationContext()))
			{
				Intent airportActivity=new Intent(FlightActivity.this, AirPortSelectionActivity.class);
				airportActivity.putExtra("SelectionType", AirPortSelectionActivity.TYPE_FROM_AIRPORT);
				startActivityForResult(airportActivity, 8);
			}
			else
			{
				showMessage(getResources().getString(R.string.diaglog_net_connection_is_not_available));
			}
		}
	};
	
	/**
	 * Same as the departure listener, but it asks for the destination airport and uses request
	 * code 9.
	 */
	private OnClickListener onReturnCityClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(ConnectionDetector.isNetworkAvailable(getApplicationContext()))
			{
				Intent airportActivity=new Intent(FlightActivity.this, AirPortSelectionActivity.class);
				airportActivity.putExtra("SelectionType", AirPortSelectionActivity.TYPE_TO_AIRPORT);
				startActivityForResult(airportActivity, 9);
			}
			else
			{
				showMessage(getResources().getString(R.string.diaglog_net_connection_is_not_available));
			}
		}
	};

	/**
	 * Shared by the one-way and round-trip departure DateButtons; it opens the calendar on the
	 * current departure date (in epoch milliseconds) and its flexibility range.
	 */
	private OnClickListener onDepartDateClickListener=new OnClickListener() {

		
		@Override
		public void onClick(View v) {
			Intent calendarActivity = new Intent(FlightActivity.this, CalendarActivity.class);
			calendarActivity.putExtra("Date", mDepartDate.getTime().getTime());
			calendarActivity.putExtra("IsFlex", true);
			calendarActivity.putExtra("DateRange", mDepartFlexibilityRange);
			calendarActivity.putExtra("Type", CalendarActivity.TYPE_DEPART);
			startActivityForResult(calendarActivity, AppConstant.REQ_DEPART_DATE);
		}
	};
	
	private OnClickListener onReturnDateClickListener=new OnClickListener() {
		
		// mReturnDate is first set by setPrefValues in onCreate; any exception while building or
		// starting the intent is swallowed, so the tap then does nothing.
		@Override
		public void onClick(View v) {
			try
			{
				Intent calendarActivity = new Intent(FlightActivity.this, CalendarActivity.class);
				calendarActivity.putExtra("Date", mReturnDate.getTime().getTime());
				calendarActivity.putExtra("IsFlex", true);
				calendarActivity.putExtra("DateRange", mReturnFlexibilityRange);
				calendarActivity.putExtra("Type", CalendarActivity.TYPE_RETURN);
				startActivityForResult(calendarActivity, AppConstant.REQ_RETURN_DATE);
			}
			catch (Exception ex)
			{
				
			}
		}
	};
	
	private OnClickListener travelersClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Each traveller label starts its picker with its own request code and the current
			// global count as "index"; onActivityResult reads the answer per code.
			switch (v.getId()) {
			case R.id.adultTravelers:
				intent.setClass(FlightActivity.this, NumberOfTravellerActivity.class);
				intent.putExtra("index", AppGlobalData.GLOBAL_ADULTS_COUNT);
				intent.setFlags(AppConstant.REQ_ADULT_TRAVELER);
				startActivityForResult(intent, AppConstant.REQ_ADULT_TRAVELER);
				break;
			case R.id.childTravelers:
				intent.setClass(FlightActivity.this, TravellerSelectionActivity.class);
				intent.setFlags(AppConstant.REQ_CHILD_TRAVELER);
				intent.putExtra("index", AppGlobalData.GLOBAL_CHILDS_COUNT);
				startActivityForResult(intent, AppConstant.REQ_CHILD_TRAVELER);
				break;
			case R.id.infantsTravelers:
				intent.setClass(FlightActivity.this, NumberOfTravellerActivity.class);
				intent.putExtra("index", AppGlobalData.GLOBAL_INFANTS_COUNT);
				intent.setFlags(AppConstant.REQ_INFANTS_TRAVELER);
				startActivityForResult(intent, AppConstant.REQ_INFANTS_TRAVELER);
				break;
			default:
				break;

			}
		}
	};
	
	private OnClickListener classClickListener = new OnClickListener() {

		// The cabin is sent and returned as a CabinType ordinal, which setCabinType uses as an
		// index into CabinType.values().
		@Override
		public void onClick(View v) {
			Intent i = new Intent(FlightActivity.this, CabinSelectionActivity.class);
			i.putExtra("SelectedCabin", mCabinType.ordinal());
			startActivityForResult(i, AppConstant.REQ_CLASS);
		}
	};
	
	private OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// The stored coupon response is emptied while the one-way button is being pressed.
			if(btnOneWayTab.isPressed()){
				WebServiceUtils.couponCodeResponse = "";
			}
			// Taps on the tab that is already selected are ignored; this is also why setHistory's
			// performClick on the current tab changes nothing.
			if (!view.isSelected()) {
				View v = null;
				View toView = null;
				// The code relies on exactly one tab being selected, starting with the round-trip
				// tab from init. The coupon row is shown only when switching to round trip;
				// leaving round trip hides it and unchecks the box, which also empties the code
				// through the checkbox listener.
				if (btnOneWayTab.isSelected()) {
					btnOneWayTab.setSelected(false);
					v = tblLayoutOneWay;
					cbCouponCode.setVisibility(View.VISIBLE);
					viewLineAboveCb.setVisibility(View.VISIBLE);
				} else if (btnReturnTripTab.isSelected()) {
					btnReturnTripTab.setSelected(false);
					v = tblLayoutReturnTrip;
					cbCouponCode.setVisibility(View.GONE);
					viewLineAboveCb.setVisibility(View.GONE);
					edttxtCouponCode.setVisibility(View.GONE);
					btnApplyCoupon.setVisibility(View.GONE);
					cbCouponCode.setChecked(false);
				}

				view.setSelected(!view.isSelected());

				if (btnOneWayTab.isSelected()) {
					toView = tblLayoutOneWay;
				} else if (btnReturnTripTab.isSelected()) {
					toView = tblLayoutReturnTrip;
				}

				// The old table slides out first; HideAnimation.onAnimationEnd then swaps
				// visibility and slides the new table in.
				v.startAnimation(new HideAnimation(v, toView));
			}
		}
	};
	
	private OnClickListener searchClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The total is taken before AppUtility updates the traveller data. The checks run in
			// order: more than six travellers (for example 4 adults + 2 children + 1 infant = 7),
			// more infants than adults (1 adult with 2 infants), the departure date, then the
			// network.
			int count = AppGlobalData.GLOBAL_ADULTS_COUNT +AppGlobalData.GLOBAL_CHILDS_COUNT + AppGlobalData.GLOBAL_INFANTS_COUNT; 
			AppUtility.setTravelerCount();
			AppUtility.setTravellerInfo();
			
			if(count > 6)
			{
				showMessage(getString(R.string.dialog_max_six_passenger));
			}
			else if (AppGlobalData.GLOBAL_INFANTS_COUNT > AppGlobalData.GLOBAL_ADULTS_COUNT) {
				showMessage(getString(R.string.dialog_infant_cannot_exceed_adult));
			}
			else if (!AppUtility.isAfterDate(mDepartDate.getTime()))
			{
				showMessage(getString(R.string.dialog_valid_depart_date));
			}
			else if (!ConnectionDetector.isNetworkAvailable(getApplicationContext()))
			{
				showMessage(getString(R.string.diaglog_net_connection_is_not_available));
			}
			else
			{
				// The first Step carries the departure Calendar; a round trip adds a second Step
				// for the return, so the list has one or two entries.
				ArrayList<Step> portions = new ArrayList<Step>();
				Step p1 = new Step();
				p1.mDepCal = mDepartDate;
				portions.add(p1);
				if(AppGlobalData.departure !=null && AppGlobalData.arrival !=null){
				// Airport codes are compared without regard to case, so "lhr" and "LHR" count as
				// the same airport and the search is refused.
				if(AppGlobalData.departure.getIATACode()
						.equalsIgnoreCase(AppGlobalData.arrival.getIATACode()))
				{
					showMessage(getString(R.string.dialog_arrival_and_depture_can_not_be_same));
				}
				else
				{
				Intent flightSearchIntent = new Intent(FlightActivity.this, FlightSearchActivity.class);
				flightSearchIntent.putExtra("Travelers", mTravelerCount);
				flightSearchIntent.putExtra("Class", mCabinType.ordinal());
				flightSearchIntent.putExtra("from_airport", AppGlobalData.departure.getIATACode());
				flightSearchIntent.putExtra("to_airport", AppGlobalData.arrival.getIATACode());
				
				if (btnOneWayTab.isSelected())
				{//Request For One Way
					flightSearchIntent.putExtra("trip_type", FlightSearchActivity.TYPE_ONE_WAY);
					// For one way, the flexibility flag comes from the departure range; for a
					// round trip it comes from the return range instead.
					flightSearchIntent.putExtra("flexible_date", AppUtility.isFlexibileDate(mDepartFlexibilityRange));
					
					//Putting Departure Portion in Bundle
					flightSearchIntent.putExtra("Steps", portions);
					//Starting Flight Search Activity with Flight Search for One Way Trip
					FlightActivity.this.startActivity(flightSearchIntent);
				}
				else 
				{//Request For Round Trip
					// The return date is checked only here, after the tab choice, so a one-way
					// search never looks at mReturnDate.
					if (!AppUtility.isAfterDate(mReturnDate.getTime()))
					{
						showMessage(getString(R.string.dialog_valid_return_date));
					}
					else
					{
						Step p2 = new Step();
						p2.mDepCal = mReturnDate;
						portions.add(p2);
						flightSearchIntent.putExtra("trip_type", FlightSearchActivity.TYPE_ROUND_WAY);
						flightSearchIntent.putExtra("flexible_date", AppUtility.isFlexibileDate(mReturnFlexibilityRange));
						
						//Putting departure and return portions in Bundle
						
						flightSearchIntent.putExtra("Steps", portions);
						//Starting Flight Search Activity with Flight Search for Round Trip
						FlightActivity.this.startActivity(flightSearchIntent);
					}
				}
			   }
			 }
				else
				{
					showMessage(getString(R.string.dialog_select_from_and_to_airport));
				}
				// Outside the airport checks: on the round-trip tab with the coupon box unchecked,
				// a coupon lookup with an empty code is sent whenever both airports are set, even
				// when the search was just refused for same airports or a bad return date.
				if(mCabinType.name() != null && AppGlobalData.departure != null && AppGlobalData.arrival != null && 
						 btnReturnTripTab.isSelected() && !cbCouponCode.isChecked())
					 WebServiceUtils.getCouponCodeDetails(FlightActivity.this, 
								"", "", mCabinType.name(), AppGlobalData.departure.getIATACode(), 
								AppGlobalData.arrival.getIATACode(), AppGlobalData.GLOBAL_ADULTS_COUNT, 
								AppGlobalData.GLOBAL_CHILDS_COUNT,AppUtility.getDateFormateForCouponCode(mDepartDate));
			}
		}
	};
	
	private OnClickListener historyClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The stored user name is refreshed before history opens; the chosen entry comes back
			// through AppGlobalData.flightHistory, which setHistory reads.
			AppGlobalData.userName = AppPref.getUserName(getApplicationContext());
			Intent activity = new Intent(FlightActivity.this, FlightHistoryActivity.class);
			startActivityForResult(activity, AppConstant.REQ_HISTOTY_FLAG);
		}
	};
	

	/**
	 * Slides the incoming table in from the left over 250 ms.
	 */
	private class ShowAnimation extends Animation {
		private int mWidth;
		
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mWidth = width;
			setDuration(250);
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			final Matrix matrix = t.getMatrix();
			// The x offset runs from -width at t=0 to 0 at t=1; for a width of 400 it is -200 at
			// the halfway point.
			matrix.setTranslate(mWidth*interpolatedTime - mWidth, 0f);
		}
	}
	
	/**
	 * Slides the outgoing table to the right over 250 ms, then hands off to the incoming view when
	 * it ends.
	 */
	private class HideAnimation extends Animation implements AnimationListener {
		private int mWidth;
		private View mViewToHide;
		private View mNextView;
		
		public HideAnimation(View viewToHide, View nextView) {
			mViewToHide = viewToHide;
			mNextView = nextView;
		}
		
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mWidth = width;
			// The listener is registered here, so onAnimationEnd fires and performs the visibility
			// swap.
			setAnimationListener(this);
			setDuration(250);
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			final Matrix matrix = t.getMatrix();
			// The x offset runs from 0 to +width; for a width of 400 it is 200 at t=0.5.
			matrix.setTranslate(mWidth*interpolatedTime, 0f);
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// The outgoing view stays visible until the slide completes; only then is it removed
			// from layout and the next view shown and animated in.
			mViewToHide.setVisibility(View.GONE);
			mNextView.setVisibility(View.VISIBLE);
			mNextView.startAnimation(new ShowAnimation());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flight);
		mContext = this;
		// Resets counts left in AppGlobalData by an earlier instance, before setPrefValues seeds
		// one adult.
		clear();
		init();
		oneWayTripInit();
		roundTripInit();
		setPrefValues();
		// Publishes this instance through a static field so other code can reach it, for example
		// to call resetInitValues.
		AppGlobalData.flightActivity=this;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();	
		
		AppUtility.insertActivityLog(this);
	
		// onActivityResult runs before onResume when a started activity returns, so these labels
		// are rebuilt from childCol's size and the global infant count after any result has been
		// applied.
		setChildTravelers(AppGlobalData.childCol.size());
		setInfantsTravelers(AppGlobalData.GLOBAL_INFANTS_COUNT);
	}
	
	

	private void init() {
		btnOneWayTab = (Button) findViewById(R.id.oneWayTab);
		btnReturnTripTab = (Button) findViewById(R.id.returnTripTab);

		tblLayoutOneWay = (TableLayout) findViewById(R.id.oneWayTable);
		tblLayoutReturnTrip = (TableLayout) findViewById(R.id.returnTripTable);

		lblAdultTravelers = (TextView) findViewById(R.id.adultTravelers);
		lblChildTravelers = (TextView) findViewById(R.id.childTravelers);
		lblInfantsTravelers = (TextView) findViewById(R.id.infantsTravelers);

		lblFlightClass = (TextView) findViewById(R.id.classTextView);

		// The round-trip tab starts selected, so the coupon checkbox starts visible and only the
		// code field and apply button are hidden.
		btnReturnTripTab.setSelected(true);
		
		btnOneWayTab.setOnClickListener(tabClickListener);
		btnReturnTripTab.setOnClickListener(tabClickListener);

		lblAdultTravelers.setOnClickListener(travelersClickListener);
		lblChildTravelers.setOnClickListener(travelersClickListener);
		lblInfantsTravelers.setOnClickListener(travelersClickListener);
		
		lblFlightClass.setOnClickListener(classClickListener);
		
		btnSearch = (Button) findViewById(R.id.searchBtn);
		btnSearch.setOnClickListener(searchClickListener);
		
		btnHistory = (Button) findViewById(R.id.historyBtn);
		btnHistory.setOnClickListener(historyClickListener );
		
		cbCouponCode = (CheckBox) findViewById(R.id.cb_coupon_code);
		edttxtCouponCode = (EditText) findViewById(R.id.edttxt_coupon_code);
		btnApplyCoupon = (Button) findViewById(R.id.btn_apply_coupon);
		viewLineAboveCb = findViewById(R.id.above_cc_cb_view_line);
		edttxtCouponCode.setVisibility(View.GONE);
		btnApplyCoupon.setVisibility(View.GONE);
		
		cbCouponCode.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking also empties the field, which triggers the text watcher and clears
				// the stored coupon response.
				if (isChecked) {
					edttxtCouponCode.setVisibility(View.VISIBLE);
					btnApplyCoupon.setVisibility(View.VISIBLE);
				} else {
					edttxtCouponCode.setText("");
					edttxtCouponCode.setVisibility(View.GONE);
					btnApplyCoupon.setVisibility(View.GONE);
				}
			}
		});
		btnApplyCoupon.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input sends nothing; a toast appears only while the box
				// is checked.
				if (!edttxtCouponCode.getText().toString().trim().equals("")) {
					if (AppGlobalData.departure != null & AppGlobalData.arrival != null) {
						InputMethodManager inputManager = (InputMethodManager) FlightActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						// Hides the soft keyboard from the focused view's window before the
						// network request starts.
						inputManager.hideSoftInputFromWindow(FlightActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						// Sends the raw typed code along with cabin name, airport codes, adult and
						// child counts, and the formatted departure date.
						WebServiceUtils.getCouponCodeDetails(FlightActivity.this,
								edttxtCouponCode.getText().toString(), "",
								mCabinType.name(),
								AppGlobalData.departure.getIATACode(),
								AppGlobalData.arrival.getIATACode(),
								AppGlobalData.GLOBAL_ADULTS_COUNT,
								AppGlobalData.GLOBAL_CHILDS_COUNT,
								AppUtility.getDateFormateForCouponCode(mDepartDate));
					} else {
						Toast.makeText(FlightActivity.this,getString(R.string.dialog_select_from_and_to_airport),Toast.LENGTH_SHORT).show();
					}
				} else {
					if (cbCouponCode.isChecked()) {
						Toast.makeText(FlightActivity.this,"Please enter coupon code",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		edttxtCouponCode.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Any edit discards the previous coupon response, so it no longer matches the text
				// in the field.
				WebServiceUtils.couponCodeResponse	 = "";
				
			}
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	}

	private void oneWayTripInit() {
		btnDepartLocOneWay = (Button) findViewById(R.id.mDepartLocOneWayBtn);
		lblDepartLocOneWay = (TextView) findViewById(R.id.mDepartLocOneWayTxt);

		lblArriveLocOneWayTxt = (TextView) findViewById(R.id.mArriveLocOneWayTxt);
		btnArriveLocOneWayBtn = (Button) findViewById(R.id.mArriveLocOneWayBtn);

		departOneWayDate = (DateButton) findViewById(R.id.departOneWayDate);

		btnDepartLocOneWay.setOnClickListener(onDepartCityClickListener);
		btnArriveLocOneWayBtn.setOnClickListener(onReturnCityClickListener);
		departOneWayDate.setOnClickListener(onDepartDateClickListener);
	}

	private void roundTripInit() {
		departRoundTripDate = (DateButton) findViewById(R.id.departRoundTripDate);
		departRoundTripDate.setOnClickListener(onDepartDateClickListener);

		returnRoundTripDate = (DateButton) findViewById(R.id.returnRoundTripDate);
		returnRoundTripDate.setOnClickListener(onReturnDateClickListener);

		btnDepartLocRoundTrip = (Button) findViewById(R.id.mDepartLocRoundTripBtn);
		lblDepartLocRoundTrip = (TextView) findViewById(R.id.mDepartLocRoundTripTxt);
		btnDepartLocRoundTrip.setOnClickListener(onDepartCityClickListener);

		btnArrivalLocRoundTripBtn = (Button) findViewById(R.id.mArrivalLocRoundTripBtn);
		lblArrivalLocRoundTrip = (TextView) findViewById(R.id.mArrivalLocRoundTripTxt);
		btnArrivalLocRoundTripBtn.setOnClickListener(onReturnCityClickListener);
	}

	
	
	/**
	 * Seeds both dates from whatever each DateButton currently shows, with range 0. The departure
	 * date must be set first so mDepartDate exists when setDate compares it with the return date.
	 */
	protected void setPrefValues() 
	{
		setDate(departOneWayDate.getDate().getTimeInMillis(), 0, AppConstant.REQ_DEPART_DATE);
		setDate(returnRoundTripDate.getDate().getTimeInMillis(), 0, AppConstant.REQ_RETURN_DATE);
		setCabinType(0);
		setAdultTravelers(1);
	}
	
	/**
	 * Request code 8 fills the departure and 9 the arrival; any other code is ignored. Each call
	 * replaces the Airport object, updates both tabs' code buttons and name labels, and writes the
	 * choice synchronously to the "Flight" preferences with commit.
	 */
	private void setCity(String name, String code, int uniqueCode)
	{
		switch (uniqueCode)
		{
			case 8:
				AppGlobalData.departure = new Airport();
				AppGlobalData.departure.setIATACode( code);
				AppGlobalData.departure.setAirportName(name);
				btnDepartLocOneWay.setText(code);
				btnDepartLocRoundTrip.setText(code);
				
				lblDepartLocOneWay.setText(name);
				lblDepartLocRoundTrip.setText(name);
				
				SharedPreferences pref = this.getSharedPreferences("Flight", Context.MODE_PRIVATE);
				pref.edit().putString("LastDep", code).putString("NameDep", name).putInt("CodeDep", 8).commit();
				break;
			case 9:
				AppGlobalData.arrival = new Airport();
				AppGlobalData.arrival.setIATACode(code);
				AppGlobalData.arrival.setAirportName(name);
				
				btnArrivalLocRoundTripBtn.setText(code);
				btnArriveLocOneWayBtn.setText(code);
				
				lblArriveLocOneWayTxt.setText(name);
				lblArrivalLocRoundTrip.setText(name);
				
				SharedPreferences preferences = this.getSharedPreferences("Flight", Context.MODE_PRIVATE);
				preferences.edit().putString("LastArr", code).putString("NameArr", name).putInt("CodeArr", 9).commit();
				break;
		}
	}
	
	/**
	 * Keeps one Calendar per leg and reuses it through setTime, creating it only when null. For
	 * example, on the first call from setPrefValues, or after resetInitValues has nulled both
	 * dates.
	 */
	private void setDate(Long time, int dateType, int code)
	{
		switch (code)
		{
			case AppConstant.REQ_DEPART_DATE:
				if (mDepartDate == null)
				{
					mDepartDate = Calendar.getInstance();
				}
				mDepartDate.setTime(new Date(time));
				mDepartFlexibilityRange = dateType;
				
				departOneWayDate.setDate(mDepartDate);
				departOneWayDate.setDateRange(mDepartFlexibilityRange);
				
				departRoundTripDate.setDate(mDepartDate);
				departRoundTripDate.setDateRange(mDepartFlexibilityRange);
				break;
			case AppConstant.REQ_RETURN_DATE:
				if (mReturnDate == null)
				{
					mReturnDate = Calendar.getInstance();
				}
				
				mReturnDate.setTime(new Date(time));
				mReturnFlexibilityRange = dateType;
				
				returnRoundTripDate.setDate(mReturnDate);
				returnRoundTripDate.setDateRange(mReturnFlexibilityRange);
				break;
			default:
				break;
		}
		
		// Move the return date to the day after departure when it falls on an earlier day
		if (mDepartDate.after(mReturnDate))
		{
			// A later time on the same calendar day is kept: depart 10 March 18:00 with return 10
			// March 09:00 stays as is. Depart 10 March with return 8 March moves the return to 11
			// March. The range of the moved return is left unchanged.
			if (!((mDepartDate.get(Calendar.DATE) == (mReturnDate.get(Calendar.DATE)) && (mDepartDate.get(Calendar.MONTH) == mReturnDate.get(Calendar.MONTH)) && (mDepartDate.get(Calendar.YEAR) == mReturnDate.get(Calendar.YEAR)) )))
			{
				// Cloning gives the return date its own Calendar, so later setTime calls on the
				// departure cannot change it.
				mReturnDate = (Calendar) mDepartDate.clone();
				mReturnDate.add(Calendar.DAY_OF_MONTH, 1);
				returnRoundTripDate.setDate(mReturnDate);
			}
		}
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) 
	{
		// Cancelled pickers change nothing. Each case catches its own exceptions, so a null data
		// intent or a bad index leaves that field as it was.
		if(resultCode == RESULT_OK)
		{
			switch (requestCode) {
			case AppConstant.REQ_ADULT_TRAVELER:
				try
				{
					int adultTravelersCount = data.getIntExtra("selected_values", 1);
					// The picker's value is shifted up by one before it is stored: a returned 2
					// gives 3 adults, and a missing extra (default 1) gives 2.
					setAdultTravelers(adultTravelersCount+1);
				}
				catch(Exception ex)
				{
					ex.getStackTrace();
				}
				break;
			case AppConstant.REQ_CHILD_TRAVELER:
				try
				{
					int childTravelersCount = data.getIntExtra("Child", 1);
					setChildTravelers(childTravelersCount);
				}
				catch(Exception ex)
				{
					ex.getStackTrace();
				}
				break;
			case AppConstant.REQ_INFANTS_TRAVELER:
				try
				{
					int infantsTravelersCount = data.getIntExtra("selected_values", 0);
					setInfantsTravelers(infantsTravelersCount);
				}
				catch(Exception ex)
				{
					ex.getStackTrace();
				}
				break;
			case 8:
			case 9:
				try
				{
					String name = data.getStringExtra("name");
					String code = data.getStringExtra("code");
					setCity(name, code, requestCode);
				}
				catch (Exception e) {
					e.getStackTrace();
				}
				break;
			case AppConstant.REQ_DEPART_DATE:
			case AppConstant.REQ_RETURN_DATE:
				try
				{
					// Dates come back as epoch milliseconds plus a flexibility range; the request
					// code tells setDate which leg to update.
					Long time = data.getLongExtra("Date", 0);
					int dateType = data.getIntExtra("DateRange", 0);
					setDate(time, dateType, requestCode);
				}
				catch (Exception e) {
					e.getStackTrace();
				}
				break;
			case AppConstant.REQ_CLASS:
				try
				{
					int cabinCode = data.getIntExtra("SelectedCabin", 0);
					setCabinType(cabinCode);
				}
				catch (Exception e) {
					e.getStackTrace();
				}
				break;
			case AppConstant.REQ_HISTOTY_FLAG:
				try
				{
					setHistory();
				}
				catch (Exception e) {
					e.getStackTrace();
				}
				break;
				
			}
		}
	}
	
	 /**
	  * Writes the shared child count; 0 shows " Child(ren)" with no number, 2 shows "2
	  * Child(ren)".
	  */
	 private void setChildTravelers(int count) 
	 {
		 AppGlobalData.GLOBAL_CHILDS_COUNT = count;
		 if(count == 0)	 {
			 lblChildTravelers.setText(" Child(ren)");
		 }
		 else
		 {
			 lblChildTravelers.setText(count + " Child(ren)");
		 }
	}
	 
	 private void setInfantsTravelers(int count) 
	 {
		 // Writes the shared infant count; 0 shows " Infant(s)" and 3 shows "3 Infant(s)".
		 AppGlobalData.GLOBAL_INFANTS_COUNT = count;
		 if (count == 0) 
		 {
			 lblInfantsTravelers.setText(" Infant(s)");
		 } 
		 else 
		 {
			 lblInfantsTravelers.setText(count + " Infant(s)");
		 }
	 }
	 
	private void setAdultTravelers(int count)
	{
		AppGlobalData.GLOBAL_ADULTS_COUNT = count;
		mTravelerCount = count;
		// Singular only for exactly one: 1 gives "1 Adult", 3 gives "3 Adults".
		lblAdultTravelers.setText(mTravelerCount + (mTravelerCount == 1 ? " Adult" : " Adults"));
	}
	
	private void setCabinType(int index)
	{
		// An index outside CabinType.values() throws ArrayIndexOutOfBoundsException; callers in
		// onActivityResult and setHistory catch it.
		mCabinType = CabinType.values()[index];
		lblFlightClass.setText(mCabinType.toString());
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Clears the shared counts before the default Back handling runs; the event is still
		// passed on, not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			clear();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Resets only traveller data; the chosen airports in AppGlobalData are left as they are.
	 * childCol gets a fresh list instead of being emptied, so code holding the old list keeps its
	 * contents.
	 */
	private void clear()
	{
		AppGlobalData.GLOBAL_ADULTS_COUNT = 0;
		AppGlobalData.GLOBAL_CHILDS_COUNT = 0;
		AppGlobalData.GLOBAL_CHILD_AGE_1 = 0;
		AppGlobalData.GLOBAL_CHILD_AGE_2 = 0;
		AppGlobalData.GLOBAL_CHILD_AGE_3 = 0;
		AppGlobalData.GLOBAL_CHILD_AGE_4 = 0;
		AppGlobalData.GLOBAL_CHILD_AGE_5 = 0;
		AppGlobalData.GLOBAL_INFANTS_COUNT = 0;
		AppGlobalData.travelerCount=null;
		
		AppGlobalData.childCol=new ArrayList<TravellerSelection>();
	}
	
	protected void showMessage(String msg)
	{
		AppGlobalData.displayAlertDialog(this, getResources().getString(R.string.app_name), msg);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		clear();
	}
	/**
	 * Does nothing when no history entry was stored. An empty return time marks the trip as one
	 * way. Fields are restored in order, and an exception stops the rest silently, so the form may
	 * end up partly filled.
	 */
	private void setHistory()
	{
		FlightHistory flightHistory = AppGlobalData.flightHistory;
		if(flightHistory != null)
		{
			boolean isOneWay = AppUtility.isEmpty(flightHistory.getReturnTime());
			try
			{
				
				int type = isOneWay ? AppConstant.REQ_ONE_WAY_TRIP : AppConstant.REQ_ROUND_TRIP; 
				setCabinType(CabinType.getId(flightHistory.getCabin()));
				setCity(flightHistory.getFromAirport(), flightHistory.getFromAirportIATA(), 8);
				// A past departure in the history is not restored; the date the one-way button
				// already shows is applied again.
				if(!AppUtility.isAfterDate(new Date(AppUtility.getTimeInLong(flightHistory.getDepartureTime()))))
				{
					// The departure is set before the return, so setDate's check can push a stale
					// return date past the restored departure.
					setDate(departOneWayDate.getDate().getTimeInMillis(), 0, AppConstant.REQ_DEPART_DATE);
				}
				else
				{
					setDate(AppUtility.getTimeInLong(flightHistory.getDepartureTime()), 0, AppConstant.REQ_DEPART_DATE);
				}
				setCity(flightHistory.getToAirport(), flightHistory.getToAirportIATA(), 9);
				AppUtility.setTraveller(flightHistory);
				setAdultTravelers(flightHistory.getAdultCount());
				setChildTravelers(flightHistory.getChildrenAgeCol().size());
				setInfantsTravelers(flightHistory.getInfantCount());
				if(type == AppConstant.REQ_ONE_WAY_TRIP)
					btnOneWayTab.performClick();
				// For a round trip the return date is set before the tab click. Clicking the
				// round-trip tab when it is already selected does nothing.
				if(type == AppConstant.REQ_ROUND_TRIP)
				{
					if(!AppUtility.isAfterDate(new Date(AppUtility.getTimeInLong(flightHistory.getReturnTime()))))
					{
						setDate(returnRoundTripDate.getDate().getTimeInMillis(), 0, AppConstant.REQ_RETURN_DATE);
					}
					else
					{
						setDate(AppUtility.getTimeInLong(flightHistory.getReturnTime()), 0, AppConstant.REQ_RETURN_DATE);
					}
					btnReturnTripTab.performClick();
				}
					
			}
			catch (Exception e) {
			}
		}
	}
	/**
	 * Restores the blank form: it clears both airports and both dates and sets the DateButtons to
	 * now. setPrefValues then reads them back, which recreates both Calendars.
	 */
	public void resetInitValues() {
		btnDepartLocOneWay.setText("From");
		btnArriveLocOneWayBtn.setText("To");
		
		btnDepartLocRoundTrip.setText("From");
		btnArrivalLocRoundTripBtn.setText("To");
		
		AppGlobalData.arrival=null;
		AppGlobalData.departure=null;
		
		lblDepartLocOneWay.setText("");
		lblDepartLocRoundTrip.setText("");
		
		lblArriveLocOneWayTxt.setText("");
		lblArrivalLocRoundTrip.setText("");
		
		// Nulling both Calendars makes setDate create new ones instead of mutating objects that
		// may still be shared.
		mReturnDate=null;
		mDepartDate=null;
		
		departOneWayDate.setDate(Calendar.getInstance());
		returnRoundTripDate.setDate(Calendar.getInstance());
		
		clear();
		setPrefValues();
		// Also empties the shared travellersCol list, which clear() does not touch.
		AppGlobalData.travelersCol.clear();
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// Analytics tracking is started here and stopped in onStop, so each visible period of the
		// screen is paired.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);	
	}
}
