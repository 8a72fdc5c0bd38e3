/*
 * Shows the flight booking confirmation screen from data given in two ways: extras on the
 * launching intent, and shared static state in AppGlobalData and WebServiceUtils. onCreate binds
 * the views first, because init writes into them. init fills the PNR and confirmation labels and
 * builds itinerary rows for the outbound segments, plus the return segments when the round-trip
 * flag is set. It then adds one price row per traveller, in one of two layouts depending on
 * whether ticket numbers are available, followed by a single summary row with coupon and insurance
 * figures. Two policy sentences get clickable spans that open PolicyActivity, and both the back
 * key and a new booking finish with RESULT_OK.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.flight.flightbooking.helper.ScreenTypeEnum;
import com.meldarel.travelguzs.flight.flightbooking.pojo.ItineraryDetails;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.flight.pojo.FlightSegment;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FlBookingConfirmationActivity extends Activity{
	private TextView lblPnrNo;
	private TextView lblTgconfirmation;
	/**
	 * These three values are copied from intent extras in init and read later when the summary row
	 * is built, so init must run before setInsuranceDetails.
	 */
	public String policyNo="";
	private String planSelected="";
	private String totalAmount="";
	private ScrollView scrVwBookingConfirm;
	private LinearLayout lnrLayoutPassDetail,lnrLayoutPassDetailWithTicketNo;
	private TextView lblTravalInsHeader;
	private String premium;
	private LinearLayout lnrLayoutPass;
	private LinearLayout lnrLayoutBookingInfo;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this call before setContentView, otherwise it throws; the screen is
        // drawn without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fl_booking_confimation);
		AppUtility.setActivityLog(ScreenTypeEnum.CONFIRMATION_PAGE.ID);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		scrVwBookingConfirm = (ScrollView)findViewById(R.id.bookingConfirmationScrollView);
		lnrLayoutPassDetail = (LinearLayout)findViewById(R.id.lnrLayoutPassDetail);
		lnrLayoutPassDetailWithTicketNo = (LinearLayout)findViewById(R.id.lnrLayoutPassDetailWithTicketNo);
		lblTravalInsHeader = (TextView)findViewById(R.id.lblTravalInsHeader);
		lnrLayoutPass = (LinearLayout)findViewById(R.id.lnrLayoutPass);
		lnrLayoutBookingInfo = (LinearLayout)findViewById(R.id.lnrLayoutBookingInfo);
		init(getIntent());
		getPrivacyPolicy();
		getTermAndConditionPolicy();
		
    }
	
	@Override
    protected void onResume() {
        super.onResume();
    }

	
	/**
	 * Reads every extra once, then builds the page from top to bottom: identifiers, itinerary
	 * rows, traveller price rows and the summary row. Each later step appends views, so calling
	 * this twice would duplicate rows.
	 */
	private void init(Intent intent){
		lblPnrNo = (TextView)findViewById(R.id.pnrNoLbl);
		lblTgconfirmation = (TextView)findViewById(R.id.lblTgConfirmationNo);
		// This reads getIntent() rather than the parameter; the two are the same object because
		// onCreate passes getIntent().
		policyNo = getIntent().getStringExtra("policy_number");
		boolean isInsSelected = intent.getBooleanExtra("is_insurance_selected", false);
		planSelected = intent.getStringExtra("product_type");
		totalAmount = intent.getStringExtra("total_amount");
		premium = intent.getStringExtra("premium");
		String pnrNumber = intent.getStringExtra("pnr_number");
		String tgConfirmatonNumber = intent.getStringExtra("tg_confirmation_number");
		String originOneWayTerminal = intent.getStringExtra("origin_terminal_oneway");
		String destinOneWayTerminal = intent.getStringExtra("destin_terminal_oneway");
		boolean isTicketNoAvail = intent.getBooleanExtra("is_ticket_no_avail", false);
		lblPnrNo.setText(getResources().getString(R.string.lbl_pnr_no)+" "+pnrNumber);
		lblTgconfirmation.setText(getResources().getString(R.string.lbl_travelguzs_coinf_no)+" "+tgConfirmatonNumber);
		// Terminal extras go through isNull so that a missing extra or the literal text "null"
		// becomes an empty string.
		getOneWayIds(isNull(originOneWayTerminal),
	    		isNull(destinOneWayTerminal));
		// The return rows are appended to the same container after the outbound rows, so this must
		// follow getOneWayIds to keep the display order.
		if(AppGlobalData.isRoundTrip){
			String originRoundWayTerminal = intent.getStringExtra("origin_terminal_roundway");
			String destinRoundWayTerminal = intent.getStringExtra("destin_terminal_roundway");
			getReturnWayIds(isNull(originRoundWayTerminal),
					isNull(destinRoundWayTerminal));
		}
		ListView flPriceDetailList = (ListView)findViewById(R.id.lstVwBookingConfirmation);
		// With more than four travellers the list gets a fixed height of 300 px. This check runs
		// before any placeholder entry is added to the shared list, so it counts only real
		// travellers.
		if(AppGlobalData.travelersColForBookingConfimation.size()>4)
			flPriceDetailList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
		// When ticket numbers are available, the ticket-number table is shown and the plain
		// passenger table and booking info are hidden; otherwise the reverse.
		if(isTicketNoAvail){
			lnrLayoutPassDetail.setVisibility(View.GONE);
			lnrLayoutPassDetailWithTicketNo.setVisibility(View.VISIBLE);
			lnrLayoutBookingInfo.setVisibility(View.GONE);
			ticketNoavailable(isInsSelected);
		}else{
			lnrLayoutPassDetail.setVisibility(View.VISIBLE);
			lnrLayoutPassDetailWithTicketNo.setVisibility(View.GONE);
			lnrLayoutBookingInfo.setVisibility(View.VISIBLE);
			ticketNoNotavailable(isInsSelected);
		}
		
		// This can replace the fixed 300 px height set above, but only when the list has an
		// adapter.
		updateListViewHeight(flPriceDetailList);
		scrVwBookingConfirm.scrollTo(0, lblTravalInsHeader.getTop());

	}
	
	/**
	 * Fills the layout without ticket numbers: name, base fare, taxes and ticket total for each
	 * traveller, then the summary row.
	 */
	private void ticketNoNotavailable(boolean isInsuranceSelected){
		Traveller traveller = new Traveller();
		traveller.setFirstName("Insurance");
		traveller.setBasePrice("");
		traveller.setTaxesAndFees("");
		// The list is shared global state, so whatever is added here is visible to any other code
		// reading it until the removal after the loop.
		AppGlobalData.travelersColForBookingConfimation.add(traveller);
		
		// The loop stops one short of the list size, so the "Insurance" entry appended just above
		// is never drawn as a row. It is taken out of the shared travelers list again after the
		// loop.
		for (int i = 0; i < AppGlobalData.travelersColForBookingConfimation.size()-1; i++) {
			View v = getLayoutInflater().inflate(R.layout.fl_price_summary_row_confirmation_page, null);
			TextView travelerNameLbl = (TextView)v.findViewById(R.id.travellerLbl1);
			TextView baseFareLbl = (TextView)v.findViewById(R.id.basicPrice1Lbl1);
			TextView taxesLbl = (TextView)v.findViewById(R.id.taxesandFeesLbl1);
			TextView ticketTotalLbl = (TextView)v.findViewById(R.id.insuranceLbl1);
			Traveller traveler = AppGlobalData.travelersColForBookingConfimation.get(i);
			travelerNameLbl.setText(traveler.getFirstName());
			// Fare and tax cells stay at their layout defaults when either price string is empty;
			// this matches the placeholder created above.
			if(!traveler.getBasePrice().equals("") && !traveler.getTaxesAndFees().equals("")){
				baseFareLbl.setText("$"+getTwoDecimalAmount(traveler.getBasePrice()));
				taxesLbl.setText("$"+getTwoDecimalAmount(traveler.getTaxesAndFees()));
			}
			if(i < AppGlobalData.travelersColForBookingConfimation.size()-1){
				if(!traveler.getBasePrice().equals("") && !traveler.getTaxesAndFees().equals(""))
					ticketTotalLbl.setText("$"+getTicketTotal(traveler.getBasePrice(), traveler.getTaxesAndFees())); 
			}else{
				ticketTotalLbl.setText("$"+getTwoDecimalAmount(premium)); 
			}
			
			lnrLayoutPass.addView(v);
		}
		AppGlobalData.travelersColForBookingConfimation.remove(traveller);
		//summary row with the insurance details
		setInsuranceDetails(isInsuranceSelected);
	}
	
	/**
	 * Parses the amount and formats it with two decimals in the default locale, so "12.5" gives
	 * "12.50", or "12,50" under a comma locale. Double.parseDouble throws NumberFormatException on
	 * non-numeric text and NullPointerException on null.
	 */
	public String getTwoDecimalAmount(String originalAmount){
		double amount = Double.parseDouble(originalAmount);
		return String.format(Locale.getDefault(), "%.2f",amount);
	}
	
	/**
	 * Fills the layout with ticket numbers: each row shows the full name, the ticket number and
	 * base plus taxes from getTicketTotal, and the summary row follows.
	 */
	private void ticketNoavailable(boolean isInsuranceSelected){
		//Only Traveler detail
		for (int i = 0; i < AppGlobalData.travelersColForBookingConfimation.size(); i++) {
			
			View v = getLayoutInflater().inflate(R.layout.fl_booking_confirmation_second_activityrow, null);
			TextView lblTravelerName = (TextView)v.findViewById(R.id.lblTravelerName);
			TextView lblTicketNumber = (TextView)v.findViewById(R.id.lblTicketNumber);
			TextView lblTicketTotalCost = (TextView)v.findViewById(R.id.lblTicketTotalCost);
		Traveller traveler = AppGlobalData.travelersColForBookingConfimation.get(i);
		lblTravelerName.setText(traveler.getFirstName()+" "+traveler.getLastName());
		lblTicketNumber.setText(traveler.getTicketNo());
		lblTicketTotalCost.setText("$"+getTicketTotal(traveler.getBasePrice(),traveler.getTaxesAndFees()));
		lnrLayoutPass.addView(v);
		}
		setInsuranceDetails(isInsuranceSelected);
	}
	
	/**
	 * Builds the single summary row, which holds the booking total, the optional coupon discount
	 * and the insurance block, and appends it after the traveller rows.
	 */
	private void setInsuranceDetails(boolean isInsuranceSelected){
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.fl_booking_confimation_second_row, null);
		TextView ticketTotalForAllPassengerLbl = (TextView)v.findViewById(R.id.ticketTotalForAllPassengerLbl);

		LinearLayout promoCodeAmtLL = (LinearLayout)v.findViewById(R.id.promo_code_amount_ll);
		LinearLayout layout = (LinearLayout)v.findViewById(R.id.new_total_ll);
		TextView couponCodeAmounLbl = (TextView)v.findViewById(R.id.couponCodeAmountLbl);
		TextView newPriceLbl = (TextView)v.findViewById(R.id.totalPriceLbl);
		RelativeLayout relLayoutIns = (RelativeLayout)v.findViewById(R.id.relLayoutInsurance);
		// Without insurance, the whole insurance block is removed from the layout instead of being
		// left empty.
		if(!isInsuranceSelected){
			relLayoutIns.setVisibility(View.GONE);
		}
		newPriceLbl.setText("$"+totalAmount);
		 // A non-empty coupon response is parsed as JSON for its "Amount". The coupon line and the
		 // discounted total are shown. If parsing fails, the stack trace is printed and both
		 // labels keep their layout text.
		 if(!WebServiceUtils.couponCodeResponse.equals("")){
         	try {
     			JSONObject jsonObject = new JSONObject(WebServiceUtils.couponCodeResponse);
 				String  couPonAmount = jsonObject.getString("Amount");
 				couponCodeAmounLbl.setText("$"+couPonAmount);
 				// The difference is shown with two decimals, for example 250 minus 20 shows
 				// "$230.00".
 				ticketTotalForAllPassengerLbl.setText("$"+String.format(Locale.getDefault(), "%.2f", Double.parseDouble(totalAmount)-Double.parseDouble(couPonAmount)));
     		} catch (JSONException e) {
     			e.printStackTrace();
     		}
         }else{
         	// With no coupon, the promo line is hidden and the total is shown through Double
         	// concatenation, so "250" shows as "$250.0", not "$250.00".
         	promoCodeAmtLL.setVisibility(View.GONE);
         	ticketTotalForAllPassengerLbl.setText("$"+(Double.parseDouble(totalAmount)));
         	
         }
		
		TextView policyNoLbl = (TextView)v.findViewById(R.id.policyNoLbl);
		TextView planSelectedLbl = (TextView)v.findViewById(R.id.planSelectedLbl);
		TextView totalAmountLbl = (TextView)v.findViewById(R.id.totalAmountLbl);
		TextView totalAmountHeaderLbl = (TextView)v.findViewById(R.id.totalAmountHeaderLbl);
		
		policyNoLbl.setText(policyNo);
		planSelectedLbl.setText(planSelected);
		// The premium label and its header are made visible only when insurance was chosen; the
		// policy number and plan are set in either case.
		if(isInsuranceSelected){
			totalAmountHeaderLbl.setVisibility(View.VISIBLE);
			totalAmountLbl.setVisibility(View.VISIBLE);
			totalAmountLbl.setText("$"+getTwoDecimalAmount(premium));
		}
		lnrLayoutPass.addView(v);
	}

	
	
	
	
	
	/**
	 * Converts each outbound segment into an ItineraryDetails holding the shared airline and
	 * cabin, departure and arrival text, duration and aircraft type. It then inflates one view per
	 * entry through the adapter and adds the views straight to a LinearLayout. An empty segment
	 * list adds nothing.
	 */
	private void getOneWayIds(String originTerminal, String destinationTerminal){
		
		List<FlightSegment> segmentCol = AppGlobalData.itineraryDetails.oneWay;
		List<ItineraryDetails> detailsCol = new ArrayList<ItineraryDetails>();
		if(segmentCol.size() > 0){
		
		for(int index=0;index < segmentCol.size();index++){
			FlightSegment flightSegment = segmentCol.get(index);
			ItineraryDetails itineraryDetails = new ItineraryDetails();
			itineraryDetails.setAirLineName(AppGlobalData.airLineName);
			itineraryDetails.setCabin(AppGlobalData.cabin);
			// Terminal text comes from itinararyDetailsCol at the same index as the segment, so
			// that list needs at least as many entries as there are outbound segments.
			itineraryDetails.setDeparture(flightSegment.getDepartureAirport().getLocationCode()
							+"\n"+getDepartureTime(flightSegment)+"\n"+AppGlobalData.itinararyDetailsCol.get(index).getDepartureTerminal());
			itineraryDetails.setArrival(flightSegment.getArrivalAirport().getLocationCode()+
					"\n"+getArrivalTime(flightSegment)+"\n"+AppGlobalData.itinararyDetailsCol.get(index).getArrivalTerminal());
			// Elapsed minutes are split by truncation. For example, 135 gives 2 hours and 15
			// minutes, shown as "2hr 15mm  (non stop)".
			float time = flightSegment.getElapsedTime();
			int Hrs = (int) (time/60.0f);
			int mins = (int) (time - (Hrs*60));
			itineraryDetails.setEstJourneyTime(Hrs+"hr "+mins+"mm  (non stop)");
			itineraryDetails.setAirCraftType(flightSegment.getEquipment().get(0).getAirEquipType());
			detailsCol.add(itineraryDetails);
		}
		
		LinearLayout oneWaysLayoutHeader = (LinearLayout)findViewById(R.id.oneWaysLayoutHeader);
		// The adapter's getView is called directly for each position, so every row stays in memory
		// as a child of the header layout rather than being recycled.
		ItinerarayDetailsAdapter itinerarayDetailsAdapter = new ItinerarayDetailsAdapter(this, detailsCol);
		for (int index = 0; index < itinerarayDetailsAdapter.getCount(); index++) {
			View view = itinerarayDetailsAdapter.getView(index, null, oneWaysLayoutHeader);
			oneWaysLayoutHeader.addView(view);
		}
	 }	
	}

	/**
	 * Adds the return way segments to the itinerary layout.
	 */
	private void getReturnWayIds(String originTerminal, String destinationTerminal) {
		// Reads the return segments from the same shared itinerary object; when the list is empty,
		// nothing is added.
		List<FlightSegment> segmentCol = AppGlobalData.itineraryDetails.roundWay;
		List<ItineraryDetails> detailsCol = new ArrayList<ItineraryDetails>();
		if(segmentCol.size() > 0){
			for (int index = 0; index < segmentCol.size(); index++) {
				FlightSegment flightSegment = segmentCol.get(index);
				ItineraryDetails itineraryDetails = new ItineraryDetails();
				itineraryDetails.setAirLineName(AppGlobalData.airLineName);
				itineraryDetails.setCabin(AppGlobalData.cabin);
				// Return terminals sit after the outbound ones in itinararyDetailsCol. For
				// example, with 2 outbound segments, return segment 0 reads entry 2.
				itineraryDetails.setDeparture(flightSegment.getDepartureAirport().getLocationCode()
							+"\n"+getDepartureTime(flightSegment)+"\n"+AppGlobalData.itinararyDetailsCol.get(AppGlobalData.itineraryDetails.oneWay.size() + index).getDepartureTerminal());
				itineraryDetails.setArrival(flightSegment.getArrivalAirport().getLocationCode()+
					"\n"+getArrivalTime(flightSegment)+"\n"+
					AppGlobalData.itinararyDetailsCol.get(AppGlobalData.itineraryDetails.oneWay.size() + index).getArrivalTerminal());
				float time = flightSegment.getElapsedTime();
				int Hrs = (int) (time / 60.0f);
				int mins = (int) (time - (Hrs * 60));
				itineraryDetails
						.setEstJourneyTime(Hrs + "hr " + mins + "mm  (non stop)");
				itineraryDetails.setAirCraftType(flightSegment.getEquipment()
						.get(0).getAirEquipType());
				detailsCol.add(itineraryDetails);
			}

			LinearLayout oneWaysLayoutHeader = (LinearLayout) findViewById(R.id.oneWaysLayoutHeader);
			ItinerarayDetailsAdapter itinerarayDetailsAdapter = new ItinerarayDetailsAdapter(
					this, detailsCol);
			for (int index = 0; index < itinerarayDetailsAdapter.getCount(); index++) {
				View view = itinerarayDetailsAdapter.getView(index, null, oneWaysLayoutHeader);
				oneWaysLayoutHeader.addView(view);
			}
		}

	}
	
	/**
	 * Measures each adapter view with unspecified size specs, adds the heights plus 300 px and one
	 * divider between each pair of items, and sets that as the list height. For example, 3 items
	 * of 50 px with 2 px dividers give 150 + 300 + 4 = 454. A list without an adapter is left
	 * unchanged.
	 */
	public void updateListViewHeight(ListView myListView) {
		ListAdapter myListAdapter = myListView.getAdapter();
		if (myListAdapter != null) {
			//measure every item to get the final size
			int totalHeight = 0;
			int adapterCount = myListAdapter.getCount();
			for (int size = 0; size < adapterCount; size++) { 
				View listItem = myListAdapter.getView(size, null, myListView);
				listItem.measure(0, 0); 
				totalHeight += listItem.getMeasuredHeight(); 
			} 
			totalHeight = totalHeight+300;
			//apply the computed height including dividers
			ViewGroup.LayoutParams params = myListView.getLayoutParams();
			// With an empty adapter, the divider term is negative: adapterCount - 1 is -1.
			params.height = totalHeight + (myListView.getDividerHeight() * (adapterCount - 1));
			myListView.setLayoutParams(params);
		}
	}
	
	/**
	 * For new Booking. Resets the flight search and returns to the caller.
	 */
	public void newBooking(View v){
		// Resets the shared flight search state before returning, so the calling screen starts a
		// fresh search.
		AppGlobalData.flightActivity.resetInitValues();
		Intent returnIntent = new Intent();
		returnIntent.setFlags(AppConstant.REQ_FINISH_ACTIVITY);
		setResult(RESULT_OK, returnIntent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value;
		switch (keyCode) {	
			// Back finishes with the same RESULT_OK and flags as a new booking but does not call
			// resetInitValues; other keys get the default handling.
			case KeyEvent.KEYCODE_BACK:
				Intent returnIntent = new Intent();
				returnIntent.setFlags(AppConstant.REQ_FINISH_ACTIVITY);
				setResult(RESULT_OK, returnIntent);
				finish();
				value =  true;
			break;
	
			default:
				value = super.onKeyDown(keyCode, event);
			break;
		}
		return value;
	}
	
	/**
	 * Returns an empty string for null or for "null" in any letter case, and otherwise returns the
	 * value unchanged.
	 */
	private static String isNull(String value){
    	String result="";
    	if(value!=null && !value.equalsIgnoreCase("null")){
    		result = value;
    	}
    	return result;
    }
	
	/**
	 * Makes "Terms and Conditions" clickable in the sentence; this launches PolicyActivity with a
	 * title and a URL.
	 */
	public void getTermAndConditionPolicy(){
		SpannableString ss = new SpannableString("Please familiarise yourself with the airline Terms and Conditions.");
		    ClickableSpan clickableSpan1 = new ClickableSpan() {
		    	@Override
				public void onClick(View widget) {
		    		Intent intentTC = new Intent(FlBookingConfirmationActivity.this, PolicyActivity.class);
		    		intentTC.putExtra("title", "Terms and Conditions");
		    		intentTC.putExtra("url", "http://booking-portal.example/Home/TermCondition");
		    		startActivity(intentTC);
		    	}
			};
		    // Offsets 45 to 65 cover exactly "Terms and Conditions" in the text above; any change
		    // to the sentence needs new offsets.
		    ss.setSpan(clickableSpan1, 45, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    TextView textView = (TextView) findViewById(R.id.impInfo1Lbl);
			textView.setText(ss);
			// A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * The second sentence has two separate links, each opening PolicyActivity with its own title
	 * and URL extras.
	 */
	public void getPrivacyPolicy(){
		SpannableString ss = new SpannableString("Please familiarise yourself with the TripNexus Terms and Conditions and Privacy Policy.");
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent intentPP = new Intent(FlBookingConfirmationActivity.this, PolicyActivity.class);
					intentPP.putExtra("title", "Privacy Policy");
		    		intentPP.putExtra("url", "http://booking-portal.example/Home/PrivacyPolicy");
		    		startActivity(intentPP);
				}
			};
		    // Offsets 72 to 86 cover "Privacy Policy", and 47 to 67 below cover "Terms and
		    // Conditions"; both depend on the exact sentence text.
		    ss.setSpan(clickableSpan, 72, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    
		   
		    ClickableSpan clickableSpan1 = new ClickableSpan() {
		    	@Override
				public void onClick(View widget) {
		    		Intent intentTC = new Intent(FlBookingConfirmationActivity.this, PolicyActivity.class);
		    		intentTC.putExtra("title", "Terms and Conditions");
		    		intentTC.putExtra("url", "http://booking-portal.example/Home/TermCondition");
		    		startActivity(intentTC);
		    	}
			};
		    ss.setSpan(clickableSpan1, 47, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    TextView textView = (TextView) findViewById(R.id.impInfo2Lbl);
			textView.setText(ss);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * Shows the cancel or modify booking message
	 */	
	
	 public void cancelModifyBooking(View view){
		displayAlertDialog(getString(R.string.dialog_cancel_or_modify_booking));
	}
	 
	 @Override
	 public void onSaveInstanceState(Bundle outState) {
		 super.onSaveInstanceState(outState);
	 }
	 
		public void displayAlertDialog(String message){
			// Delegates to the shared dialog helper, with the app name as the title.
			AppGlobalData.displayAlertDialog(this, getResources().getString(R.string.app_name), message);
		}	 
	 /**
	  * Get ticket total 
	  */
	private static String getTicketTotal(String basePriceStr,String taxsStr) {
		double basePrice = 0.0;
		double taxes = 0.0;
		// If either parse fails, the exception is swallowed. A failed base price leaves both
		// values at 0, while a failed tax parse keeps the parsed base price, so "100" and "" give
		// "100.00".
		try {
			basePrice = Double.parseDouble(basePriceStr);
			taxes = Double.parseDouble(taxsStr);
		} catch (Exception e) {

		}
		// Formatted to two decimals in the default locale, so "100" and "25.5" give "125.50".
		double totalAmount = basePrice + taxes;
		return String.format(Locale.getDefault(), "%.2f",totalAmount );
	}
	
	/**
	 * To Format arrival time
	 */
	private static String getArrivalTime(FlightSegment flightSegment) {
		// Returns the date, a newline and then the time; a null segment gives just the newline.
		// The departure formatter below works the same way.
		String time = "";
		String date = "";
		if (flightSegment != null) {
			time = AppUtility.getTimeForBookingConfirmation(flightSegment
					.getArrivalDateTime());
			date = AppUtility
					.getBookingConfimationDateForDestination(flightSegment
							.getArrivalDateTime());
		}
		return date + "\n" + time;
	}
	
	/**
	 * To Format Departure time
	 */
	private static String getDepartureTime(FlightSegment flightSegment) {
		String deptTime = "";
		String date = "";
		if (flightSegment != null) {
			deptTime = AppUtility.getTimeForBookingConfirmation(flightSegment
					.getDepartureDateTime());
			date = AppUtility
					.getBookingConfimationDateForDestination(flightSegment
							.getDepartureDateTime());
		}
		return date + "\n" + deptTime;
	}
	
	 @Override
  	   protected void onStart() {
  	      super.onStart();
  	      // The analytics tracker needs a matching activityStart here and activityStop in onStop
  	      // to measure the screen's visible time.
  	      EasyTracker.getInstance(this).activityStart(this);
  	   }

  	@Override
  	   protected void onStop() {
  	      super.onStop();
  	      EasyTracker.getInstance(this).activityStop(this);
  	   }
 }
