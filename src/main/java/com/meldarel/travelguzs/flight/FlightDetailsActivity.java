/*
 * Shows the details of one chosen flight itinerary, read from the shared
 * AppGlobalData.itineraryDetails: airport codes, total price, a dated header for each direction,
 * the flight segments with their seats left, and layover rows. onCreate looks up the views, builds
 * the date labels from the Step list in the launching intent, and turns the segments into list
 * rows in getItem for FlightDetailsAdapter. When that adapter builds the last itinerary row, it
 * fills the fare breakdown through setTravelerAdapterPrice and TravelerPriceAdapter; the last fare
 * row links to the baggage lookup, whose result comes back in onComplete. Booking starts
 * FlightBookingActivity at once for logged-in users and otherwise goes through a sign-in popup.
 */
package com.meldarel.travelguzs.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.airitinerary.wrapper.TaxesAndBaseFareWrapper;
import com.meldarel.travelguzs.flight.asynctask.AdditionalBaggageAllowancesAsynkTask;
import com.meldarel.travelguzs.flight.asynctask.AsyncTaskResponseHandler;
import com.meldarel.travelguzs.flight.flightbooking.FlightBookingActivity;
import com.meldarel.travelguzs.flight.flightbooking.helper.ScreenTypeEnum;
import com.meldarel.travelguzs.flight.pojo.BaseSectionFilghtDetails;
import com.meldarel.travelguzs.flight.pojo.FirstSectionFilghtDetails;
import com.meldarel.travelguzs.flight.pojo.FlightSearchTravelFares;
import com.meldarel.travelguzs.flight.pojo.FlightSegment;
import com.meldarel.travelguzs.flight.pojo.SecondSectionFilghtDetails;
import com.meldarel.travelguzs.flight.pojo.Step;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.preferences.LoginActivity;
import com.meldarel.travelguzs.preferences.PrefsActivity;
import com.meldarel.travelguzs.syncdata.CheckDomesticFlightThread;
import com.meldarel.travelguzs.webservice.ConnectionDetector;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is used to display flight itinerary details.
 **/
public class FlightDetailsActivity extends Activity implements
		AsyncTaskResponseHandler {
	/**
	 * Steps taken from the launching intent; index 0 gives the outbound departure date and, on
	 * round trips, index 1 gives the return date.
	 */
	private ArrayList<Step> stepCol;
	private FlightDetailsAdapter adptrSearch;
	/**
	 * Marketing airline code of the first outbound segment, set in getAirLineName; it fills the
	 * airline name label and is sent to booking as the frequent flyer code, and stays empty when
	 * there is no outbound segment.
	 */
	private String airlineCode = "";
	/**
	 * Holds the itinerary's currency code, shown in the fare code label of every segment row.
	 */
	private String fareCode = "";
	/**
	 * Abbreviated weekday, abbreviated month and two-digit day in the default locale, built by
	 * setDate and shown in the outbound header row.
	 */
	private String deptDate = "";
	/**
	 * Filled only for round trips; otherwise the return header, if any, gets an empty date.
	 */
	private String returnDate = "";
	private ListView lstVw;
	private DBHelper dbHelper;
	/**
	 * Fare container found inside the last itinerary row; it stays null until FlightDetailsAdapter
	 * builds that row.
	 */
	private LinearLayout tavellerFare;
	private TextView lblTripType;
	private ImageView imgTripType;
	public static final String ARG_STEPS = "Steps";
	/**
	 * Sum of (base fare + tax) * quantity over all passenger types, reset on each
	 * setTravelerAdapterPrice call and shown in the last fare row.
	 */
	private double totalFareAllPassenger;
	/**
	 * Passed as Intent flags rather than extras, so the started screen can tell the sign-in choice
	 * from the sign-up choice (5).
	 */
	public final static int POPUP_SCREEN_SIGN_IN = 4;
	public final static int POPUP_SCREEN_SIGN_UP = 5;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flight_details);
		TextView AirLineNameLbl = (TextView) findViewById(R.id.airLineNameLbl);
		lstVw = (ListView) findViewById(R.id.flDetailsList);
		((TextView) findViewById(R.id.headerTitleLbl)).setText("Flight Details");
		dbHelper = new DBHelper(FlightDetailsActivity.this);
		// getIds must run before setDate, because setDate writes into the trip type image and
		// label that getIds looks up.
		getIds();
		// setDate must come before getItem, which copies deptDate and returnDate into the section
		// headers.
		setDate(getIntent());
		List<BaseSectionFilghtDetails> oneWay = getItem();
		setAdapter(oneWay);
		// airlineCode is only set inside getItem, so this lookup has to follow that call.
		AirLineNameLbl.setText(dbHelper.getAirLinetName(airlineCode));
		AppGlobalData.airLineName = AirLineNameLbl.getText().toString();
		// The shared itinerary detail list is emptied each time this screen is created.
		AppGlobalData.itinararyDetailsCol.clear();
		checkIsDomesticAirline();
	}

	/**
	 * This method is used to get ids for all views used in flight details
	 * screen.
	 */
	private void getIds() {
		// Every step sits in one try block; if a shared global such as departure or
		// itineraryDetails is null, the later labels stay unset and the price click listener is
		// never attached.
		try {
			TextView deptAirPortCodeLbl = (TextView) findViewById(R.id.depLocCodeLbl);
			TextView arrivalAirPortCodeLbl = (TextView) findViewById(R.id.arrLocCodeLbl);
			lblTripType = (TextView) findViewById(R.id.tripTypeLbl);
			TextView ticketPriceLbl = (TextView) findViewById(R.id.priceLbl);
			imgTripType = (ImageView) findViewById(R.id.tripTypeImg);

			// IATA Codes. Ex. - "MAD", "DEL"
			deptAirPortCodeLbl.setText(AppGlobalData.departure.getIATACode());
			arrivalAirPortCodeLbl.setText(AppGlobalData.arrival.getIATACode());
			// The amount is shown with two decimals, so 512.5 becomes "$512.50".
			ticketPriceLbl.setText("$"
					+ String.format("%.2f",
							AppGlobalData.itineraryDetails.amount));

			// Show a summary of the total, the promo amount and the new total
			ticketPriceLbl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
	         		final Dialog dialog=new Dialog(FlightDetailsActivity.this);
	         		dialog.setTitle("Summary");
	         		dialog.setContentView(R.layout.total_amount_description_dialog);
	         		
					TextView totalAmountTxt = (TextView) dialog.findViewById(R.id.txt_total_amt);
					TextView promoAppliedAmountTxt = (TextView) dialog.findViewById(R.id.txt_promo_applied_amt);
					TextView newTotalAmountTxt = (TextView) dialog.findViewById(R.id.txt_new_total_amt);
					totalAmountTxt.setText("$ "+String.format("%.2f",
							AppGlobalData.itineraryDetails.amount));
					
					newTotalAmountTxt.setText("$ ");
					String couPonAmount = "0.00";
					// With no coupon response, couPonAmount stays "0.00" and the new total equals
					// the total; with Amount "25.00" and a total of 300.00, the new total shows "$
					// 275.00".
					if (!WebServiceUtils.couponCodeResponse.equals("")) {
						try {
							JSONObject mainObj = new JSONObject(WebServiceUtils.couponCodeResponse);
							couPonAmount = mainObj.getString("Amount");
							promoAppliedAmountTxt.setText("$ "+couPonAmount);
							} catch (JSONException e) {
								e.printStackTrace();
							}
					}
					newTotalAmountTxt.setText("$ "+String.format("%.2f",
							AppGlobalData.itineraryDetails.amount - Double.parseDouble(couPonAmount)));
					
					dialog.show();
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * this method is used to set departure date and return date into labels.
	 * 
	 * @param intent
	 *            Intent
	 */
	private void setDate(Intent intent) {
		try {
			// The Step list is read here, so a missing extra makes the get(0) below throw; the
			// catch then logs it and leaves deptDate empty.
			stepCol = intent.getParcelableArrayListExtra(ARG_STEPS);
			// With no trip_type extra, the trip is treated as one way.
			int mType = intent.getIntExtra("trip_type", FlightSearchActivity.TYPE_ONE_WAY);
			SimpleDateFormat sdfDay = new SimpleDateFormat("EEE", Locale.getDefault());
			SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM", Locale.getDefault());
			SimpleDateFormat sdfDate = new SimpleDateFormat("dd", Locale.getDefault());
			deptDate = sdfDay.format(stepCol.get(0).mDepCal.getTime()) + " " + sdfMonth.format(stepCol.get(0).mDepCal.getTime())
					+ " " + sdfDate.format(stepCol.get(0).mDepCal.getTime());

			// Only round trips read index 1 and swap the trip type image and label; one-way trips
			// keep the layout defaults and an empty returnDate.
			if (mType == FlightSearchActivity.TYPE_ROUND_WAY) {
				imgTripType.setImageResource(R.drawable.flight_return_trip);
				lblTripType.setText("Round Trip");
				returnDate = sdfDay.format(stepCol.get(1).mDepCal.getTime()) + " "
								+ sdfMonth.format(stepCol.get(1).mDepCal.getTime()) + " "
								+ sdfDate.format(stepCol.get(1).mDepCal.getTime());
			}

		} catch (Exception e) {
			LogUtils.log("Exception", e.getMessage());
		}
	}

	private void setAdapter(List<BaseSectionFilghtDetails> oneWay) {
		adptrSearch = new FlightDetailsAdapter(FlightDetailsActivity.this, oneWay);
		lstVw.setAdapter(adptrSearch);
	}

	/**
	 * This method is used to set calculate prices (base fare + tax) according
	 * to traveler type and number for passengers. one adapter is used to set
	 * list items. This method also calculate total fare for all passengers.
	 */
	private void setTravelerAdapterPrice() {
		int i = 0;
		totalFareAllPassenger = 0;
		boolean ifHaveInfant = false;
		String perAdultRate = "";
		String perAdultTaxRate = "";
		String perChildRate = "";
		String perChildTaxRate = "";
		String perInfantRate = "";
		String perInfantTAxRate = "";
		// Rows go in this order: one base-fare row per passenger entry in input order, then the
		// tax rows for adult, child and infant.
		List<FlightSearchTravelFares> travelFaresCol = new ArrayList<FlightSearchTravelFares>();
		// Shared zero-fare infant row, used only when the infant branch throws; in that case it is
		// added both among the base-fare rows and at the infant tax position.
		FlightSearchTravelFares travelerPrice2 = new FlightSearchTravelFares();

		List<TaxesAndBaseFareWrapper> taxesAndBaseFareCol = AppGlobalData.itineraryDetails.taxesAndBaseFareCol;
		// Each wrapper describes one passenger type; quantity and amounts arrive as strings and
		// are parsed before the type is checked.
		for (i = 0; i < taxesAndBaseFareCol.size(); i++) {
			FlightSearchTravelFares travelerPrice = new FlightSearchTravelFares();
			String psgType = taxesAndBaseFareCol.get(i).getPassengerTypeQuantity().getCode();
			Integer quantity = Integer.parseInt(taxesAndBaseFareCol.get(i).getPassengerTypeQuantity().getQuantity());
			Double price = Double.parseDouble(taxesAndBaseFareCol.get(i).getPassengerFare().getEquivFare().getAmount());
			Double tax = Double.parseDouble(taxesAndBaseFareCol.get(i).getPassengerFare().getTaxes().getTotalTax()
							.getAmount());
			// For example, a price of 200.00, tax of 35.50 and quantity 2 add 471.00 to the grand
			// total.
			totalFareAllPassenger += (price * quantity) + (tax * quantity);

			// The adult base row carries the header flag; TravelerPriceAdapter labels it "Base
			// Fare" only if it lands at position 0.
			if ("ADT".equalsIgnoreCase(psgType)) {
				// Gives texts like "$200.00  *  2 Adult(s)" with a total of "$400.00".
				travelerPrice.setPrice("$" + String.format("%.2f", price) + "  *  " + quantity
						+ " Adult(s)");
				travelerPrice.setTotalPrice("$" + String.format("%.2f", (price * quantity)));
				travelerPrice.setHeaderVisible(true);
				travelFaresCol.add(travelerPrice);
				// Tax texts are kept until the loop ends so that tax rows follow every base-fare
				// row; a second ADT entry would overwrite these strings while still adding its own
				// base row.
				perAdultRate = "$" + String.format("%.2f", tax) + " * " + quantity + " Adult(s)";
				perAdultTaxRate = "$" + String.format("%.2f", (tax * quantity));
			} else if ("CNN".equalsIgnoreCase(psgType)) {
				travelerPrice.setPrice("$" + String.format("%.2f", price) + "  * " + quantity
						+ " Child(ren)");
				travelerPrice.setTotalPrice("$" + String.format("%.2f", (price * quantity)));
				travelerPrice.setHeaderVisible(false);
				travelFaresCol.add(travelerPrice);
				perChildRate = "$" + String.format("%.2f", tax) + " * " + quantity + " Child(ren)";
				perChildTaxRate = "$" + String.format("%.2f", (tax * quantity));
			} else if ("INF".equalsIgnoreCase(psgType)) {
				try {

					// An empty infant base fare gives a zero row, where "$" + 0.0 shows as "$0.0".
					if (AppUtility.isEmpty(taxesAndBaseFareCol.get(i).getPassengerFare().getEquivFare()
									.getAmount())) {
						travelerPrice.setPrice("$00.00 * " + quantity + " infant(s) on Lap");
						travelerPrice.setTotalPrice("$" + (0.00 * (quantity)));
						travelerPrice.setHeaderVisible(false);
						travelFaresCol.add(travelerPrice);
					} else {
						travelerPrice.setPrice("$" + String.format("%.2f", price) + "  *  " + quantity
								+ " infant(s) on Lap");
						travelerPrice.setTotalPrice("$"
								+ String.format("%.2f", (price * quantity)));
						travelerPrice.setHeaderVisible(false);
						travelFaresCol.add(travelerPrice);
					}
					// An empty infant tax gives fixed "$0.0" texts instead of formatted amounts.
					if (AppUtility.isEmpty(taxesAndBaseFareCol.get(i).getPassengerFare().getTaxes()
									.getTotalTax().getAmount())) {
						perInfantRate = "$0.0" + "  *  " + quantity + " infant(s) on Lap";
						perInfantTAxRate = "$0.0" + "  *  " + quantity;
					} else {
						perInfantRate = "$" + String.format("%.2f", tax) + "  *  " + quantity
								+ " infant(s) on Lap";
						perInfantTAxRate = "$"
								+ String.format("%.2f", (tax * quantity));
					}
				} catch (Exception e) {
					// Any exception in the infant branch switches the infant tax position to the
					// shared zero row.
					ifHaveInfant = true;
					travelerPrice2.setPrice("$00.00" + "  *  " + quantity + " infant(s) on Lap");
					travelerPrice2.setTotalPrice("$" + (0.00 * (quantity)));
					travelerPrice2.setHeaderVisible(false);
					travelFaresCol.add(travelerPrice2);
				}
			}

		}

		// A tax row is added only when its text was set in the loop; the adult tax row is flagged,
		// so the adapter labels it "Taxes and Fees".
		if (!AppUtility.isEmpty(perAdultRate)) {
			FlightSearchTravelFares adultPrice = new FlightSearchTravelFares();
			adultPrice.setPrice(perAdultRate);
			adultPrice.setTotalPrice(perAdultTaxRate);
			adultPrice.setHeaderVisible(true);
			travelFaresCol.add(adultPrice);
		}

		if (!AppUtility.isEmpty(perChildRate)) {
			FlightSearchTravelFares childPrice = new FlightSearchTravelFares();
			childPrice.setPrice(perChildRate);
			childPrice.setTotalPrice(perChildTaxRate);
			childPrice.setHeaderVisible(false);
			travelFaresCol.add(childPrice);
		}

		// The zero fallback row takes precedence over any computed infant tax text.
		if (ifHaveInfant) {
			travelFaresCol.add(travelerPrice2);
		} else if (!AppUtility.isEmpty(perInfantRate)) {
			FlightSearchTravelFares InfantPrice = new FlightSearchTravelFares();
			InfantPrice.setPrice(perInfantRate);
			InfantPrice.setTotalPrice(perInfantTAxRate);
			InfantPrice.setHeaderVisible(false);
			travelFaresCol.add(InfantPrice);
		}
		// The adapter is never attached to a list; it is only used to build views.
		TravelerPriceAdapter adapter = new TravelerPriceAdapter(FlightDetailsActivity.this,
						travelFaresCol);

		// Each row is built with no view to reuse and added to tavellerFare, which must already be
		// set; the adapter's last row also shows the grand total and the baggage link.
		for (i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, tavellerFare);
			tavellerFare.addView(item);
		}

	}

	/**
	 * this method is used to call get additional baggage allowances service.
	 */
	public void callGetBaggageInfoService() {
		// Without a network connection only an alert is shown, and no request is started.
		if (!ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
			displayMsg(getResources().getString(R.string.diaglog_net_connection_is_not_available));
		} else {
			String currentEmailID = null;

			// The logged-in user name, or else the guest name, is the task's single argument.
			if (AppPref.isLoggedIn(getApplicationContext())) {
				currentEmailID = AppPref.getUserName(getApplicationContext());
			} else {
				currentEmailID = AppPref.getGuestUserName(getApplicationContext());
			}

			try {
				// This activity, which implements AsyncTaskResponseHandler, is passed to the task;
				// onComplete below treats the result as a String array of baggage allowances.
				new AdditionalBaggageAllowancesAsynkTask(this, FlightDetailsActivity.this)
								.execute(currentEmailID);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Builds the list rows for the itinerary: a header section per direction,
	 * the flight segments with their remaining seats, and layover sections
	 * between consecutive segments.
	 * 
	 * @return List<BaseSectionFilghtDetails>
	 * @see FlightSegment
	 */
	private List<BaseSectionFilghtDetails> getItem() {
		// Seat info is indexed across all segments of both directions
		int segmentIndex = 0;
		// Outbound and return segment lists of the selected itinerary; either may be null or
		// empty.
		List<FlightSegment> oneWay = AppGlobalData.itineraryDetails.oneWay;
		List<FlightSegment> roundWay = AppGlobalData.itineraryDetails.roundWay;
		fareCode = AppGlobalData.itineraryDetails.currencyCode;
		List<BaseSectionFilghtDetails> itineraryCol = new ArrayList<BaseSectionFilghtDetails>();
		if (oneWay != null && oneWay.size() > 0) {
			// The airline code comes only from the first outbound segment, so an itinerary with
			// only return segments leaves airlineCode empty.
			getAirLineName(oneWay.get(0));
			itineraryCol.add(new FirstSectionFilghtDetails(deptDate, AppGlobalData.departure
							.getAirportName().trim(), AppGlobalData.arrival.getAirportName()));

			// Each segment is followed by a layover row, and the last one by an empty row that the
			// remove below deletes; three segments give header, S1, L1, S2, L2, S3.
			for (int i = 0; i < oneWay.size(); i++) {
				FlightSegment flight = oneWay.get(i);
				// seatsRemainingInfoCol needs at least as many entries as there are segments in
				// both directions together; fewer makes get throw out of onCreate.
				flight.setRemainingSeat(""
								+ AppGlobalData.itineraryDetails.seatsRemainingInfoCol.get(segmentIndex)
												.getTPA_Extensions().getSeatsRemaining()
												.getNumber());
				itineraryCol.add(flight);
				segmentIndex++;
				if (oneWay.size() > 1 && (i < oneWay.size() - 1)) {
					// Layover text is the getLayover result for this segment and the next,
					// followed by this segment's arrival airport code.
					itineraryCol.add(new SecondSectionFilghtDetails(AppUtility.getLayover(oneWay
									.get(i), oneWay.get(i + 1))
									+ oneWay.get(i).getArrivalAirport().getLocationCode()));
				} else {
					itineraryCol.add(new SecondSectionFilghtDetails(""));
				}
			}
			// Drops the trailing empty row added after the last outbound segment.
			itineraryCol.remove(itineraryCol.size() - 1);

		}
		if (roundWay != null && roundWay.size() > 0) {
			// The return header swaps the airports, going from the arrival airport back to the
			// departure airport.
			itineraryCol.add(new FirstSectionFilghtDetails(returnDate, AppGlobalData.arrival
							.getAirportName(), AppGlobalData.departure.getAirportName().trim()));
			for (int i = 0; i < roundWay.size(); i++) {
				FlightSegment flight = roundWay.get(i);
				flight.setRemainingSeat(""	+ AppGlobalData.itineraryDetails.seatsRemainingInfoCol.get(segmentIndex).getTPA_Extensions().getSeatsRemaining().getNumber());
				// segmentIndex carries on from the outbound count; with 2 outbound and 2 return
				// segments, the return legs use seat entries 2 and 3.
				segmentIndex++;
				itineraryCol.add(flight);
				if (roundWay.size() > 1 && (i < roundWay.size() - 1)) {
					itineraryCol.add(new SecondSectionFilghtDetails(AppUtility.getLayover(roundWay.get(i),
									roundWay.get(i + 1))+ roundWay.get(i).getArrivalAirport().getLocationCode()));
				} else {
					itineraryCol.add(new SecondSectionFilghtDetails(""));
				}
			}
			// Drops the trailing empty row added after the last return segment.
			itineraryCol.remove(itineraryCol.size() - 1);
		}

		return itineraryCol;

	}

	// Collect AirLine Code
	private void getAirLineName(FlightSegment flight) {
		airlineCode = flight.getMarketingAirline().getCode();

	}

	/**
	 * this method is used to call flight booking activity on click on book
	 * button after verifying signed in the app.
	 * 
	 * @param v
	 *            View
	 */
	public void flightBooking(View v) {

		// Logged-in users go straight to booking; others get the popup, whose guest option also
		// leads to callNextActivity.
		if (AppPref.isLoggedIn(getApplicationContext())) {
			callNextActivity();
		} else {
			openSignInPopup();
		}

	}

	private void callNextActivity() {
		// Records the summary screen in the activity log before booking starts.
		AppUtility.setActivityLog(ScreenTypeEnum.SUMMARY_PAGE.ID);
		Intent intent = new Intent(this, FlightBookingActivity.class);
		intent.putExtra("frequent_flyer_code", airlineCode);
		// Request code 0 is also used for the baggage screen; onActivityResult ignores the request
		// code, so both are handled alike.
		startActivityForResult(intent, 0);
	}

	/**
	 * This method is used to reset some variables which is used to store user
	 * information. (e.g. TravellerCol)
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen becomes visible again, including after returning from
		// booking, so traveler data entered there is cleared.
		AppGlobalData.travelersCol = null;
		AppGlobalData.travelersColForBookingConfimation = null;
		AppGlobalData.travelersColForDetail = null;
	}

	/**
	 * finish current activity and pass the result on when the started
	 * activity returns with flag 100.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with the intent flags equal to REQ_FINISH_ACTIVITY closes this screen,
		// and the same flag is passed back so the caller can close as well; a null data intent
		// ends up in the catch.
		if (resultCode == Activity.RESULT_OK) {
			try {
				switch (data.getFlags()) {
				case AppConstant.REQ_FINISH_ACTIVITY:
					Intent returnIntent = new Intent();
					returnIntent.setFlags(AppConstant.REQ_FINISH_ACTIVITY);
					setResult(Activity.RESULT_OK, returnIntent);
					finish();
					break;
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	// check for Domestic/International Airline
	private void checkIsDomesticAirline() {
		// The isRunning check keeps a second check thread from starting while one is still
		// running.
		if (!CheckDomesticFlightThread.isRunning()) {
			new Thread(new CheckDomesticFlightThread()).start();
		}
	}

	public void openSignInPopup() {
		// The popup offers three exits: sign in, sign up, or continue as guest.
		final Dialog dialog = new Dialog(FlightDetailsActivity.this, R.style.ThemeWithCorners);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.signin_popup);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		TextView lblSignInPopUp = (TextView) dialog.findViewById(R.id.lblSignInBtn);
		TextView lblSignUpPopUP = (TextView) dialog.findViewById(R.id.lblSignUpBtn);
		TextView lblSkipPopUP = (TextView) dialog.findViewById(R.id.lblGuestUserBtn);

		lblSignInPopUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), PrefsActivity.class);
				// The flag tells PrefsActivity to open its sign-in screen.
				intent.setFlags(POPUP_SCREEN_SIGN_IN);
				startActivity(intent);
			}
		});

		lblSignUpPopUP.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginActivity.class);
				// The flag tells LoginActivity to open its sign-up screen.
				intent.setFlags(POPUP_SCREEN_SIGN_UP);
				startActivity(intent);
			}
		});

		lblSkipPopUP.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Continuing as guest goes straight to booking without logging in.
				callNextActivity();
			}
		});

		dialog.show();
	}

	@Override
	public void onComplete(int callType, Object result) {
		// callType is not checked; every result is cast to a String array before the checks below.
		String[] additionalBaggageAllowancesCol = (String[]) result;
		try {
			// A null or empty array shows the server error alert; otherwise the allowances are
			// passed to AdditionalBaggageAllowancesActivity under "response".
			if (result == null || additionalBaggageAllowancesCol.length <= 0) {
				displayMsg(getResources().getString(R.string.diaglog_server_error));
			} else {
				Intent intent = new Intent(FlightDetailsActivity.this,
						AdditionalBaggageAllowancesActivity.class);
				intent.putExtra("response", additionalBaggageAllowancesCol);
				startActivityForResult(intent, 0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void displayMsg(String msg) {
		// Every message uses the app name as its dialog title.
		AppGlobalData.displayAlertDialog(this, getResources().getString(R.string.app_name), msg);

	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this); // Start Google
															// analytics
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this); // Stop Google
															// analytics
	}

	/**
	 * Builds the fare breakdown rows; it keeps its own reference to the list so getView can read
	 * the row count and each entry directly.
	 */
	class TravelerPriceAdapter extends ArrayAdapter<FlightSearchTravelFares> {
		List<FlightSearchTravelFares> travelFaresCol;
		/* Layout Inflater is used to get the inflater for the current context. */
		private LayoutInflater layoutInflater;

		public TravelerPriceAdapter(Context context, List<FlightSearchTravelFares> objects) {
			// The layout and text view ids are 0 because getView inflates its own layout.
			super(context, 0, 0, objects);
			this.layoutInflater = LayoutInflater.from(context);
			travelFaresCol = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			try {
				// A given view is reused as is; setTravelerAdapterPrice always passes null, so
				// each row is freshly inflated.
				if (row == null) {
					row = getNewView(position);
				}
				FlightSearchTravelFares faresDetails = travelFaresCol.get(position);
				TextView lblHeader = (TextView) row.findViewById(R.id.lblHeader);
				TextView lblTravelerPerPrice = (TextView) row
								.findViewById(R.id.lblTravelerPerPrice);
				TextView lblTotalPrice = (TextView) row.findViewById(R.id.lblTotalPrice);
				// For the list [adult base, child base, adult tax, child tax], position 0 shows
				// "Base Fare", position 2 shows "Taxes and Fees", and the other rows hide the
				// header.
				if (faresDetails.isHeaderVisible() && position == 0) {
					lblHeader.setVisibility(View.VISIBLE);
					lblHeader.setText("Base Fare");

				} else if (faresDetails.isHeaderVisible()) {
					lblHeader.setVisibility(View.VISIBLE);
					lblHeader.setText("Taxes and Fees");

				} else {
					lblHeader.setVisibility(View.GONE);
				}

				lblTravelerPerPrice.setText(faresDetails.getPrice());
				lblTotalPrice.setText(faresDetails.getTotalPrice());

				// Only the last row hides its divider and shows the grand total and the additional
				// baggage link.
				if (position == travelFaresCol.size() - 1) {
					row.findViewById(R.id.divider).setVisibility(View.GONE);
					LinearLayout linearLayout = (LinearLayout) row.findViewById(R.id.totalAll);
					linearLayout.setVisibility(View.VISIBLE);
					TextView lblAllTotalValue = (TextView) row.findViewById(R.id.lblAllTotalValue);
					lblAllTotalValue.setText("$"
							+ String.format("%.2f", totalFareAllPassenger));
					
					linearLayout = (LinearLayout) row.findViewById(R.id.lLayoutBaggage);
					linearLayout.setVisibility(View.VISIBLE);
					
					TextView lbl_additional_baggage_allownces = (TextView) row.findViewById(R.id.lbl_additional_baggage_allownces);
					lbl_additional_baggage_allownces.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							callGetBaggageInfoService();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return row;
		}

		private View getNewView(int position) {
			// Inflated with no parent, because the caller adds the row to the fare container
			// itself.
			return layoutInflater.inflate(R.layout.activity_flightdetails_price, null, false);
		}
	}

	/**
	 * Chooses the row layout from each entry's own flags: first-section header, second-section
	 * layover, or flight segment; every call inflates a new row.
	 */
	class FlightDetailsAdapter extends ArrayAdapter<BaseSectionFilghtDetails> {

		private List<BaseSectionFilghtDetails> itineraryCol = null;

		/*
		 * Layout Inflater is used to get the inflater for the current context.
		 */
		private LayoutInflater layoutInflater;

		int type;

		Context context;

		public FlightDetailsAdapter(Context context, List<BaseSectionFilghtDetails> objects) {
			super(context, 0, 0, objects);
			this.layoutInflater = LayoutInflater.from(context);
			itineraryCol = objects;

		}

		@Override
		public int getItemViewType(int position) {

			if (position == 0) {
				type = 1;
			} else if (position == 1) {
				type = 2;
			}

			return type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BaseSectionFilghtDetails baseObject = itineraryCol.get(position);
			View row = convertView;

			// Section rows are either a date and city header or a layover line, depending on
			// isSectionFirst.
			if (baseObject.isSection()) {
				if (baseObject.isSectionFirst()) {
					FirstSectionFilghtDetails sectionFirst = (FirstSectionFilghtDetails) baseObject;
					row = layoutInflater.inflate(R.layout.row_first, parent, false);
					TextView dateTextView = (TextView) row.findViewById(R.id.getDateTextView1);
					TextView deptCityNameLbl = (TextView) row
									.findViewById(R.id.deptCityNameLbl1);
					TextView arrivalCityLbl = (TextView) row
									.findViewById(R.id.arrivalCityNameLbl1);
					dateTextView.setText(sectionFirst.getDate());
					deptCityNameLbl.setText(sectionFirst.getDeptCity());
					arrivalCityLbl.setText(sectionFirst.getArrivalCity());
				} else {
					SecondSectionFilghtDetails sectionSecond = (SecondSectionFilghtDetails) baseObject;
					row = layoutInflater.inflate(R.layout.row_second, parent, false);
					TextView layOver = (TextView) row.findViewById(R.id.departTimeTextView2222);
					layOver.setText(sectionSecond.getLayOver());
				}
			} else {
				// Any entry that is not a section is treated as a FlightSegment.
				FlightSegment flight = (FlightSegment) baseObject;
				LogUtils.log("Details", flight.toString());
				row = layoutInflater.inflate(R.layout.activity_flight_details_row, parent, false);

				if (flight != null) {
					try {

						RelativeLayout OperatedByLayout = (RelativeLayout) row
										.findViewById(R.id.operatedByLayout);
						TextView deptLbl = (TextView) row.findViewById(R.id.departLbl);
						TextView arrivalLbl = (TextView) row.findViewById(R.id.arriveLbl);
						TextView airLineNameLbl = (TextView) row.findViewById(R.id.airlineLbl);
						TextView flLbl = (TextView) row.findViewById(R.id.flightLbl);
						TextView cabinLbl = (TextView) row.findViewById(R.id.cabinLbl11);
						TextView durationLbl = (TextView) row.findViewById(R.id.durationLbl);
						TextView OperatedByLbl = (TextView) row.findViewById(R.id.operatedByLbl);
						TextView farecodeLbl = (TextView) row.findViewById(R.id.farecodeLbl);
						TextView airCraftLbl = (TextView) row.findViewById(R.id.airCraftLbl);
						TextView avilableSeatLbl = (TextView) row
										.findViewById(R.id.avilableSeatLbl);

						// Departure and arrival labels combine the time from getTime with the
						// airport code.
						deptLbl.setText(AppUtility.getTime(flight.getDepartureDateTime())
										+ "\b " + flight.getDepartureAirport().getLocationCode());
						arrivalLbl.setText(AppUtility.getTime(flight.getArrivalDateTime())
										+ "\b " + flight.getArrivalAirport().getLocationCode());
						// The airline name is looked up in the local database by marketing code,
						// while the flight number below comes from the operating airline.
						airLineNameLbl.setText(dbHelper.getAirLinetName(flight
										.getMarketingAirline().getCode()));
						flLbl.setText("" + flight.getOperatingAirline().getFlightNumber());
						cabinLbl.setText(AppGlobalData.cabin);
						farecodeLbl.setText(fareCode);
						durationLbl.setText(""
										+ AppUtility.getDuration(flight.getArrivalDateTime(),
														flight.getDepartureDateTime()));

						// Elapsed time is in minutes and is shown as hours:minutes. For example,
						// 135 gives "2:15" and 125 gives "2:05". This replaces the duration text
						// set just above.
						float time = flight.getElapsedTime();
						int Hrs = (int) (time / 60);
						int mins = (int) (time - (Hrs * 60));
						durationLbl.setText(Hrs + ":" + AppUtility.getMinutesStr(mins));

						// The operated-by row is shown only when isSameAirlines reports different
						// marketing and operating codes; otherwise it keeps its layout default.
						if (!AppUtility.isSameAirlines(flight.getMarketingAirline().getCode(),
										flight.getOperatingAirline().getCode())) {
							OperatedByLayout.setVisibility(View.VISIBLE);
							OperatedByLbl
											.setText(""
															+ dbHelper.getAirLinetName(flight
																			.getOperatingAirline()
																			.getCode()));
						}
						// Only the first equipment entry is shown as the aircraft type.
						airCraftLbl.setText(flight.getEquipment().get(0).getAirEquipType());
						avilableSeatLbl.setText((flight.getRemainingSeat()));
					} catch (Exception e) {
						// A failure here is logged, and the labels not yet filled keep their
						// inflated defaults.
						LogUtils.log("Ex", e.getMessage());
					}

				}

				// The fare container is looked up inside the last itinerary row, so tavellerFare
				// is only set, and its fare rows added, once that row has been built.
				if (position == itineraryCol.size() - 1) {
					tavellerFare = (LinearLayout) row.findViewById(R.id.tavellerFare);
					// The totals are rebuilt every time the last row is inflated again; each call
					// fills the container of that new row.
					setTravelerAdapterPrice();
				}

			}

			return row;
		}

	}

}
