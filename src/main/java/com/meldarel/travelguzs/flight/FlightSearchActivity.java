/*
 * Shows the results of a flight search and lets the user sort, filter and pin them. onCreate reads
 * the trip from the intent and from AppGlobalData, saves a history row and starts
 * OnewayTripAsyncTask. When the search returns, its price-sorted list becomes
 * AppGlobalData.itineraryListGlobal and is shown through setAdapter, which puts pinned itineraries
 * first, then a separator row, then the rest. The sort menu, the filter screen's results and the
 * pin buttons each rebuild itineraryList and call setAdapter again. Filter state lives in static
 * AppGlobalData fields, which reSetFilter clears on reset and on destroy.
 */
package com.meldarel.travelguzs.flight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.filter.FilterActivity;
import com.meldarel.travelguzs.flight.filter.pojo.PriceFilter;
import com.meldarel.travelguzs.flight.flightbooking.helper.ScreenTypeEnum;
import com.meldarel.travelguzs.flight.pojo.CabinType;
import com.meldarel.travelguzs.flight.pojo.FlightHistory;
import com.meldarel.travelguzs.flight.pojo.FlightSegment;
import com.meldarel.travelguzs.flight.pojo.Itinerary;
import com.meldarel.travelguzs.flight.pojo.Step;
import com.meldarel.travelguzs.flight.sort.PinComparator;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One result screen per search. The views must be bound by getIds before getValues runs, because
 * getValues changes the coupon views' visibility.
 */
public class FlightSearchActivity extends Activity {
	public static final String         FROM_DATE           = "from_date";
	public static final String         TO_DATE             = "to_date";
	public static final String         TRIP_TYPE				= "trip_type";
	public static final String         FLEXIBLE_DATE		= "flexible_date";
	public static final String         FROM_AIRPORT			= "from_airport";
	public static final String         TO_AIRPORT			= "to_airport";
	public static final String         ADULT_TRAVELERS		= "Travelers"; 

	/**
	 * Values of the TRIP_TYPE extra; getValues treats a missing extra as one-way, and any value
	 * other than TYPE_ROUND_WAY shows only the outbound leg.
	 */
	public final static int            TYPE_ONE_WAY			= 1;
	public final static int            TYPE_ROUND_WAY		= 2;
	public static final String         ARG_STEPS  			= "Steps";
	public static final String         ARG_CLASS 			= "Class";
	/**
	 * Number of itineraries the last search returned. It is the "of N" in the results label, so it
	 * stays fixed while filters shrink the shown count. It is static and so shared by every
	 * instance of this screen.
	 */
	private static int				   globalSize			= 0;

	/**
	 * Passed to the search as parameter 9 and not changed anywhere in this class;
	 * departureActualTime likewise goes in as parameter 8.
	 */
	private String                     returnActualTime    = "0";
	private ArrayList<Step>            stepsCol;
	private CabinType                  cabinType;
	private String                     fromAirportIATA;
	private String                     toAirportIATA;
	/**
	 * returnDtTm keeps its two-quote-character start value on one-way trips, because only the
	 * round-trip branch of getValues sets it. That value is what the search and the history row
	 * receive.
	 */
	private String 					   departureActualTime = "0", departureDtTm, returnDtTm = "\"\"";
	private TextView                   lblFromAndToLocation;
	private TextView                   lblJourneyDate;
	private TextView					lblFlightSearchResult;
	private TextView                    lblCurrencyCodeUsd;
	private TextView					txtCouponCodeAppliedAmount;
	private TextView					txtBookNowToSave;
	private LinearLayout 				linLayoutFooterContainer;
	private Button						unpinAllBtn;
	private int                        mType;
	private PopupMenu 				   popupMenu;
	private LinearLayout			   lnrLayoutSort, lnrLayoutFilter;
	private ListView                   lstVwFlight;

	private MultiCitySearchAdapter     adptrSearch;
	/**
	 * The last sort the user chose, so sort() can apply it again after filtering or unpinning.
	 * When all three are false, sort() falls back to arrival order.
	 */
	private boolean                    isDurationSort, isLeastExpensiveSort, isDeptSoonestSort;
	/**
	 * Set true in onResume and cleared after the "No results found" message is shown, so an empty
	 * list shows that message at most once per resume.
	 */
	private boolean                    isMessageDisplay;
	/**
	 * Overwritten in getValues from the FLEXIBLE_DATE extra, which can make it null when the extra
	 * is absent.
	 */
	private String isFlexibleMatrix = "false";
	/**
	 * Fallback for AppGlobalData.userName when no stored user name exists.
	 */
	private String userName = "\"\"";
	private DBHelper dbHelper;

	/**
	 * The list the adapter shows, separator row included, so adapter positions index straight into
	 * it. Sorts and filters replace it and then call setAdapter.
	 */
	private List<Itinerary> itineraryList;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the framework rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_flight_search);
		getIds();	
		// Created before saveFlightSearchHistory, and before any row is drawn, because getView
		// looks up airline names through it.
		dbHelper = new DBHelper(this);

		((TextView)findViewById(R.id.headerTitleLbl)).setText("Flight Results");
		Intent intent = getIntent();
		if (intent != null) {
			getValues(intent);
		}

		AppUtility.setActivityLog(ScreenTypeEnum.SEARCH_RESULT_PAGE.ID);

		setHeader();
		// A missing stored user name is replaced by the userName field, so the search always gets
		// a non-empty value.
		AppGlobalData.userName = AppPref.getUserName(getApplicationContext());
		if(AppUtility.isEmpty(AppGlobalData.userName)){
			AppGlobalData.userName = userName;
		}
		// Runs after getValues, because the history row is built from the airports, dates, cabin
		// and trip fields that getValues sets.
		saveFlightSearchHistory();
		OnewayTripAsyncTask taskSearch = new OnewayTripAsyncTask(this);
		// The 22 strings are positional and doInBackground hands them to flightSearch in this same
		// order, so both lists must change together. The infant count goes in twice: once at index
		// 7 and once as index 20.
		taskSearch.execute(fromAirportIATA, toAirportIATA, cabinType.toString(), departureDtTm, returnDtTm, 
				AppUtility.convertStringFromInt(AppGlobalData.GLOBAL_ADULTS_COUNT),AppUtility.convertStringFromInt(AppGlobalData.GLOBAL_CHILDS_COUNT),AppUtility.convertStringFromInt(AppGlobalData.GLOBAL_INFANTS_COUNT),
				departureActualTime, returnActualTime, isFlexibleMatrix, AppUtility.convertStringFromInt(AppGlobalData.GLOBAL_CHILD_AGE_1),
				AppUtility.convertStringFromInt(AppGlobalData.GLOBAL_CHILD_AGE_2),AppUtility.convertStringFromInt(AppGlobalData.GLOBAL_CHILD_AGE_3),
				AppUtility.convertStringFromInt(AppGlobalData.GLOBAL_CHILD_AGE_4),AppUtility.convertStringFromInt(AppGlobalData.GLOBAL_CHILD_AGE_5),
				"false","false","false","0","" + AppGlobalData.GLOBAL_INFANTS_COUNT, AppGlobalData.userName);
		// PopupMenu exists from Honeycomb on. Both paths inflate fl_sort_menu and end in
		// sortMenuHandler.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			popupMenu = new PopupMenu(this, lnrLayoutSort);
			popupMenu.inflate(R.menu.fl_sort_menu);
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					sortMenuHandler(item);
					return false;
				}
			});
		} else {
			// Older devices use a context menu instead of the popup menu
			registerForContextMenu(lnrLayoutSort);
		}

		lnrLayoutFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The full list, for the filters' choices; the list shown keeps its rows until a
				// filter result comes back.
				List<Itinerary> itineraryList = new ArrayList<Itinerary>(AppGlobalData.itineraryListGlobal);
				// Airline choices are built from the full list only while the collection is empty,
				// so the user's earlier selections survive until reSetFilter empties it.
				if(AppGlobalData.airlinesCol.size() == 0){
					AppGlobalData.airlinesCol = AppUtility.getAirLines(itineraryList);
				}
				// The layover and price collections are filled before the minimum and maximum
				// price are read, because those bounds come from the price collection.
				AppUtility.getLayoverColForOneWay(itineraryList);
				AppUtility.pricrCol(itineraryList);
				AppGlobalData.priceFilter.setMinPrice(AppUtility.getPriceFilterMin());
				AppGlobalData.priceFilter.setMaxPrice(AppUtility.getPriceFilterMax());
				// FilterActivity's answer comes back in onActivityResult, which tells apply, reset
				// and finish apart by the intent's flags.
				startActivityForResult(new Intent(FlightSearchActivity.this, FilterActivity.class), AppConstant.REQ_FILTER_FLAG);
			}
		});
		lnrLayoutSort.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Make menu visible on click
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					popupMenu.show();
				} else {
					lnrLayoutSort.showContextMenu();
				}
			}
		});

		lstVwFlight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The separator row between pinned and other flights holds no itinerary to open.
				if (itineraryList.get(position).isSeparator) {
					return;
				}
				// FlightDetailsActivity is handed the chosen itinerary and cabin through
				// AppGlobalData rather than the intent.
				AppGlobalData.itineraryDetails = itineraryList.get(position);
				LogUtils.log("GlobalData.itineraryDetails-->>>  itineraryList.get(position)", false);
				AppGlobalData.cabin = cabinType.toString();
				if (AppGlobalData.itineraryDetails != null) {
					Intent intent = new Intent(FlightSearchActivity.this, FlightDetailsActivity.class);
					intent.putExtra(ARG_STEPS, stepsCol);
					if(mType == TYPE_ONE_WAY) {
						intent.putExtra(TRIP_TYPE, TYPE_ONE_WAY);
					}else{
						intent.putExtra(TRIP_TYPE, TYPE_ROUND_WAY);
					}
					// Request code 0 is not checked. A details screen that returns the
					// REQ_FINISH_ACTIVITY flag makes this screen finish as well.
					startActivityForResult(intent, 0);
				}
			}
		});

		// getValues already does this for round trips; this call covers one-way trips and any
		// airport change made since.
		setToAndFromAirportName();
	}

	/**
	 * Stores the current search as a FlightHistory row through dbHelper. Every field comes from
	 * values set by getValues or from AppGlobalData.
	 */
	private void saveFlightSearchHistory(){

		FlightHistory flightHistory = new FlightHistory();
		flightHistory.setFlightSearchId("");
		flightHistory.setFromAirportIATA(fromAirportIATA);
		// Like getValues, this allows for AppGlobalData.departure and arrival being null, as after
		// a process restore; the names are then left empty.
		flightHistory.setFromAirport(AppGlobalData.departure == null ? "" : ""+AppGlobalData.departure.getAirportName());
		flightHistory.setToAirportIATA(toAirportIATA);
		flightHistory.setToAirport(AppGlobalData.arrival == null ? "" : AppGlobalData.arrival.getAirportName());
		flightHistory.setDepartureTime(departureDtTm);
		flightHistory.setReturnTime(returnDtTm);
		flightHistory.setCabin(cabinType.toString());
		flightHistory.setIsFlexDt(isFlexibleMatrix);
		flightHistory.setAdultCount(AppGlobalData.GLOBAL_ADULTS_COUNT);
		flightHistory.setChildrenCount(AppGlobalData.GLOBAL_CHILDS_COUNT);
		flightHistory.setInfantCount(AppGlobalData.GLOBAL_INFANTS_COUNT);
		// Seated infants are always recorded as zero here, while the search itself is sent the
		// infant count.
		flightHistory.setInfantOnSeatCount(0);
		// A signed-in user's history row is keyed by the stored user name, a guest's by the guest
		// name, as FlightHistoryActivity reads them.
		if(AppPref.isLoggedIn(getApplicationContext())){
			flightHistory.setUserId(AppPref.getUserName(getApplicationContext()));
		}else{
			flightHistory.setUserId(AppPref.getGuestUserName(getApplicationContext()));
		}

		flightHistory.setChildrenAgeCol(AppGlobalData.childCol);
		dbHelper.insertSearchHistory(flightHistory);
	}

	/**
	 * Binds the screen's views once. Both coupon views start hidden; only a round trip with a
	 * non-zero coupon amount shows them.
	 */
	private void getIds() {				
		lblFromAndToLocation = (TextView) findViewById(R.id.flightSearchLocTxt);
		lblJourneyDate       = (TextView) findViewById(R.id.flightSearchDateTxt);
		lblFlightSearchResult = (TextView) findViewById(R.id.resultTextView);
		linLayoutFooterContainer = (LinearLayout) findViewById(R.id.footerLayout);
		unpinAllBtn = (Button) findViewById(R.id.unpinAllBtn);
		lnrLayoutSort = (LinearLayout) findViewById(R.id.sortLayout);
		lnrLayoutFilter = (LinearLayout) findViewById(R.id.filterLayout);
		lstVwFlight          = (ListView) findViewById(R.id.flightsListView);
		
		lblCurrencyCodeUsd = (TextView) findViewById(R.id.currencyCodeUsdLbl);
		
		txtCouponCodeAppliedAmount = (TextView) findViewById(R.id.txt_coupon_code_applied_amount);
		txtBookNowToSave = (TextView) findViewById(R.id.txt_booknw_tosave);
		txtCouponCodeAppliedAmount.setVisibility(View.GONE);
		txtBookNowToSave.setVisibility(View.GONE);
		
	}

	@SuppressLint("SimpleDateFormat")
	private void getValues(Intent intent) {
		mType = intent.getIntExtra(TRIP_TYPE, TYPE_ONE_WAY);
		isFlexibleMatrix = intent.getStringExtra(FLEXIBLE_DATE);
		// ARG_CLASS is an index into CabinType's declared order, and 1 is used when the extra is
		// missing.
		cabinType =  CabinType.values()[  intent.getIntExtra(ARG_CLASS, 1) ];
		
		// Both airports must be known; otherwise both codes are empty, and setToAndFromAirportName
		// then shows " to " between two empty codes.
		if(AppGlobalData.departure != null && AppGlobalData.arrival != null){			
			fromAirportIATA = AppGlobalData.departure.getIATACode();
			toAirportIATA = AppGlobalData.arrival.getIATACode();
		}else{
			fromAirportIATA = "";
			toAirportIATA = "";			
		}
		// Step 0 is the outbound leg and, on a round trip, step 1 is the return leg. setHeader
		// reads the last step for the return date.
		stepsCol =   intent.getParcelableArrayListExtra(ARG_STEPS);		
		Step step;
		// Local date-time text with no zone, in the default locale, used both for the search
		// request and for the pinned itineraries' dates.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// Cleared first so a one-way search never inherits a round-trip flag left in the global
		// from an earlier search.
		AppGlobalData.isRoundTrip = false;
		step =   stepsCol.get(0);
		// The first step sets both booking dates, which is final for one-way trips. On a round
		// trip, step 1 then overwrites the return date.
		AppUtility.setDepartureDateForBooking(step);
		AppUtility.setReturnDateForBooking(step);
		departureDtTm = format.format(step.mDepCal.getTime()) ;
		txtCouponCodeAppliedAmount.setVisibility(View.GONE);
		txtBookNowToSave.setVisibility(View.GONE);
		if (mType == TYPE_ROUND_WAY) {			
			AppGlobalData.isRoundTrip = true;
			step =   stepsCol.get(0);
			AppUtility.setDepartureDateForBooking(step);
			step =   stepsCol.get(1);
			returnDtTm = format.format(step.mDepCal.getTime()) ;
			AppUtility.setReturnDateForBooking(step);
			setToAndFromAirportName();
			// The coupon banner is a round-trip feature; setAdapter calls this again after each
			// rebuild.
			showAppliedCouponAmount();
		} else if(mType == TYPE_ONE_WAY){
			txtCouponCodeAppliedAmount.setVisibility(View.GONE);
			txtBookNowToSave.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the coupon applied amount
	 */
	private void showAppliedCouponAmount() {
		txtCouponCodeAppliedAmount.setVisibility(View.VISIBLE);
		txtBookNowToSave.setVisibility(View.VISIBLE);
		// Both views are made visible before parsing. An amount of "0" hides them again, and so
		// does a missing or unreadable coupon response.
		try {
			JSONObject jsonObj = new JSONObject(
					WebServiceUtils.couponCodeResponse);
			// getString throws when "Amount" is missing, so the catch below hides both views.
			String couPonAmount = jsonObj.getString("Amount");
			if (couPonAmount.equals("0")) {
				txtCouponCodeAppliedAmount.setVisibility(View.GONE);
				txtBookNowToSave.setVisibility(View.GONE);
			} else {
				// An amount of "25" reads "Congratulations !!! You will receive $25 Instant
				// Savings."
				txtCouponCodeAppliedAmount.setText("Congratulations !!! You will receive $"
						+ couPonAmount + " Instant Savings.");
			}				

			// The blinking animation starts in both branches, including when the amount is "0" and
			// the view is hidden.
			Animation blinkingAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.blinking_animation);
			txtCouponCodeAppliedAmount.startAnimation(blinkingAnimation);
		} catch (Exception e) {
			txtCouponCodeAppliedAmount.setVisibility(View.GONE);
			txtBookNowToSave.setVisibility(View.GONE);

		}


	}

	private void setToAndFromAirportName(){
		// The IATA codes are shown instead when the airports are not known, as after a process
		// restore, or the departure name is empty.
		if(AppGlobalData.departure == null || AppGlobalData.arrival == null || AppUtility.isEmpty(AppGlobalData.departure.getAirportName())){
			lblFromAndToLocation.setText(fromAirportIATA + " to " + toAirportIATA);
		}else{
			lblFromAndToLocation.setText(AppGlobalData.departure.getAirportName() + " to " + AppGlobalData.arrival.getAirportName());
		}
	}

	/**
	 * Fills the date label in "MMM dd, yyyy" form: the first step's date for one-way trips, or the
	 * first and last steps' dates joined by " to " otherwise. Any exception is only logged and
	 * leaves the label unchanged.
	 */
	private void setHeader() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

		try {
			if (mType == TYPE_ONE_WAY) {
				lblJourneyDate.setText(dateFormat.format(stepsCol.get(0).mDepCal.getTime()));
			}
			else {
				lblJourneyDate.setText(dateFormat.format(stepsCol.get(0).mDepCal.getTime()) + " to " + dateFormat.format(stepsCol.get(stepsCol.size() - 1).mDepCal.getTime()));
			}
		}
		catch(Exception e) {
			LogUtils.log("setHeader Exception", e.toString());
		}
	}
	
	

	private void setAdapter(List<Itinerary> list){
		// Any old separator row is removed first, so repeated calls never stack separators.
		list = AppUtility.removeSeperator(list);

		List<Itinerary> listTemp = new ArrayList<Itinerary>();
		boolean isPinAvail = false;

		// Every pinned item is copied first, wherever it stands, as the filter reset passes the
		// global list in price order.
		for(Itinerary itinerary : list){

			if(itinerary.isPined){
				isPinAvail = true;
				listTemp.add(itinerary);
			}
		}

		// The separator is added only when at least one itinerary is pinned. For [A, B pinned, C]
		// the result is [B, separator, A, C], with the original order kept inside each group.
		if(isPinAvail){
			Itinerary itinerary = new Itinerary();
			itinerary.isSeparator = true;
			listTemp.add(itinerary);
		}

		for(Itinerary itinerary : list){
			if(!itinerary.isPined){
				listTemp.add(itinerary);
			}
		}

		// itineraryList now holds the separator too, which is why getView and the click listener
		// check isSeparator by position.
		itineraryList = new ArrayList<Itinerary>(listTemp);
		adptrSearch = new MultiCitySearchAdapter(this, itineraryList);
		lstVwFlight.setAdapter(adptrSearch);
		// The count comes from the list without the separator. With 12 shown out of 40 returned,
		// it reads "Results - 12 of 40".
		lblFlightSearchResult.setText("Results - " + list.size() + " of " + globalSize);
		adptrSearch.notifyDataSetChanged();
		if(list.size() <= 0 && isMessageDisplay){
			isMessageDisplay = false;
			displayMsg("No results found");
		}
		if(mType == TYPE_ROUND_WAY){
			showAppliedCouponAmount();			
		}
	}

	/**
	 * Draws rows straight from the activity's itineraryList; setAdapter always passes that same
	 * list to the constructor.
	 */
	class MultiCitySearchAdapter extends ArrayAdapter<Itinerary> {

		private LayoutInflater layoutInflater;

		public MultiCitySearchAdapter(Context context, List<Itinerary> itineraryCol) {
			// Resource ids are 0 because getView inflates its own layouts and never calls the
			// superclass.
			super(context, 0, 0, itineraryCol);
			layoutInflater = LayoutInflater.from(context);
		}

		public void addItem(Itinerary itinerary) {
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * A new holder is made for every row and is never stored as a tag. The return-trip fields
		 * are filled only for round trips.
		 */
		private class ViewHolder {
			TextView lblPrice;
			TextView lblFlightName;
			ImageView imgFlightIcon;
			Button btnPin;
			TextView lblPinStatus;
			TextView lblDepartureDate;
			TextView lblDepartCity;
			TextView lblDepartTime;
			TextView lblArriveTime;
			TextView lblArriveAirport;
			TextView lblDuration;
			TextView lblStop;
			TextView lblReturntripArriveAirport;
			TextView lblReturntripArriveTime;
			TextView lblReturntripDepartcity;
			TextView lblReturntripDepartureDate;
			TextView lblReturntripDepartTime;
			TextView lblReturntripDuration;
			TextView lblReturntripStop;
			LinearLayout lnrLayoutOneWayOperatedFlight;
			LinearLayout lnrLayoutReturnTripOperatedFlight;
			RelativeLayout relLayoutreturnTrip;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			try {

				final Itinerary inItinerary = itineraryList.get(position);				

				final ViewHolder viewHolder;
				if (inItinerary.isSeparator) {
					return layoutInflater.inflate(R.layout.flight_search_seperater, parent, false);

				}else {
					JSONObject airIteneraryJsnObj; 
					// The row's fare extras live in the itinerary's raw JSON, parsed on every
					// call. If parsing fails, the outer catch logs it and the incoming convertView
					// is returned.
					airIteneraryJsnObj = new JSONObject(inItinerary.airItinerary);
					final JSONObject TPA_ExtensionsJsnObj = new JSONObject(airIteneraryJsnObj.getString( "TPA_Extensions"));

					// A fresh row is inflated on every call, and the recycled convertView is
					// discarded.
					convertView = layoutInflater.inflate(R.layout.activity_flight_search_row, parent, false);
					viewHolder = new ViewHolder();
					viewHolder.lblPrice                 = (TextView) convertView.findViewById(R.id.priceTxt);
					viewHolder.lblFlightName		    = (TextView) convertView.findViewById(R.id.flightNameTxt);
					viewHolder.imgFlightIcon		    = (ImageView) convertView.findViewById(R.id.flighticonImageView);
					viewHolder.lblPinStatus		   		= (TextView) convertView.findViewById(R.id.pinStatusLbl);
					viewHolder.btnPin		    		= (Button) convertView.findViewById(R.id.pinBtn);

					viewHolder.lblDepartureDate         = (TextView) convertView.findViewById(R.id.departureDateTxt);
					viewHolder.lblDepartCity            = (TextView) convertView.findViewById(R.id.departcityTxt);
					viewHolder.lblDepartTime            = (TextView) convertView.findViewById(R.id.departTimeTxt);
					viewHolder.lblArriveAirport         = (TextView) convertView.findViewById(R.id.arriveAirportTxt);
					viewHolder.lblArriveTime            = (TextView) convertView.findViewById(R.id.arriveTimeTxt);
					viewHolder.lblDuration              = (TextView) convertView.findViewById(R.id.durationTxt);
					viewHolder.lblStop                  = (TextView) convertView.findViewById(R.id.stoptextView);
					viewHolder.lnrLayoutOneWayOperatedFlight =  (LinearLayout) convertView.findViewById(R.id.lnrLayoutOneWayTripOperatedFlight);

					if(mType == TYPE_ROUND_WAY){
						viewHolder.relLayoutreturnTrip  = (RelativeLayout) convertView.findViewById(R.id.returnTripStepContainer);
						viewHolder.lblReturntripDepartureDate = (TextView) convertView.findViewById(R.id.returnTripDepartureDateTxt);
						viewHolder.lblReturntripDepartcity  = (TextView) convertView.findViewById(R.id.returnTripDepartcityTxt);
						viewHolder.lblReturntripDepartTime  = (TextView) convertView.findViewById(R.id.returnDepartTimeTxt);
						viewHolder.lblReturntripArriveAirport = (TextView) convertView.findViewById(R.id.returnArriveAirportTxt);
						viewHolder.lblReturntripArriveTime  = (TextView) convertView.findViewById(R.id.returnArriveTimeTxt);
						viewHolder.lblReturntripDuration      = (TextView) convertView.findViewById(R.id.returnDurationTxt);
						viewHolder.lblReturntripStop        = (TextView) convertView.findViewById(R.id.returnStoptextView);
						viewHolder.lnrLayoutReturnTripOperatedFlight =  (LinearLayout) convertView.findViewById(R.id.lnrLayoutReturnTripOperatedFlight);
					}

					viewHolder.btnPin.setSelected(false);
					viewHolder.lnrLayoutOneWayOperatedFlight.removeAllViews();

					// A pinned row shows the unpin-all button and the pinned count in the header,
					// for example "My Pinned Flights (2)".
					if(itineraryList.get(position).isPined){
						viewHolder.btnPin.setSelected(true);
						unpinAllBtn.setVisibility(View.VISIBLE);
						lblCurrencyCodeUsd.setText("My Pinned Flights ("+AppUtility.pinCount(itineraryList)+")");						
					}else {
						viewHolder.lblPinStatus.setVisibility(View.GONE);
						viewHolder.btnPin.setSelected(false);
					}

					viewHolder.btnPin.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Unpinning clears the flag, sorts pins first with PinComparator and
							// rebuilds the list. When the last pin is gone, the header label and
							// unpin-all button are restored.
							if(itineraryList.get(position).isPined){									
								viewHolder.lblPinStatus.setVisibility(View.GONE);
								viewHolder.btnPin.setSelected(false);								
								itineraryList.get(position).isPined = false;
								// The sorted list still holds the old separator; setAdapter strips
								// it and adds a new one only if pins remain.
								Collections.sort(itineraryList, new PinComparator());
								setAdapter(itineraryList);	
								if(AppUtility.pinCount(itineraryList) == 0){
									unpinAllBtn.setVisibility(View.INVISIBLE);
									lblCurrencyCodeUsd.setText(getString(R.string.lbl_usd));	
								}									
							}else {
								// At most three itineraries can be pinned; a fourth tap only shows
								// the limit message.
								if(AppUtility.pinCount(itineraryList) < 3){									
									viewHolder.lblPinStatus.setVisibility(View.VISIBLE);
									viewHolder.btnPin.setSelected(true);								
									itineraryList.get(position).isPined = true;
									// The search dates are copied onto the pinned itinerary so it
									// carries them outside this screen's fields.
									itineraryList.get(position).departureDtTm = departureDtTm;
									itineraryList.get(position).returnDtTm = returnDtTm;
									// Pins come first, as setAdapter shows them.
									Collections.sort(itineraryList, new PinComparator());								
									setAdapter(itineraryList);
								}else {
									displayMsg(getResources().getString(R.string.dialog_max_3flight_can_be_pinned));
								}

							}

						}
					});

					FlightSegment item;
					List<FlightSegment> oneWayTripSteps = inItinerary.oneWay;
					try {
						Date departDate = null;
						Date arriveDate  = null;
						if (oneWayTripSteps.size() > 0 && oneWayTripSteps != null) {
							item = oneWayTripSteps.get(0);
							if (item != null) {
								// JSONObject.NULL prints as "null", so a JSON null for
								// AdditionalFares takes the plain-amount branch. A missing key
								// throws, and the catch below stops filling the row.
								String addFare = TPA_ExtensionsJsnObj.get( "AdditionalFares").toString();
								if(addFare.equals("null")){
									// An amount of "199.5" is shown as " $199.50".
									viewHolder.lblPrice.setText(" $" + String.format("%.2f", Double.valueOf(inItinerary.amount)));
								}else{

									Double finalFarePrice = 0.00d;
									Double lowFarePrice = 0.00d;

									// Lowest total fare among the additional fares
									JSONArray  addFaresJsnArray = TPA_ExtensionsJsnObj.getJSONArray( "AdditionalFares");
									// Keeps the lowest TotalFare Amount. Entry 0 seeds
									// finalFarePrice, and later entries replace it only when
									// cheaper. For 320.50, 299.00 and 310.00 it shows " $299.00".
									// If entry 0 has no AirItineraryPricingInfo, the first entry
									// that has one seeds it.
									for(int faresPriceIndx = 0; faresPriceIndx < addFaresJsnArray.length(); faresPriceIndx++ ){

										if(addFaresJsnArray.getJSONObject(faresPriceIndx).has( "AirItineraryPricingInfo")){
											JSONObject airItineraryPricingInfoJsnObj = addFaresJsnArray.getJSONObject(faresPriceIndx).getJSONObject("AirItineraryPricingInfo");
											JSONObject itinTotalFareJsnObj = airItineraryPricingInfoJsnObj.getJSONObject("ItinTotalFare");
											JSONObject totalFareJsnObj = itinTotalFareJsnObj.getJSONObject("TotalFare");

											lowFarePrice = totalFareJsnObj.getDouble("Amount");
											if(lowFarePrice < finalFarePrice){
												finalFarePrice = lowFarePrice;
											}else if(finalFarePrice == 0 ){
												finalFarePrice = lowFarePrice;
											}
										}
									}
									// If no additional fare carries pricing info, finalFarePrice
									// stays 0 and the row shows " $0.00".
									viewHolder.lblPrice.setText(" $" + String.format("%.2f", finalFarePrice));
								}

								// Airline name and logo both come from the first segment's
								// marketing airline code.
								viewHolder.lblFlightName.setText(dbHelper.getAirLinetName(item.getMarketingAirline().getCode()));
								viewHolder.imgFlightIcon.setImageResource(AppUtility.getAirLineLogo(item.getMarketingAirline().getCode()));
								viewHolder.lblDepartCity.setText(item.getDepartureAirport().getLocationCode() + "");
								viewHolder.lblDepartTime.setText(AppUtility.getTime(item.getDepartureDateTime()));
								viewHolder.lblDepartureDate.setText(AppUtility.getDateWithFormat(item.getDepartureDateTime()));
								// The stop label comes from the segment count, so one segment is
								// nonstop and three segments are two stops.
								viewHolder.lblStop.setText(AppUtility.getStops(oneWayTripSteps.size()));
								// The first segment's arrival, used by the nonstop duration below.
								arriveDate = AppUtility.getItemDate(item.getArrivalDateTime());

								// One "operated by" line is added per segment whose operating
								// airline differs from its marketing airline. The container stays
								// hidden when no segment differs.
								TextView[] lblOneWayOperatedFlight = new TextView[oneWayTripSteps.size()];
								viewHolder.lnrLayoutOneWayOperatedFlight.setVisibility(View.GONE);
								for(int i =0; i < lblOneWayOperatedFlight.length; i++){
									FlightSegment fSeg = oneWayTripSteps.get(i);
									if(fSeg != null && !AppUtility.isSameAirlines(fSeg.getMarketingAirline().getCode(), fSeg.getOperatingAirline().getCode())){

										viewHolder.lnrLayoutOneWayOperatedFlight.setVisibility(View.VISIBLE);
										lblOneWayOperatedFlight[i] = new TextView(FlightSearchActivity.this);
										lblOneWayOperatedFlight[i].setText(getOperatedByFlightLbl(fSeg));
										lblOneWayOperatedFlight[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));       
										viewHolder.lnrLayoutOneWayOperatedFlight.addView(lblOneWayOperatedFlight[i]);
									}
								}
							}
						}

						if (oneWayTripSteps.size() == 1) {
							item = oneWayTripSteps.get(0);
							if (item != null) {
								viewHolder.lblArriveAirport.setText(item.getArrivalAirport().getLocationCode() + "");
								viewHolder.lblArriveTime.setText(AppUtility.getTime(item.getArrivalDateTime()));
								departDate = AppUtility.getItemDate(item.getDepartureDateTime());
							}

							int diff         = AppUtility.minutesDiff(departDate, arriveDate);
							viewHolder.lblDuration.setText(AppUtility.getDuration(oneWayTripSteps, diff) );

						} else if (oneWayTripSteps.size() > 1 && oneWayTripSteps != null){

							// With connections, the arrival shown is the last segment's arrival,
							// while departure came from the first segment above.
							item = oneWayTripSteps.get(oneWayTripSteps.size()-1);
							if (item != null) {
								viewHolder.lblArriveAirport.setText(item.getArrivalAirport().getLocationCode() + "");
								viewHolder.lblArriveTime.setText(AppUtility.getTime(item.getArrivalDateTime()));
							}

							// Each connection's layover; a middle flight's time is in its elapsed time.
							int diff            = AppUtility.getConnectionsLayover(oneWayTripSteps);
							viewHolder.lblDuration.setText(AppUtility.getDuration(oneWayTripSteps, diff) );
						}
					} catch (Exception  e) {
						LogUtils.log("Adapret", "" + e);
					}

					if(mType == TYPE_ROUND_WAY){
						// Shown for every round-trip row; the catch below hides it again if the
						// return leg cannot be drawn.
						viewHolder.relLayoutreturnTrip.setVisibility(View.VISIBLE);
						List<FlightSegment> roundTripSteps = inItinerary.roundWay;

						// Cleared before the labels are added, so each call starts the operated-by
						// lines afresh.
						viewHolder.lnrLayoutReturnTripOperatedFlight.removeAllViews();
						try {
							Date departDate = null, arriveDate = null;
							if (roundTripSteps.size() > 0 && roundTripSteps != null) {
								item = roundTripSteps.get(0);
								if (item != null) {
									viewHolder.lblReturntripDepartcity.setText(item.getDepartureAirport().getLocationCode() + "");
									viewHolder.lblReturntripDepartTime.setText(AppUtility.getTime(item.getDepartureDateTime()));
									viewHolder.lblReturntripDepartureDate.setText(AppUtility.getDateWithFormat(item.getDepartureDateTime()));
									viewHolder.lblReturntripStop.setText(AppUtility.getStops(roundTripSteps.size()));
									arriveDate = AppUtility.getItemDate(item.getArrivalDateTime());

									TextView[] lblReturnWayOperatedFlight = new TextView[roundTripSteps.size()];
									viewHolder.lnrLayoutReturnTripOperatedFlight.setVisibility(View.GONE);

									for(int i =0; i < lblReturnWayOperatedFlight.length; i++){
										FlightSegment fSeg = roundTripSteps.get(i);
										if(fSeg != null && !AppUtility.isSameAirlines(fSeg.getMarketingAirline().getCode(), fSeg.getOperatingAirline().getCode())){
											viewHolder.lnrLayoutReturnTripOperatedFlight.setVisibility(View.VISIBLE);
											lblReturnWayOperatedFlight[i] = new TextView(FlightSearchActivity.this);
											lblReturnWayOperatedFlight[i].setText(getOperatedByFlightLbl(fSeg));
											lblReturnWayOperatedFlight[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));       
											viewHolder.lnrLayoutReturnTripOperatedFlight.addView(lblReturnWayOperatedFlight[i]);
										}
									}
								}
							}

							if (roundTripSteps.size() == 1) {
								item = roundTripSteps.get(0);
								if (item != null) {
									viewHolder.lblReturntripArriveAirport.setText(item.getArrivalAirport().getLocationCode() + "");
									viewHolder.lblReturntripArriveTime.setText(AppUtility.getTime(item.getArrivalDateTime()));
									departDate = AppUtility.getItemDate(item.getDepartureDateTime());
								}
								// As on the outbound leg, a nonstop leg's difference is negative
								// (departure before its own arrival), so getDuration adds nothing.
								int diff = AppUtility.minutesDiff(departDate, arriveDate);
								viewHolder.lblReturntripDuration.setText(AppUtility.getDuration(roundTripSteps, diff) );
							} else if (roundTripSteps.size() > 1 && roundTripSteps != null){
								item = roundTripSteps.get(roundTripSteps.size()-1);
								if (item != null) {
									viewHolder.lblReturntripArriveAirport.setText(item.getArrivalAirport().getLocationCode() + "");
									viewHolder.lblReturntripArriveTime.setText(AppUtility.getTime(item.getArrivalDateTime()));
								}
								int diff            = AppUtility.getConnectionsLayover(roundTripSteps);
								viewHolder.lblReturntripDuration.setText(AppUtility.getDuration(roundTripSteps, diff) );
							}
						} catch (Exception e) {
							viewHolder.relLayoutreturnTrip.setVisibility(View.GONE);
						}

					}
				}
			} catch (Exception e) {
				LogUtils.log("Adapret", "" + e);
			}

			return convertView;

		}
	}						
	
	/**
	 * Runs the flight search off the main thread while a second thread moves the dialog's progress
	 * bar on a timer. The bar does not follow the real request.
	 */
	private class OnewayTripAsyncTask extends AsyncTask<String, Integer, List<Itinerary>> {
		private CustomizeDialog customizeDialog;
		/**
		 * Starts at 0 and is only changed by the ticker thread.
		 */
		int myProgress;
		Thread background;

		// only retain a weak reference to the activity
		private final WeakReference<FlightSearchActivity> activity;

		public OnewayTripAsyncTask(FlightSearchActivity ownerActivity) {
			this.activity = new WeakReference<FlightSearchActivity>(ownerActivity);
		}

		@Override
		protected void onPreExecute() {

			// The dialog is shown only while the activity is alive. It cannot be cancelled by
			// back, so its OK button is the way to give up; it dismisses the dialog and finishes
			// the activity.
			if( activity.get() != null && !activity.get().isFinishing() ){
				customizeDialog = new CustomizeDialog(activity.get());
				customizeDialog.setTitle(" ");
				customizeDialog.setMessage(getString(R.string.dialog_flight_search_first_msg));
				customizeDialog.setCancelable(false);				
				customizeDialog.progressBar.setProgress(0);
				customizeDialog.progressBar.setSecondaryProgress(0);				
				customizeDialog.show();
				customizeDialog.okButton.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
						FlightSearchActivity.this.finish();

					}
				});

			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Only the exact values 1, 35 and 70 change the message; every other value only moves
			// the bar.
			switch (values[0]) {
			case 1:
				customizeDialog.setMessage(getString(R.string.dialog_flight_search_first_msg));
				break;
			case 35:
				customizeDialog.setMessage(getString(R.string.dialog_flight_search_second_msg));
				break;
			case 70:
				customizeDialog.setMessage(getString(R.string.dialog_flight_search_third_msg));
				break;

			default:
				break;
			}

			customizeDialog.progressBar.setProgress(values[0]);
		    // The secondary bar runs 5 ahead, so at 40 it shows 45.
		    customizeDialog.progressBar.setSecondaryProgress((values[0]+5));
		}

		@Override
		protected List<Itinerary> doInBackground(String... params) {

			//Start thread

			background = new Thread(new Runnable() {
				public void run() {
					try {

						// Ticks myProgress from 1 to 100 with a 100 ms pause, so a full run takes
						// about 10 seconds, unless onPostExecute interrupts it first.
						// onProgressUpdate changes the message at 1, 35 and 70, about 0, 3.5 and
						// 7 seconds in.
						while (myProgress < 100) {
							myProgress++;
							publishProgress(myProgress);
							try {

								// sleep 0.1 seconds.

								Thread.sleep(100);
							}
							catch (InterruptedException e) {
								// The search has ended.
								return;
							}    


						}
					}catch (Throwable t) {
					}

				}

			});
			background.start();

			// params are used by position, in the order built in onCreate's execute call.
			return WebServiceUtils.flightSearch(params[0], params[1], params[2], params[3], params[4], params[5], params[6],
					params[7], params[8], params[9], params[10], params[11], params[12], params[13], params[14], params[15], params[16], params[17], params[18], params[19],
					params[20], params[21]);
		}

		@Override
		protected void onPostExecute(List<Itinerary> result) {
			// Stops the ticker: its next sleep throws InterruptedException and run returns, even
			// if the search ends between sleeps.
			background.interrupt();
			if( activity.get() != null && !activity.get().isFinishing() ){
				try {
					if(result != null){
						// An empty result and a null result both use displayAlertDialog, whose OK
						// button closes this screen.
						if (result.size() == 0) {
							displayAlertDialog("No results found please try again");						
						} else {												
							// Price is the starting sort, so a later sort() reapplies price until
							// the user picks another.
							isLeastExpensiveSort = true;
							globalSize = result.size();
							List<Itinerary> list = AppUtility.sortUsingPrice(result);
							setAdapter(list);
							// The price-sorted full list is kept globally. Filter apply and reset
							// both start again from it.
							AppGlobalData.itineraryListGlobal = list;
							// The footer appears only once results exist.
							linLayoutFooterContainer.setVisibility(View.VISIBLE);
						}
					}else{
						displayAlertDialog(getResources().getString(R.string.diaglog_server_error));
					}
				} catch (Exception e) {
					displayAlertDialog(getResources().getString(R.string.diaglog_server_error));
				}finally{
					try {
						// Dismiss is attempted even after an error; its own failure is ignored.
						customizeDialog.dismiss();
					} catch (Exception e) {
					}
				}
			}
		}
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.fl_sort_menu, menu);
	}          

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		sortMenuHandler(item);
		return true;
	}

	/**
	 * Applies the chosen sort and rebuilds the list. All three flags are cleared first, so
	 * "arriving soonest" leaves them all false, which is sort()'s arrival fallback.
	 */
	private void sortMenuHandler(MenuItem item){
		try {
			isLeastExpensiveSort = false;
			isDurationSort=false;
			isDeptSoonestSort = false;
			switch (item.getItemId()) {
			case R.id.menu_least_expensive:
				// Tapping a checked item only unchecks it without re-sorting. Its flag stays
				// cleared, so the next sort() uses arrival order.
				if (item.isChecked()){
					item.setChecked(false);
				}else {
					itineraryList = AppUtility.sortUsingPrice(itineraryList);
					isLeastExpensiveSort = true;
					setAdapter(itineraryList);
					item.setChecked(true);		    			
				}
				break;
			case R.id.menu_shortest_duration:
				if (item.isChecked()){
					item.setChecked(false);
				}else {
					isDurationSort=true;
					itineraryList = AppUtility.sortUsingDuration(itineraryList);
					setAdapter(itineraryList);
					item.setChecked(true);
				}
				break;
			case R.id.menu_departing_soonest:
				if (item.isChecked()){
					item.setChecked(false);
				}else {
					itineraryList = AppUtility.sortUsingDeparture(itineraryList);
					isDeptSoonestSort = true;
					setAdapter(itineraryList);
					item.setChecked(true);
				}
				break;

			case R.id.menu_arriving_soonest:
				if (item.isChecked()){
					item.setChecked(false);
				}else {
					itineraryList = AppUtility.sortUsingArrival(itineraryList);
					setAdapter(itineraryList);
					item.setChecked(true);
				}
				break;            
			default:
				break;
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Narrows itineraryList to the chosen airlines when that filter is on. In REQ_APPLY it runs
	 * first, and each following filter works on its output.
	 */
	public void airlineFilter(){
		if(AppGlobalData.IS_AIRLINES_FILTER_APPLIED){
			itineraryList = AppUtility.getAirLineFilterList(itineraryList, AppGlobalData.airlinesCol);
			LogUtils.log("airlineFilter :", itineraryList.toString());
			setAdapter(itineraryList);
		}
	}

	public void stopFilter(){
		if(AppGlobalData.IS_STOP_FILTER_APPLIED){
			itineraryList = AppUtility.getStopFilterList(itineraryList, AppGlobalData.stopsCol);
			LogUtils.log("stopFilter :", itineraryList.toString());
			setAdapter(itineraryList);
		}
	}

	public void priceFilter(){
		// The price filter is skipped unless a selected price above zero exists as well as the
		// flag.
		if(AppGlobalData.IS_PRICE_FILTER_APPLIED && AppGlobalData.priceFilter.getSelectPrice() > 0){
			itineraryList = AppUtility.getPriceFilterList(itineraryList, AppGlobalData.priceFilter.getSelectPrice());
			LogUtils.log("priceFilter :", itineraryList.toString());
			setAdapter(itineraryList);
		}
	}

	public void timeFilter(){
		if(AppGlobalData.IS_TIME_FILTER_APPLIED){
			itineraryList = AppUtility.getTimeFilterList(itineraryList);
			LogUtils.log("priceFilter :", itineraryList.toString());
			setAdapter(itineraryList);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(resultCode == Activity.RESULT_OK){
			try {
				switch (data.getFlags()) {
				case AppConstant.REQ_RESET:
					// The full list is shown before the filters are cleared. The airline choices
					// are then rebuilt from the shown list, because reSetFilter has just emptied
					// them.
					setAdapter(AppGlobalData.itineraryListGlobal);
					reSetFilter();
					AppGlobalData.airlinesCol = AppUtility.getAirLines(itineraryList);
					break;
				case AppConstant.REQ_APPLY:
					// Filters start from a copy of the full list, so applying twice does not
					// narrow an already filtered list.
					itineraryList = new ArrayList<Itinerary>(AppGlobalData.itineraryListGlobal);
					airlineFilter();
					priceFilter();
					stopFilter();
					timeFilter();
					sort();
					break;
				case AppConstant.REQ_FINISH_ACTIVITY:
					Intent returnIntent = new Intent();
					// Passes the same flag back so the screen that started this one can finish
					// too.
					returnIntent.setFlags(AppConstant.REQ_FINISH_ACTIVITY);
					setResult(Activity.RESULT_OK,returnIntent);
					finish();
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		// The filter state and the result list are static, so they are cleared here to keep them
		// out of the next search.
		reSetFilter();
		AppGlobalData.itineraryListGlobal = new ArrayList<Itinerary>();
		super.onDestroy();
	}

	/**
	 * Returns every filter global to its empty state: flags false, empty airline and stop
	 * collections, null time bounds, selection 0 and a new PriceFilter.
	 */
	private void reSetFilter(){
		AppGlobalData.IS_AIRLINES_FILTER_APPLIED = false;
		AppGlobalData.IS_STOP_FILTER_APPLIED =  false;
		AppGlobalData.IS_PRICE_FILTER_APPLIED =  false;
		AppGlobalData.IS_TIME_FILTER_APPLIED =  false;
		AppGlobalData.airlinesCol = new ArrayList<>();
		AppGlobalData.stopsCol = new ArrayList<>();
		AppGlobalData.oneWayTackOff = null;
		AppGlobalData.oneWayLanding = null;
		AppGlobalData.oneWayLayover = null;
		AppGlobalData.returnWayTackOff = null;
		AppGlobalData.returnWayLanding = null;
		AppGlobalData.returnWayLayover = null;
		AppGlobalData.SELECTED_FILTER = 0;
		AppGlobalData.priceFilter = new PriceFilter();
	}

	/**
	 * Non-cancelable, and its OK button finishes the activity, so it suits only outcomes that end
	 * the screen, such as no results or a server error.
	 */
	public void displayAlertDialog(String message){

		// Display Alert dialog message
		AlertDialog.Builder alertDialogBuilder;
		alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
		alertDialogBuilder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok, 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {                           
				FlightSearchActivity.this.finish();

			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();  

	}

	/**
	 * Hides the unpin-all button, restores the header label, clears every pin and reapplies the
	 * last sort. The separator is dropped because no pins remain.
	 */
	public void unPinAll(View v){
		unpinAllBtn.setVisibility(View.INVISIBLE);
		lblCurrencyCodeUsd.setText(getString(R.string.lbl_usd));			
		itineraryList = AppUtility.unPinAll(itineraryList);
		sort();
	}

	/**
	 * Price wins over duration, and duration over departure; when none is set, arrival order is
	 * used. The adapter is always rebuilt.
	 */
	private void sort(){
		if(isLeastExpensiveSort){
			itineraryList = AppUtility.sortUsingPrice(itineraryList);
		}else if(isDurationSort){
			itineraryList = AppUtility.sortUsingDuration(itineraryList);
		}else if(isDeptSoonestSort){
			itineraryList = AppUtility.sortUsingDeparture(itineraryList);
		}else{
			itineraryList = AppUtility.sortUsingArrival(itineraryList);
		}
		setAdapter(itineraryList);
	}

	/**
	 * A message dialog titled with the app name, shown through AppGlobalData's helper.
	 */
	private void displayMsg(String msg){		
		AppGlobalData.displayAlertDialog(this, getResources().getString(R.string.app_name), msg);
	}	

	/**
	 * Builds a line such as the operating airline code, the operate message and the flight number.
	 * A null segment gives an empty string.
	 */
	private String getOperatedByFlightLbl(FlightSegment flightSegment){
		String operatedByFlightLbl = "";
		if(flightSegment != null){
			operatedByFlightLbl = "" + flightSegment.getOperatingAirline().getCode() + " " 
					+ getResources().getString(R.string.lbl_flight_operate_msg) + " "   
					+ AppUtility.getFlightNo(flightSegment.getOperatingAirline().getFlightNumber());
		}
		return operatedByFlightLbl;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Arms the one-time "No results found" message for this resume.
		isMessageDisplay = true;			
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so analytics records the screen for as long as it is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
