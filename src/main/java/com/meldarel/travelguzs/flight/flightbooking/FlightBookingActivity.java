/*
 * Runs a three-tab flight checkout: one form per passenger, then a price summary with optional
 * travel insurance, then card and billing details that end in a booking request. Saved passengers
 * collect in travelersCol in adult, child, infant order, while currentTraverPosition and the
 * isAdult/isChild/isInfant flags track which entry the form is editing. After the last passenger
 * is saved, three insurance quotes are fetched one after another and stored in basic, select, max
 * order, and an airport lookup fills airportDetails alongside them for the eligibility checks.
 * Booking is a chain of callbacks: card verification, then policy data, then the booking task,
 * whose result becomes ticket numbers and terminals passed to the confirmation screen. A good deal
 * of state is shared through AppGlobalData and the static fields SELECTED_TAB and tripCast.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.db.DbConstant;
import com.meldarel.travelguzs.flight.asynctask.AsyncTaskResponseHandler;
import com.meldarel.travelguzs.flight.asynctask.BookingAsyncTaskTemp;
import com.meldarel.travelguzs.flight.asynctask.CheckCCVerificationAsyncTask;
import com.meldarel.travelguzs.flight.asynctask.InsurenceAsyncTask;
import com.meldarel.travelguzs.flight.asynctask.OnInsuranceAsyncTaskCompleted;
import com.meldarel.travelguzs.flight.flightbooking.helper.AirportDetails;
import com.meldarel.travelguzs.flight.flightbooking.helper.CCDatePickerFragment;
import com.meldarel.travelguzs.flight.flightbooking.helper.DOBDatePickerFragment;
import com.meldarel.travelguzs.flight.flightbooking.helper.ScreenTypeEnum;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Airline;
import com.meldarel.travelguzs.flight.flightbooking.pojo.BaseCountry;
import com.meldarel.travelguzs.flight.flightbooking.pojo.BookingPayment;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Country;
import com.meldarel.travelguzs.flight.flightbooking.pojo.InsuranceBookRS;
import com.meldarel.travelguzs.flight.flightbooking.pojo.ItineraryDetails;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.AccountingInfoWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.FlightBookingResultWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.InsuranceBookRSWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.InsuranceRSWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.OriginLocationWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.PolicyDetailWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.ReservationItemsWrapper;
import com.meldarel.travelguzs.flight.pojo.BookingDetails;
import com.meldarel.travelguzs.flight.pojo.PolicyHolderVo;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.helper.TravelPlan;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.webservice.ConnectionDetector;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceHelper;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each async task is created with this activity as its listener and a call-type constant.
 * Insurance quotes come back through onInsuranceTaskCompleted, and card verification and booking
 * results come back through onComplete. The constant tells the callback which step has just
 * finished.
 */
public class FlightBookingActivity extends Activity implements
		OnInsuranceAsyncTaskCompleted, AsyncTaskResponseHandler {
	/**
	 * Local database behind the airline, country and state pick lists. It is also used to load a
	 * chosen co-traveller and to save the finished passenger list.
	 */
	private DBHelper dbHelper;
	private EditText txtPrefixName, txtFName, txtLName, txtMName, txtDob,
			txtGender, txtFrequentFlyerAirline, txtFrequentFlyerCode,
			txtPassportNumber, txtPassportExpDt, txtSeatPref, txtMealPref,
			txtSpecialServices;
	/**
	 * Compared against callType in onComplete. Card verification (3) leads to the booking call
	 * (1). CALL_CREAT_POLICY is handled there as well, routing a policy response into
	 * setPolicyData.
	 */
	public static final int CALL_BOOKING = 1;
	public static final int CALL_CREAT_POLICY = 2;
	public static final int CALL_CREDIT_CARD_VERIFICATION = 3;
	/** Insurance Service call type constants. */
	public static final int CALL_INSURANCE_BASIC_PLAN = 4;
	/**
	 * The three insurance codes form a fixed chain in onInsuranceTaskCompleted: a basic result
	 * starts the select request, a select result starts the max request, and the max result opens
	 * the price tab.
	 */
	public static final int CALL_INSURANCE_SELECT_PALN = 5;
	public static final int CALL_INSURANCE_MAX_PLAN = 6;
	/** Credit Card Details. */
	private EditText txtCreditCardHolderName, txtCreditCardNo, txtExpirationDate,
			txtCvv, txtCountry, txtState, txtAddressFirst, txtAddressSecond,
			txtCity, txtZipCode, txtPrimaryPhNoCode, txtPrimaryPhNo, txtEmail;
	private CheckBox aggreChk, acceptAirlinetermAndCondition;
	private Button flBookBtn;
	/**
	 * True only when the last picked country has at least one state in the database. While false,
	 * getState shows no dialog.
	 */
	private boolean isCountrySelected;
	/**
	 * Stays -1 until a country is picked, so no state list can be queried before that.
	 */
	private int countryId = -1;
	/**
	 * Passenger request XML built in originalBookingMethod, with single quotes turned into double
	 * quotes, and handed to BookingDetails when the booking call is made.
	 */
	private String countryCode = "", stateCode = "", passDetRQXml;
        /**
         * Null until the resident checkbox is tapped at least once. continueBtn copies whatever
         * value it has into every traveller saved afterwards.
         */
        public String residentOfUnitedStatesOfAmerica;
        	private CheckBox chkBoxResidentOfUnitedStatesOfAmerica ;
	/**
	 * Index i holds passenger i+1, with adults first, then children, then infants. The insurance
	 * helpers replace the whole list, so never keep a reference to an older instance.
	 */
	private List<Traveller> travelersCol = new ArrayList<Traveller>();
	/**
	 * Filled by the quote chain in the order basic, select, max. priceDetails, setPrice and
	 * travelBasicPlanBtn depend on this, reading indices 0, 1 and 2 for those plans.
	 */
	private List<InsuranceBookRS> InsuranceBookRSCol = new ArrayList<InsuranceBookRS>();
	private CustomizeDialog customizeDialog1;
	private BookingPayment bookingPayment;
	/**
	 * Six tab buttons, one per passenger slot. Passengers beyond the sixth have no button, because
	 * the switch statements fall to their default branch.
	 */
	private Button travelerBtn1, travelerBtn2, travelerBtn3, travelerBtn4,
			travelerBtn5, travelerBtn6;
	/**
	 * Type flags for the passenger being edited. continueBtn sets them from how many passengers
	 * are already saved, and setTravelerData copies them from a saved passenger. The preference
	 * flags turn true from a field or dialog and are reset after each save.
	 */
	boolean isAdult = true, isChild = false, isInfant = false, isMealPref = false, isSeatPref = false,
			isSpecialService = false;
	/**
	 * Zero-based index of the passenger the form edits. The button helpers take position + 1, so
	 * index 0 selects travelerBtn1.
	 */
	private int currentTraverPosition;
	private HorizontalScrollView travelerScrollView;
	/**
	 * Static, so every instance of this activity shares it. onKeyDown reads it to decide where
	 * Back goes, and setTabSelected and the insurance callback write it.
	 */
	private static int SELECTED_TAB = 1;
	private Button priceContinueBtn, travelerContinueBtn;
	private ScrollView bookingScrollView;
	private LinearLayout lntLayoutTravelers, lnrLayoutPrice, lnrLayoutPayment,
			lntLayoutMainTab, lnrLayoutMainTravelerHeader, lntLayoutPaymentTab,
			lnrLayoutSelectPlanLayout, lnrLayouttravelBasicPlanLayout,
			lnrLayouttravelMaxPlanLayout, lntLayoutPriceTab, lntLayoutTravelersTab,
			lnrLayoutTripInfo, lntLayoutTravelPlan;;
	private TextView travelPlanBasicPriceLbl, travelPlanMaxPriceLbl,
			travelPlanSelectPriceLbl;
	/**
	 * Found only in getPriceIds, which runs once all passengers are saved.
	 * setPriceSummaryListAdapter needs it, so the price tab cannot be built before that point.
	 */
	private ListView flPriceSummaaryList;
	/** View for Insurance price/ Amount showing on screen. */
	private String selectPlanPrice, maxPlanPrice, totalAmount = "Basic";
	/** Setting the radio btn. */
	private RadioButton noThanksrRadioBtn;
	private Button travelPlanSelctBtn, travelPlanBasicBtn, travelPlanMaxBtn;
	/** These are declared to sending this values to next activity. */
	private String insuranceSelected = "NA", productType = TravelPlan.TRAVEL_PLAN_BASIC.code;
	/**
	 * Shown for the basic plan. It keeps its previous value when the basic quote comes back with a
	 * null amount.
	 */
	private String basicPlanPrice = "00.00";
	/** Insurance and state selection flags. */
	private boolean isInsurenceSelected, isInsurencePlanSelected, isInsurenceShow,
			isStateMandatory;
	private static final int TRAVELER_TAB = 1, PRICE_TAB = 2, PAYMENT_TAB = 3,
			TRAVELER1 = 1, TRAVELER2 = 2, TRAVELER3 = 3, TRAVELER4 = 4,
			TRAVELER5 = 5, TRAVELER6 = 6;
	
	/**
	 * Static, and set in onCreate from the itinerary amount. Every insurance quote request
	 * receives it as its second argument.
	 */
	public static String tripCast = "0";
	/** Variables for credit card verification. */
	private String  ccExpMonth, ccExpYear;
	/** Checking for US residence. */
	boolean IsUSResidence;
	/** isAmerican card bollean check. */
	private boolean isAmericanCard;
	/**
	 * Two-letter card code written by the number watcher. originalBookingMethod refuses to
	 * continue while it is empty.
	 */
	private String cardType = "";
	/**
	 * Number of digits expected for the detected card. It stays 0 until a prefix matches, so any
	 * non-empty number fails the length check until then.
	 */
	private int creditCardNoLenght;
	/**
	 * Null until AirportDetailsAsynkTask returns. While it is null, noInsurance and checkCondition
	 * both return false.
	 */
	public AirportDetails airportDetails;
	/**
	 * Hidden airline code behind the airline name shown in the form. It is set by the airline
	 * dialog and by loading a passenger, and cleared with the form.
	 */
	private String freqFlyerAirlineCode="";
	/**
	 * Quote of the plan chosen by the last plan button. After card verification it is passed to
	 * setPolicyData when insurance is selected.
	 */
	InsuranceBookRS insObj;
	/** Coupon code. */
	private String couponId = "", couponName = "", couponAmount = "";
	/**
	 * Written by setTerminal from the booking result and forwarded as extras to the confirmation
	 * screen.
	 */
	private String originTerminalOneWay = "", destinTerminalOneWay = "",
			originTerminalRoundWay = "", destinTerminalRoundWay = "";
	/**
	 * Set by setPolicyData and forwarded to the confirmation screen. premium is sent as text, for
	 * example 0.0 becomes "0.0".
	 */
	private String policyNumber = "";
	private double premium = 0.0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_booking);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		AppUtility.setActivityLog(ScreenTypeEnum.PASSENGER_PAGE.ID);
		TextView lblTitle = (TextView) findViewById(R.id.headerTitleLbl);
		lblTitle.setText("Passenger Details");
		isInsurenceShow = true;
		dbHelper = new DBHelper(this);
		// init must run before anything else here, because setTabSelected, which it calls, touches
		// the tab and continue buttons it looks up.
		init();
		getTravelerIds();
		// setTravelerCount has to run before setTravelType, because the loop bound in
		// setTravelType reads AppGlobalData.travelerCount.
		AppUtility.setTravelerCount();
		setTravelType();

                 // The amount is truncated to a whole number before it becomes text, so an amount
                 // of 523.75 yields "523".
                 tripCast = ((int)AppGlobalData.itineraryDetails.amount) + "";
	}
        /**
         * Click handler for the resident checkbox. It sets both the text stored on each later
         * traveller and the IsUSResidence flag that checkCondition reads.
         */
        public void residentOfUnitedStatesAmerica_tapped(View v) {
   if(chkBoxResidentOfUnitedStatesOfAmerica.isChecked())
   {
    residentOfUnitedStatesOfAmerica = "ResidentOfUnitedStatesOfAmerica";
                 IsUSResidence=true;
   }
    else
    {
        residentOfUnitedStatesOfAmerica = "NonResidentOfUnitedStatesOfAmerica";
                    IsUSResidence=false;
    }
    
    
}
        @Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Looks up the tab, panel, traveller button and continue button views, then selects the
	 * traveller tab. That last step needs the buttons found above.
	 */
	private void init() {
		lntLayoutMainTab = (LinearLayout) findViewById(R.id.maintabLayout);
		lntLayoutTravelersTab = (LinearLayout) findViewById(R.id.travelers_tab);
		lntLayoutPriceTab = (LinearLayout) findViewById(R.id.price_tab);
		lntLayoutPaymentTab = (LinearLayout) findViewById(R.id.payment_tab);
		lntLayoutTravelers = (LinearLayout) findViewById(R.id.travellerLayout);
		lnrLayoutPrice = (LinearLayout) findViewById(R.id.priceLayout);
		lnrLayoutPayment = (LinearLayout) findViewById(R.id.paymentLayout);
		lntLayoutTravelPlan = (LinearLayout) findViewById(R.id.travelPlanLayOut);
		lnrLayoutMainTravelerHeader = (LinearLayout) findViewById(R.id.mainTravelerLayout);
		travelerScrollView = (HorizontalScrollView) findViewById(R.id.travelerScrollView);
		travelerBtn1 = (Button) findViewById(R.id.travelerBtn1);
		travelerBtn2 = (Button) findViewById(R.id.travelerBtn2);
		travelerBtn3 = (Button) findViewById(R.id.travelerBtn3);
		travelerBtn4 = (Button) findViewById(R.id.travelerBtn4);
		travelerBtn5 = (Button) findViewById(R.id.travelerBtn5);
		travelerBtn6 = (Button) findViewById(R.id.travelerBtn6);
		flBookBtn = (Button) findViewById(R.id.flBookBtn);
		priceContinueBtn = (Button) findViewById(R.id.priceContinueBtn);
		travelerContinueBtn = (Button) findViewById(R.id.travelerContinueBtn);
		bookingScrollView = (ScrollView) findViewById(R.id.bookingScrollView);
		lnrLayouttravelBasicPlanLayout = (LinearLayout) findViewById(R.id.travelBasicLayout);
		lnrLayouttravelMaxPlanLayout = (LinearLayout) findViewById(R.id.travelMaxLayout);
		lnrLayoutSelectPlanLayout = (LinearLayout) findViewById(R.id.travelSecondLayout);
		setTabSelected(TRAVELER_TAB);
		}


	/**
	 * Resets all three tabs and hides every continue button before showing only the one for the
	 * chosen tab. Selecting the price tab also rebuilds the price summary list, so that tab needs
	 * flPriceSummaaryList to exist already.
	 */
	private void setTabSelected(int selectedTabIndex) {
		lntLayoutTravelersTab.setSelected(false);
		lntLayoutPriceTab.setSelected(false);
		lntLayoutPaymentTab.setSelected(false);
		lntLayoutMainTab.setBackgroundResource(R.drawable.fl_booking_price);
		priceContinueBtn.setVisibility(View.GONE);
		travelerContinueBtn.setVisibility(View.GONE);
		flBookBtn.setVisibility(View.GONE);
		SELECTED_TAB = selectedTabIndex;
		switch (selectedTabIndex) {
		case TRAVELER_TAB:
			lntLayoutTravelersTab.setSelected(true);
			travelerContinueBtn.setVisibility(View.VISIBLE);
			break;
		case PRICE_TAB:
			lntLayoutPriceTab.setSelected(true);
			lntLayoutMainTab
					.setBackgroundResource(R.drawable.fl_booking_price_selected);
			priceContinueBtn.setVisibility(View.VISIBLE);
			setPriceSummaryListAdapter();
			break;
		case PAYMENT_TAB:
			lntLayoutPaymentTab.setSelected(true);
			flBookBtn.setVisibility(View.VISIBLE);
			ImageView imgPhone = (ImageView) findViewById(R.id.imageButton1);
			imgPhone.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * Hides all three panels and then shows one. The traveller tab also shows the horizontal
	 * traveller strip and its header, and the other two tabs hide them.
	 */
	private void openNextView(int tabPosition) {
		lntLayoutTravelers.setVisibility(View.GONE);
		lnrLayoutPrice.setVisibility(View.GONE);
		lnrLayoutPayment.setVisibility(View.GONE);
		switch (tabPosition) {
		case TRAVELER_TAB:
			lntLayoutTravelers.setVisibility(View.VISIBLE);
			travelerScrollView.setVisibility(View.VISIBLE);
			lnrLayoutMainTravelerHeader.setVisibility(View.VISIBLE);
			break;
		case PRICE_TAB:
			lnrLayoutPrice.setVisibility(View.VISIBLE);
			travelerScrollView.setVisibility(View.GONE);
			lnrLayoutMainTravelerHeader.setVisibility(View.GONE);
			break;
		case PAYMENT_TAB:
			// The payment fields are wiped every time the payment panel opens. Going back to price
			// and forward again therefore loses card details already typed; only the email is
			// refilled, and only for a logged-in user.
			clearPaymentField();
			lnrLayoutPayment.setVisibility(View.VISIBLE);
			travelerScrollView.setVisibility(View.GONE);
			lnrLayoutMainTravelerHeader.setVisibility(View.GONE);
			if (AppPref.isLoggedIn(getApplicationContext())) {
				txtEmail.setText(AppPref.getUserName(getApplicationContext()));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * This method is to show the price details of selected itineraries will be displayed.
	 * 
	 */

	private void setPriceSummaryListAdapter() {
		// The adapter receives a copy of the travellers with one extra empty Traveller at the end,
		// so two passengers give three rows. travelersCol itself is not changed by this.
		totalAmount = AppUtility.getTotalAmount(travelersCol);
		List<Traveller> trList = new ArrayList<Traveller>(travelersCol);
		trList.add(new Traveller());
		PriceSummaryListAdapter priceDetailsListAdapter = new PriceSummaryListAdapter(
				this, trList, totalAmount);
		flPriceSummaaryList.setAdapter(priceDetailsListAdapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps to the previous tab instead of closing the activity. The activity finishes
		// only from the traveller tab, and the key is reported as handled in every case.
		boolean handled = false;
		// Back steps one tab left instead of leaving, and only finishes from the traveller tab.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SELECTED_TAB == TRAVELER_TAB) {
				finish();
			} else if (SELECTED_TAB == PRICE_TAB) {
				setTabSelected(TRAVELER_TAB);
				openNextView(TRAVELER_TAB);
				setTravelerBtnSelected(travelersCol.size());
				// Reloads the last saved passenger. The list cannot be empty here, because the
				// price tab only opens after every passenger is saved.
				setTravelerData(travelersCol.get(travelersCol.size() - 1));
			} else if (SELECTED_TAB == PAYMENT_TAB) {
				setTabSelected(PRICE_TAB);
				openNextView(PRICE_TAB);
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Finds the passenger form fields. Fields filled from dialogs are made non-focusable in touch
	 * mode, so tapping them runs their picker handler instead of opening the keyboard.
	 */
	private void getTravelerIds() {
		txtPrefixName = (EditText) findViewById(R.id.nameTxt);
		txtFName = (EditText) findViewById(R.id.fnameTxt);
		txtLName = (EditText) findViewById(R.id.lNameTxt);
		txtMName = (EditText) findViewById(R.id.mNameTxt);
		txtDob = (EditText) findViewById(R.id.dateOfBirthTxt);
		txtGender = (EditText) findViewById(R.id.genderTxt);
		txtFrequentFlyerAirline = (EditText) findViewById(R.id.frequentFlyerFlightTxt);
		txtFrequentFlyerCode = (EditText) findViewById(R.id.frequentFlyerCodeTxt);
		txtPassportNumber = (EditText) findViewById(R.id.passportNoTxt);
		txtPassportExpDt = (EditText) findViewById(R.id.expiryDateTxt);
		txtSeatPref = (EditText) findViewById(R.id.seatPrefTxt);
		txtMealPref = (EditText) findViewById(R.id.mealPrefTxt);
                // The resident checkbox is found through the layout id
                // chkBoxSaveCoTravellerDetails.
                chkBoxResidentOfUnitedStatesOfAmerica=(CheckBox)findViewById(R.id.chkBoxSaveCoTravellerDetails);
		// For domestic flights the meal field is made invisible but keeps its space in the layout.
		if (AppGlobalData.isDomesticFlight) {
			txtMealPref.setVisibility(View.INVISIBLE);
		} else {
			txtMealPref.setVisibility(View.VISIBLE);
		}
		txtSpecialServices = (EditText) findViewById(R.id.specialServiceTxt);
		txtDob.setFocusableInTouchMode(false);
		txtGender.setFocusableInTouchMode(false);
		txtPrefixName.setFocusableInTouchMode(false);
		txtPassportExpDt.setFocusableInTouchMode(false);
		txtSeatPref.setFocusableInTouchMode(false);
		txtMealPref.setFocusableInTouchMode(false);
		txtSpecialServices.setFocusableInTouchMode(false);
		txtFrequentFlyerAirline.setFocusableInTouchMode(false);
	}

	/**
	 * Steps to the previous saved passenger when one exists. Loading it also overwrites the type
	 * flags with that passenger's type.
	 */
	public void previousTraveler(View v) {
		int previous = currentTraverPosition;
		previous--;
		if (previous >= 0) {
			currentTraverPosition = previous;
			setTravelerData(travelersCol.get(currentTraverPosition));
			setTravelerBtnSelected(currentTraverPosition + 1);
		}

	}

	/**
	 * Moves forward only through passengers already saved, so it never reaches an unsaved slot.
	 */
	public void nextTraveler(View v) {
		int next = currentTraverPosition;
		next++;
		if (next < travelersCol.size()) {
			currentTraverPosition = next;
			setTravelerData(travelersCol.get(currentTraverPosition));
			setTravelerBtnSelected(currentTraverPosition + 1);
		}
	}

	/**
	 * Validates the form, then saves it as the passenger at currentTraverPosition and moves on.
	 * After the last passenger it starts the insurance quotes and the airport lookup.
	 */
	public void continueBtn(View v) {
		if(!ConnectionDetector.isNetworkAvailable(getApplicationContext())){
			displayMsg(getResources().getString(R.string.diaglog_net_connection_is_not_available));
			return;
		}
		String prefix, fName, lName, mName, seatPref, mealPref, specialServices, 
		expriryDate, frequentFlyerAirline, frequentFlyerCode, dob, gender, passportNo;
		boolean isfrequentFlyerAirline = false, isfrequentFlyerCode = false;
		prefix = txtPrefixName.getText().toString().trim();
		fName = txtFName.getText().toString().trim();
		lName = txtLName.getText().toString().trim();
		mName = txtMName.getText().toString().trim();
		dob = txtDob.getText().toString().trim();
		gender = txtGender.getText().toString().trim();
		passportNo = txtPassportNumber.getText().toString().trim();
		expriryDate = txtPassportExpDt.getText().toString().trim();
		seatPref = txtSeatPref.getText().toString().trim();
		mealPref = txtMealPref.getText().toString().trim();
		specialServices = txtSpecialServices.getText().toString().trim();
		frequentFlyerAirline = txtFrequentFlyerAirline.getText().toString()
				.trim();
		frequentFlyerCode = txtFrequentFlyerCode.getText().toString().trim();
		
		// These flags are only ever turned true here; they are reset to false after a successful
		// save further down.
		if (!AppUtility.isEmpty(seatPref)) {
			isSeatPref = true;
		}
		if (!AppUtility.isEmpty(mealPref)) {
			isMealPref = true;
		}
		if (!AppUtility.isEmpty(specialServices)) {
			isSpecialService = true;
		}
		if (!AppUtility.isEmpty(frequentFlyerAirline)) {
			isfrequentFlyerAirline = true;
		}
		if (!AppUtility.isEmpty(frequentFlyerCode)) {
			isfrequentFlyerCode = true;
		}
		// Fields are checked in this order, and the first empty one gets focus and a message.
		// Passport number, expiry and middle name are not required.
		if (AppUtility.isEmpty(prefix)) {
			txtPrefixName.requestFocus();
			displayMsg(getString(R.string.dialog_select_prefix));
		} else if (AppUtility.isEmpty(fName)) {
			txtFName.requestFocus();
			displayMsg(getString(R.string.dialog_enter_fname));
		} else if (AppUtility.isEmpty(lName)) {
			txtLName.requestFocus();
			displayMsg(getString(R.string.dialog_enter_lname));
		} else if (AppUtility.isEmpty(dob)) {
			txtDob.requestFocus();
			displayMsg(getString(R.string.dialog_select_dob));
		} else if (AppUtility.isEmpty(gender)) {
			txtGender.requestFocus();
			displayMsg(getString(R.string.dialog_select_gender));
		}
		else if (AppUtility.isEmpty(frequentFlyerAirline)
				&& isfrequentFlyerCode) {
			txtFrequentFlyerAirline.requestFocus();
			displayMsg(getString(R.string.dialog_select_frequent_flyer_airline));
		} else if (AppUtility.isEmpty(frequentFlyerCode)
				&& isfrequentFlyerAirline) {
			txtFrequentFlyerCode.requestFocus();
			displayMsg(getString(R.string.dialog_select_frequent_flyer_code));
		} else {
			Traveller traveller = new Traveller();
			traveller.setTitle(prefix);
			traveller.setFirstName(fName);
			traveller.setLastName(lName);
			traveller.setMiddleName(mName);
			traveller.setBirthDate(dob);
			traveller.setGender(gender);
			traveller.setPassportNumber(passportNo);
			traveller.setExpDt(expriryDate);
			traveller.setSeatPref(seatPref);
			traveller.setMeafPref(mealPref);
			traveller.setSpecialServices(specialServices);
			traveller.setInsurance("00.00");
			traveller.setFrequentFlyer(frequentFlyerCode);
			traveller.setFrequentFlyerAirline(frequentFlyerAirline);
			traveller.setFrequentFlyerAirlineCode(freqFlyerAirlineCode);
			traveller.setResidentOfUnitedStatesOfAmerica(residentOfUnitedStatesOfAmerica);
			// Age is computed from the date-of-birth text by AppUtility.getAge and stored on the
			// traveller as text.
			traveller.setAge("" + AppUtility.getAge(dob));
			if (AppPref.isLoggedIn(getApplicationContext())) {
				traveller.setUserId(AppPref
						.getUserName(getApplicationContext()));
			} else {
				traveller.setUserId(AppPref
						.getGuestUserName(getApplicationContext()));
			}
			// The base price and taxes come from AppUtility for the type that is flagged. If no
			// flag is set, the traveller is saved without a type.
			if (isAdult) {
				traveller.setAdult(true);
				traveller.setTravellerType(DbConstant.ADULT_TRAVELLER);
				traveller = AppUtility.getBasePriceAndTexes(traveller, DbConstant.ADULT_TRAVELLER);
			} else if (isChild) {
				traveller.setChild(true);
				traveller.setTravellerType(DbConstant.CHILD_TRAVELLER);
				traveller = AppUtility.getBasePriceAndTexes(traveller, DbConstant.CHILD_TRAVELLER);
			} else if (isInfant) {
				traveller.setInfant(true);
				traveller.setTravellerType(DbConstant.INFANT_TRAVELLER);
				traveller = AppUtility.getBasePriceAndTexes(traveller, DbConstant.INFANT_TRAVELLER);
			}
			if (isMealPref) {
				traveller.setMealPref(true);
			}
			if (isSeatPref) {
				traveller.setSeatPref(true);
			}
			if (isSpecialService) {
				traveller.setSpecialService(true);
			}
			// Editing a saved slot replaces it. A new slot is appended, because for a new
			// passenger currentTraverPosition equals the list size, so add at that index goes to
			// the end.
			if (currentTraverPosition <= travelersCol.size() - 1) {
				travelersCol.set(currentTraverPosition, traveller);
			} else {
				travelersCol.add(currentTraverPosition, traveller);
			}

			// The index moves forward only while it is below the last slot, so on the last
			// passenger it stays put.
			if (currentTraverPosition < AppGlobalData.travelerCount
					.getTotalTraverCount() - 1) {
				currentTraverPosition++;
			}
			isMealPref = false;
			isSeatPref = false;
			isSpecialService = false;
			txtPrefixName.requestFocus();
			// The type for the next form follows from how many passengers are saved. With 2 adults
			// and 1 child: after one save the size is 1 (adult), and after two saves the size is 2
			// (child).
			if (travelersCol.size() < AppGlobalData.GLOBAL_ADULTS_COUNT) {
				isAdult = true;
				isChild = false;
				isInfant = false;
			} else if (travelersCol.size() < (AppGlobalData.GLOBAL_ADULTS_COUNT + AppGlobalData.GLOBAL_CHILDS_COUNT)) {
				isAdult = false;
				isChild = true;
				isInfant = false;
			} else if (travelersCol.size() < (AppGlobalData.GLOBAL_ADULTS_COUNT
					+ AppGlobalData.GLOBAL_CHILDS_COUNT + AppGlobalData.GLOBAL_INFANTS_COUNT)) {
				isAdult = false;
				isChild = false;
				isInfant = true;
			}

			// Example with 3 passengers (slots 0 to 2). Saving slot 0 moves to 1, and 1 < 2 clears
			// the form. Saving slot 1 moves to 2, the size 2 is not 3, so the form is cleared.
			// Saving slot 2 stays at 2, the size reaches 3, and the price step starts.
			if (currentTraverPosition < AppGlobalData.travelerCount
					.getTotalTraverCount() - 1) {
				clearTraverField();
				setTravelerBtnSelected(currentTraverPosition + 1);
				txtPrefixName.requestFocus();
				txtFName.requestFocus();
				setFocusOnTop();
			} else if (travelersCol.size() == AppGlobalData.travelerCount
					.getTotalTraverCount()) {
				AppUtility
						.setActivityLog(ScreenTypeEnum.BOOK_AND_REVIEWPAGE.ID);
				getPriceIds();
				noThanksrRadioBtn.setChecked(true);
				// A snapshot of the completed list is kept globally. Later plan changes replace
				// travelersCol but not this copy.
				AppGlobalData.travelersCol = new ArrayList<Traveller>(
						travelersCol);
				InsuranceBookRSCol = new ArrayList<InsuranceBookRS>();
				showProgressDialog();
				// The progress dialog opened just above stays up until the max-plan quote arrives
				// or a quote fails, in onInsuranceTaskCompleted.
				new InsurenceAsyncTask(this, this, CALL_INSURANCE_BASIC_PLAN)
						.execute(TravelPlan.TRAVEL_PLAN_BASIC.code,tripCast);
				try {
					// The airport lookup runs alongside the insurance quotes. Until it returns,
					// the insurance radio handlers treat the route as ineligible.
					new Thread(){
						@Override
						public void run() {
							new AirportDetailsAsynkTask().execute(
									AppGlobalData.departure.getIATACode(),
									AppGlobalData.arrival.getIATACode());
							
						};
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				clearTraverField();
				setTravelerBtnSelected(currentTraverPosition + 1);
				txtPrefixName.requestFocus();
				txtFName.requestFocus();
				setFocusOnTop();
			}
		}
	
	}

	/**
	 * Opens the co-traveller picker for the current type. The chosen record comes back in
	 * onActivityResult through the REQ_CO_TRAVELLER branch.
	 */
	public void getCoTraveller(View v) {
		Intent intent = new Intent(this, CoTravellerActivity.class);
		if (isAdult) {
			intent.putExtra("selected_traveller", DbConstant.ADULT_TRAVELLER);
			intent.putExtra("selected_traveller_header", "Adult");
		} else if (isChild) {
			intent.putExtra("selected_traveller", DbConstant.CHILD_TRAVELLER);
			intent.putExtra("selected_traveller_header", "Child");
		} else if (isInfant) {
			intent.putExtra("selected_traveller", DbConstant.INFANT_TRAVELLER);
			intent.putExtra("selected_traveller_header", "Infant");
		}

		startActivityForResult(intent, AppConstant.REQ_CO_TRAVELLER);
	}

	/**
	 * Fills the form from a co-traveller record. It does not touch the type flags, and it copies
	 * gender exactly as stored.
	 */
	private void setCoTravellerDetails(Traveller traveller) {
		if (traveller != null) {
			txtPrefixName.setText(traveller.getTitle());
			txtFName.setText(traveller.getFirstName());
			txtMName.setText(traveller.getMiddleName());
			txtLName.setText(traveller.getLastName());
			txtDob.setText(traveller.getBirthDate());
			txtGender.setText(traveller.getGender());
			txtPassportNumber.setText(traveller.getPassportNumber());
			txtPassportExpDt.setText(traveller.getExpDt());
			txtSeatPref.setText(traveller.getSeatPref());
			txtMealPref.setText(traveller.getMeafPref());
			txtSpecialServices.setText(traveller.getSpecialServices());
			txtFrequentFlyerCode.setText(traveller.getFrequentFlyer());
			txtFrequentFlyerAirline.setText(traveller
					.getFrequentFlyerAirline());
			freqFlyerAirlineCode = traveller.getFrequentFlyerAirlineCode();
		}
	}

	/**
	 * Gender follows the chosen prefix: Ms or Miss give Female, Mr or Master give Male, and any
	 * other prefix clears gender.
	 */
	public void getPrefix(View v) {
		AlertDialog.Builder prefixName = new AlertDialog.Builder(this);
		prefixName.setTitle("Select prifix");
		prefixName.setItems(getResources().getStringArray(R.array.name),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						String[] name = getResources().getStringArray(
								R.array.name);
						txtPrefixName.setText(name[item]);
						if (txtPrefixName.getText().toString()
								.equalsIgnoreCase("Ms")
								|| txtPrefixName.getText().toString()
										.equalsIgnoreCase("Miss")) {
							txtGender.setText("Female");
						} else if (txtPrefixName.getText().toString()
								.equalsIgnoreCase("Mr")
								|| txtPrefixName.getText().toString()
										.equalsIgnoreCase("Master")) {
							txtGender.setText("Male");
						} else {
							txtGender.setText("");
						}
					}
				});
		AlertDialog menuDrop = prefixName.create();
		menuDrop.show();
	}
	
	/**
	 * Each passenger type passes its own pair of ages to the date picker fragment, which limits
	 * the dates that can be picked.
	 */
	public void getDateOfBirth(View V) {
		int minAge, maxAge;
		if (isAdult) {
			minAge = 80;
			maxAge = 18;
		} else if (isChild) {
			minAge = 17;
			maxAge = 2;
		} else {
			minAge = 1;
			maxAge = 0;
		}
		DialogFragment newFragment = new DOBDatePickerFragment(
				"Select date of birth", minAge, maxAge) {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// DatePicker months start at 0, so 1 is added before formatting, and a picked
				// March reaches getDate as 3.
				txtDob.setText(AppUtility.getDate(year, month + 1, day));
			}
		};
		newFragment.show(getFragmentManager(), "");
	}

	public void getGender(View v) {
		AlertDialog.Builder genderDialog = new AlertDialog.Builder(this);
		genderDialog.setTitle("Select gender");
		genderDialog.setItems(getResources().getStringArray(R.array.gender),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						case 0:
							txtGender.setText("Male");
							break;
						case 1:
							txtGender.setText("Female");
							break;
						default:
							break;
						}
					}
				});
		AlertDialog menuDrop = genderDialog.create();
		menuDrop.show();
	}

	/**
	 * The chosen date is written only when AppUtility.isBeforeDate accepts it. Otherwise a message
	 * is shown and the field keeps its previous value.
	 */
	public void passportExpiryDate(View v) {
		DialogFragment newFragment = new CCDatePickerFragment(
				"Select expiry date") {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				int i = month + 1;
				if (AppUtility.isBeforeDate(i, day, year)) {
					txtPassportExpDt.setText(AppUtility.getDate(year, i, day));
				} else {
					displayMsg(getResources()
							.getString(R.string.dialog_invalid_passport_expiry_date));
				}
			}
		};
		newFragment.show(getFragmentManager(), "");
	}
	
	/**
	 * Row 0 of the airline list clears both the name and the hidden code. Any other row is cast to
	 * Airline, so the list must hold Airline objects from index 1 on.
	 */
	public void getFrequentFlyerAirline(View v) {
		final List<BaseCountry> airlineCol = dbHelper.getAllAirLinetName();
		AlertDialog.Builder airlineDialog = new AlertDialog.Builder(this);
		airlineDialog.setTitle("Select Airline");
		StateDropDownListAdapter arrayAdapter = new StateDropDownListAdapter(
				this, airlineCol);
		airlineDialog.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int position) {
						if(position == 0){
							freqFlyerAirlineCode = "";
							txtFrequentFlyerAirline.setText("");
						}else{
						Airline airline = (Airline) airlineCol.get(position);
						txtFrequentFlyerAirline.setText(airline.getAirlineDisplayName());
						freqFlyerAirlineCode = airline.getAirlineCode();
						}
					}
				});
		airlineDialog.show();
	}
	
	/**
	 * Item 0 of the meal list clears the choice. Any other item is written into the field and sets
	 * isMealPref.
	 */
	public void getMealPref(View v) {
		AlertDialog.Builder mealPrefDialog = new AlertDialog.Builder(this);
		mealPrefDialog.setTitle("Select meal pref.");
		mealPrefDialog.setItems(getResources().getStringArray(R.array.mealPref),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							txtMealPref.setText("");
							isMealPref = false;
						} else {
							String[] name = getResources().getStringArray(
									R.array.mealPref);
							txtMealPref.setText(name[item]);
							isMealPref = true;
						}
					}
				});
		AlertDialog menuDrop = mealPrefDialog.create();
		menuDrop.show();
	}
	
	public void getSeatPref(View v) {
		// Infants get a message instead of the seat dialog, so they can only carry a seat
		// preference loaded from a saved record.
		if(isInfant){
			displayMsg(getString(R.string.lbl_dialog_seat_pref_not_allowed_for_infant));
		}else{
			AlertDialog.Builder seatPrefDialog = new AlertDialog.Builder(this);
			seatPrefDialog.setTitle("Select seat pref.");
			seatPrefDialog.setItems(
					getResources().getStringArray(R.array.seatPref),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (item == 0) {
								txtSeatPref.setText("");
								isSeatPref = false;
							} else {
								String[] name = getResources().getStringArray(
										R.array.seatPref);
								txtSeatPref.setText(name[item]);
								isSeatPref = true;
							}
						}
					});
			AlertDialog menuDrop = seatPrefDialog.create();
			menuDrop.show();
		}
		
	}
	
	/**
	 * Item 0 clears the special service, as in the other preference dialogs.
	 */
	public void getSpecialServices(View v) {
		AlertDialog.Builder specialServicesDialog = new AlertDialog.Builder(
				this);
		specialServicesDialog.setTitle("Select special services");
		specialServicesDialog.setItems(
				getResources().getStringArray(R.array.specialServices),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							txtSpecialServices.setText("");
							isSpecialService = false;
						} else {
							String[] name = getResources().getStringArray(
									R.array.specialServices);
							txtSpecialServices.setText(name[item]);
							isSpecialService = true;
						}
					}
				});
		AlertDialog menuDrop = specialServicesDialog.create();
		menuDrop.show();
	}

	/**
	 * Highlights the button for a one-based slot. Slots 1 and 3 scroll the strip to the button's
	 * left edge, 5 and 6 to its right edge, and 2 and 4 do not scroll.
	 */
	private void setTravelerBtnSelected(int index) {
		travelerBtn1.setSelected(false);
		travelerBtn2.setSelected(false);
		travelerBtn3.setSelected(false);
		travelerBtn4.setSelected(false);
		travelerBtn5.setSelected(false);
		travelerBtn6.setSelected(false);
		switch (index) {
		case TRAVELER1:
			travelerBtn1.setSelected(true);
			travelerScrollView.scrollTo(travelerBtn1.getLeft(), 0);
			break;
		case TRAVELER2:
			travelerBtn2.setSelected(true);
			break;
		case TRAVELER3:
			travelerBtn3.setSelected(true);
			travelerScrollView.scrollTo(travelerBtn3.getLeft(), 0);
			break;
		case TRAVELER4:
			travelerBtn4.setSelected(true);
			break;
		case TRAVELER5:
			travelerBtn5.setSelected(true);
			travelerScrollView.scrollTo(travelerBtn5.getRight(), 0);
			break;

		case TRAVELER6:
			travelerBtn6.setSelected(true);
			travelerScrollView.scrollTo(travelerBtn6.getRight(), 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a one-based slot to its button styler. Positions above 6 do nothing.
	 */
	private void noOfTraveler(int travelrType, int position) {
		switch (position) {
		case TRAVELER1:
			setBgTraver1(travelrType);
			break;
		case TRAVELER2:
			setBgTraver2(travelrType);
			break;
		case TRAVELER3:
			setBgTraver3(travelrType);
			break;
		case TRAVELER4:
			setBgTraver4(travelrType);
			break;
		case TRAVELER5:
			setBgTraver5(travelrType);
			break;
		case TRAVELER6:
			setBgTraver6(travelrType);
			break;
		default:
			break;
		}

	}

	/**
	 * Shows one button per passenger and colours it by type. With 2 adults, 1 child and 1 infant,
	 * buttons 1 and 2 get the adult background, 3 the child one and 4 the infant one.
	 */
	private void setTravelType() {
		travelerBtn1.setSelected(true);
		for (int position = 1; position <= AppGlobalData.travelerCount
				.getTotalTraverCount(); position++) {
			if (position <= AppGlobalData.GLOBAL_ADULTS_COUNT) {
				noOfTraveler(DbConstant.ADULT_TRAVELLER, position);
			} else if (position <= (AppGlobalData.GLOBAL_ADULTS_COUNT + AppGlobalData.GLOBAL_CHILDS_COUNT)) {
				noOfTraveler(DbConstant.CHILD_TRAVELLER, position);
			} else if (position <= (AppGlobalData.GLOBAL_ADULTS_COUNT
					+ AppGlobalData.GLOBAL_CHILDS_COUNT + AppGlobalData.GLOBAL_INFANTS_COUNT)) {
				noOfTraveler(DbConstant.INFANT_TRAVELLER, position);
			}
		}
	}

	/**
	 * Makes the button visible and sets its background. Any type other than adult or child gets
	 * the infant background. The five stylers that follow do the same for their own buttons.
	 */
	private void setBgTraver1(int travelerType) {
		travelerBtn1.setVisibility(View.VISIBLE);
		if (travelerType == DbConstant.ADULT_TRAVELLER) {
			travelerBtn1.setBackgroundResource(R.drawable.fl_booking_adult_bg);
		} else if (travelerType == DbConstant.CHILD_TRAVELLER) {
			travelerBtn1.setBackgroundResource(R.drawable.fl_booking_child_bg);
		} else {
			travelerBtn1.setBackgroundResource(R.drawable.fl_booking_infant_bg);
		}

	}

	private void setBgTraver2(int travelerType) {
		travelerBtn2.setVisibility(View.VISIBLE);
		if (travelerType == DbConstant.ADULT_TRAVELLER) {
			travelerBtn2.setBackgroundResource(R.drawable.fl_booking_adult_bg);
		} else if (travelerType == DbConstant.CHILD_TRAVELLER) {
			travelerBtn2.setBackgroundResource(R.drawable.fl_booking_child_bg);
		} else {
			travelerBtn2.setBackgroundResource(R.drawable.fl_booking_infant_bg);
		}

	}

	private void setBgTraver3(int travelerType) {
		travelerBtn3.setVisibility(View.VISIBLE);
		if (travelerType == DbConstant.ADULT_TRAVELLER) {
			travelerBtn3.setBackgroundResource(R.drawable.fl_booking_adult_bg);
		} else if (travelerType == DbConstant.CHILD_TRAVELLER) {
			travelerBtn3.setBackgroundResource(R.drawable.fl_booking_child_bg);
		} else {
			travelerBtn3.setBackgroundResource(R.drawable.fl_booking_infant_bg);
		}

	}

	private void setBgTraver4(int travelerType) {
		travelerBtn4.setVisibility(View.VISIBLE);
		if (travelerType == DbConstant.ADULT_TRAVELLER) {
			travelerBtn4.setBackgroundResource(R.drawable.fl_booking_adult_bg);
		} else if (travelerType == DbConstant.CHILD_TRAVELLER) {
			travelerBtn4.setBackgroundResource(R.drawable.fl_booking_child_bg);
		} else {
			travelerBtn4.setBackgroundResource(R.drawable.fl_booking_infant_bg);
		}

	}

	private void setBgTraver5(int travelerType) {
		travelerBtn5.setVisibility(View.VISIBLE);
		if (travelerType == DbConstant.ADULT_TRAVELLER) {
			travelerBtn5.setBackgroundResource(R.drawable.fl_booking_adult_bg);
		} else if (travelerType == DbConstant.CHILD_TRAVELLER) {
			travelerBtn5.setBackgroundResource(R.drawable.fl_booking_child_bg);
		} else {
			travelerBtn5.setBackgroundResource(R.drawable.fl_booking_infant_bg);
		}

	}

	private void setBgTraver6(int travelerType) {
		travelerBtn6.setVisibility(View.VISIBLE);
		if (travelerType == DbConstant.ADULT_TRAVELLER) {
			travelerBtn6.setBackgroundResource(R.drawable.fl_booking_adult_bg);
		} else if (travelerType == DbConstant.CHILD_TRAVELLER) {
			travelerBtn6.setBackgroundResource(R.drawable.fl_booking_child_bg);
		} else {
			travelerBtn6.setBackgroundResource(R.drawable.fl_booking_infant_bg);
		}

	}

	/**
	 * Loads a saved traveller into the form, with the frequent flyer airline's hidden code. The type
	 * flags are set to the traveller's type.
	 */
	private void setTravelerData(Traveller traveler) {
		txtPrefixName.setText(traveler.getTitle());
		txtFName.setText(traveler.getFirstName());
		txtLName.setText(traveler.getLastName());
		txtMName.setText(traveler.getMiddleName());
		txtDob.setText(traveler.getBirthDate());
		// Gender shows as Female only when the stored value equals "Female" ignoring case; any
		// other value shows Male.
		if (traveler.getGender().equalsIgnoreCase("Female")) {
			txtGender.setText("Female");
		} else {
			txtGender.setText("Male");
		}
		txtPassportNumber.setText(traveler.getPassportNumber());
		txtPassportExpDt.setText(traveler.getExpDt());
		txtSeatPref.setText(traveler.getSeatPref());
		txtMealPref.setText(traveler.getMeafPref());
		txtSpecialServices.setText(traveler.getSpecialServices());
		txtFrequentFlyerCode.setText(traveler.getFrequentFlyer());
		txtFrequentFlyerAirline.setText(traveler.getFrequentFlyerAirline());
		freqFlyerAirlineCode = traveler.getFrequentFlyerAirlineCode();

		isAdult = traveler.isAdult();
		isChild = traveler.isChild();
		isInfant = traveler.isInfant();
	}

	/**
	 * Clears every passenger field and the hidden airline code. The type and preference flags are
	 * not touched here.
	 */
	private void clearTraverField() {
		txtPrefixName.setText("");
		txtFName.setText("");
		txtLName.setText("");
		txtMName.setText("");
		txtDob.setText("");
		txtGender.setText("");
		txtPassportNumber.setText("");
		txtPassportExpDt.setText("");
		txtFrequentFlyerAirline.setText("");
		txtFrequentFlyerCode.setText("");
		txtSeatPref.setText("");
		txtMealPref.setText("");
		txtSpecialServices.setText("");
		freqFlyerAirlineCode = "";
	}

	/**
	 * Runs when the last passenger is saved. It finds the price and payment views and then writes
	 * all passengers to the co-traveller store.
	 */
	private void getPriceIds() {
		setFocusOnTop();
		flPriceSummaaryList = (ListView) findViewById(R.id.flPriceSummaryList);
		lnrLayoutTripInfo = (LinearLayout) findViewById(R.id.lnrLayouttripInfo);
		travelPlanBasicPriceLbl = (TextView) findViewById(R.id.travelPlanBasicPriceLbl);
		travelPlanSelectPriceLbl = (TextView) findViewById(R.id.travelPlanSelectPriceLbl);
		travelPlanMaxPriceLbl = (TextView) findViewById(R.id.travelPlanMaxPriceLbl);
		travelPlanBasicBtn = (Button) findViewById(R.id.travelPlanBasicBtn);
		travelPlanSelctBtn = (Button) findViewById(R.id.travelPlanSelctBtn);
		travelPlanMaxBtn = (Button) findViewById(R.id.travelPlanMaxBtn);
		noThanksrRadioBtn = (RadioButton) findViewById(R.id.noThanksrRadioBtn);
		noThanksrRadioBtn.setText("  "+getResources().getString(R.string.lbl_no_thanks));
		RadioButton selectInsuranceRadioBtn = (RadioButton)findViewById(R.id.selectInsuranceRadioBtn);
		selectInsuranceRadioBtn.setText("  "+getResources().getString(R.string.lbl_select_insurance));
		getPaymentIds();
		saveCotravellerDetails();
	}

	/**
	 * 
	 * Opens the price details screen for the insurance plan that was tapped.
	 * 
	 * @param v
	 */
	public void priceDetails(View v) {
		// Opens the plan detail screen with that plan's premium and processing fee, reading quote
		// index 0, 1 or 2. If the lookup throws, the error is swallowed and the screen still opens
		// with whatever extras were already set.
		Intent intent = new Intent(this, FlPriceDetailsActivity.class);
		try {
			switch (v.getId()) {
			case R.id.travelBasicViewLbl:
				insuranceSelected = "Basic";
				intent.putExtra("total_primium", basicPlanPrice);
				intent.putExtra("insurance_selected", insuranceSelected);
				intent.putExtra("insurance_processing_fee",
						InsuranceBookRSCol.get(0).getProcessingFee());
				AppUtility.getTraveler(InsuranceBookRSCol.get(0)
						.getInsuranceTravelerCol(), travelersCol);
				break;
			case R.id.travelSelctViewLbl:
				insuranceSelected = "Select";
				intent.putExtra("total_primium", selectPlanPrice);
				intent.putExtra("insurance_selected", insuranceSelected);
				intent.putExtra("insurance_processing_fee",
						InsuranceBookRSCol.get(1).getProcessingFee());
				AppUtility.getTraveler(InsuranceBookRSCol.get(1)
						.getInsuranceTravelerCol(), travelersCol);
				break;
			case R.id.travelMaxViewlbl:
				insuranceSelected = "Max";
				intent.putExtra("total_primium", maxPlanPrice);
				intent.putExtra("insurance_selected", insuranceSelected);
				intent.putExtra("insurance_processing_fee",
						InsuranceBookRSCol.get(2).getProcessingFee());
				AppUtility.getTraveler(InsuranceBookRSCol.get(2)
						.getInsuranceTravelerCol(), travelersCol);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		startActivity(intent);
	}

	/**
	 * 
	 * Shows the basic, select and max insurance plan prices.
	 * 
	 * @param InsuranceBookRSCol
	 */
	public void setPrice(List<InsuranceBookRS> InsuranceBookRSCol) {
		// Fills the three plan price labels from quotes 0 to 2. If an index is missing, the
		// exception stops the update at that point and the remaining labels keep their old text.
		try {
			if (InsuranceBookRSCol.get(0).getAmount() != null) {
				basicPlanPrice = InsuranceBookRSCol.get(0).getAmount();
			}
			travelPlanBasicPriceLbl.setText("$" + basicPlanPrice);
			selectPlanPrice = InsuranceBookRSCol.get(1).getAmount();
			travelPlanSelectPriceLbl.setText("$"
					+ InsuranceBookRSCol.get(1).getAmount());
			maxPlanPrice = InsuranceBookRSCol.get(2).getAmount();
			travelPlanMaxPriceLbl.setText("$"
					+ InsuranceBookRSCol.get(2).getAmount());
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * This method is to set the travel plan. First check the check methods should be called.
	 *  Then System will decide show/hide travel insurance with price.
	 * 
	 * @param view
	 */
	public void selectInsurence(View view) {
		// "No thanks" drops any insurance from the travellers. "Select insurance" shows all three
		// plans when both checks pass, hides only the max plan when the route is allowed but
		// checkCondition fails, and hides the plan panel entirely otherwise.
		boolean checked = ((RadioButton) view).isChecked();
		switch (view.getId()) {
		case R.id.noThanksrRadioBtn:
			if (checked) {
				initInsuranceDetails();
			}
			break;
		case R.id.selectInsuranceRadioBtn:
			if (checked) {
                                
				boolean isConditionTrue = checkCondition();
				boolean noInsurance = noInsurance();

				if (isConditionTrue && noInsurance) {
					lntLayoutTravelPlan.setVisibility(View.VISIBLE);
					lnrLayoutTripInfo.setVisibility(View.VISIBLE);
					lnrLayouttravelMaxPlanLayout.setVisibility(View.VISIBLE);
					lnrLayouttravelBasicPlanLayout.setVisibility(View.VISIBLE);
					lnrLayoutSelectPlanLayout.setVisibility(View.VISIBLE);
				} else if (noInsurance) {
					lntLayoutTravelPlan.setVisibility(View.VISIBLE);
					lnrLayouttravelMaxPlanLayout.setVisibility(View.GONE);
					lnrLayouttravelBasicPlanLayout.setVisibility(View.VISIBLE);
					lnrLayoutSelectPlanLayout.setVisibility(View.VISIBLE);
					lnrLayoutTripInfo.setVisibility(View.VISIBLE);
				} else {
					lntLayoutTravelPlan.setVisibility(View.GONE);
					lnrLayoutTripInfo.setVisibility(View.VISIBLE);
                                        
				}
				// Marked as selected even when the plan panel stays hidden. goToPayment then
				// blocks until a plan button is pressed.
				isInsurenceSelected = true;
			}
			break;
		default:

			break;
		}
	}

	/**
	 * True only when neither the origin nor the destination country is in the isOfacDestination
	 * list. False while airportDetails is null: the airport lookup has not returned the countries.
	 */
	public boolean noInsurance() {
		if (airportDetails == null) {
			return false;
		}
                // to find the Country flow
		String strFromCountry = airportDetails.getAirport1Details();
		Log.d("From Coutry while noInsurance checking condition",
				strFromCountry);
		String strToCountry = airportDetails.getAirport2Details();
		Log.d("To Coutry while noInsurance checking condition", strToCountry);
               // To check for ofaca
		boolean ofacDestinationFrom = isOfacDestination(strFromCountry);
		boolean ofacDestinationTo = isOfacDestination(strToCountry);
		boolean isInsurance;

		if ((ofacDestinationFrom == false) && (ofacDestinationTo == false)) {
			isInsurance = true;

		} else {
			isInsurance = false;

		}

		return isInsurance;
	}

/**
     * @return boolean
 *      insurance status
     *  
     */
        
	public boolean checkCondition() {
		// to initialise it with fasle

		boolean isCondition = false;
		// False too while the airport lookup has not returned the countries.
		if (airportDetails == null) {
			return isCondition;
		}
		// Net effect with a non-OFAC destination: the result is true when the origin is a US name,
		// or when the user is a resident and the origin is not OFAC. Otherwise it is false. For
		// example, a non-resident flying from a non-US origin gets false.
		String strFromCountry = airportDetails.getAirport1Details();
		Log.d("From Coutry while checking condition", strFromCountry);
		String strToCountry = airportDetails.getAirport2Details();
		Log.d("To Coutry while checking condition", strToCountry);
		boolean OfacDestinationTo = isOfacDestination(strToCountry);
		boolean OfacDestinationFrom = isOfacDestination(strFromCountry);
		// The US test looks at the origin country only. The destination is never checked for being
		// in the US.
		boolean unitedStaesOfAmerica = isUnitedStatesOfAmerica(strFromCountry);
                // if OFAC is selected
		
		if (OfacDestinationTo == false && OfacDestinationTo == false) {

                    // United States resident
			if (IsUSResidence == true && unitedStaesOfAmerica == true
					&& OfacDestinationTo == false) {
				isCondition = true;

			} else if (IsUSResidence == false && unitedStaesOfAmerica == true
					&& OfacDestinationTo == false) {
				isCondition = true;

			} else if (IsUSResidence == true && OfacDestinationFrom == false
					&& unitedStaesOfAmerica == true) {
				isCondition = true;
			}

			else if (IsUSResidence == true && OfacDestinationFrom == false
					&& OfacDestinationTo == false) {
				isCondition = true;
			}

			else if (IsUSResidence == false && OfacDestinationFrom == false
					&& unitedStaesOfAmerica == true) {
				isCondition = false;
			}

			else if (IsUSResidence == false && OfacDestinationFrom == false
					&& OfacDestinationTo == false) {
				isCondition = false;
				
			}

		} else {
			// An OFAC destination also clears isInsurenceShow, and nothing in this class sets it
			// back to true.
			isInsurenceShow = false;
			isCondition = isInsurenceShow;
		}
		return isCondition;

	}
        
 /**
     * @param destination
 *      country name
     * 
     * @return boolean
 *      isOfacDestination status
     *  
     */  

	public boolean isOfacDestination(String destination) {
		// Matches the trimmed name exactly and with case, against five country names. For example,
		// "iran" does not match. A null name throws on trim.
		boolean isOfaceDestination;
		String s = destination.trim();

                // to check for ofac destinations
		if (s.equals("Iran") || s.equals("Libya") || s.equals("North Korea")
				|| s.equals("Syria") || s.equals("Cuba")) {
			isOfaceDestination = true;
		} else {

			isOfaceDestination = false;
		}
		return isOfaceDestination;
	}
        
/**
     * @param destination
 *      country name
     * 
     * @return boolean
 *      is UnitedStatesOfAmerica status
     *  
     */    

	public boolean isUnitedStatesOfAmerica(String destination) {
		// Accepts exactly "United States", "USA" or "US" after trimming, with case. A null name
		// throws.
		boolean isUnitedStatesOfAmericaDestination;
		String s = destination.trim();
                // united states of America destination
		if (s.equals("United States") || s.equals("USA") || s.equals("US")) {
			isUnitedStatesOfAmericaDestination = true;
		} else {
			isUnitedStatesOfAmericaDestination = false;
		}
		return isUnitedStatesOfAmericaDestination;
	}

	/**
	 * Runs when "No thanks" is chosen and after the quotes load. It clears plan selection, hides
	 * the plan panel and rebuilds the summary with insurance reset through the helper using
	 * "00.00".
	 */
	private void initInsuranceDetails() {
		isInsurenceSelected = false;
		lntLayoutTravelPlan.setVisibility(View.GONE);
		lnrLayoutTripInfo.setVisibility(View.VISIBLE);
		setBasicPriceSelectSatus(false);
		travelersCol = AppUtility.getTravelPlanWitoutIns(travelersCol,
				"00.00");
		setPriceSummaryListAdapter();
	}

	/**
	 * Clears all three plan buttons, then marks the tapped one. The travellers are rebuilt from
	 * that plan's per-traveller quote, and insObj remembers the quote for booking.
	 */
	public void travelBasicPlanBtn(View v) {
		setBasicPriceSelectSatus(false);
		isInsurencePlanSelected = true;
		switch (v.getId()) {
		case R.id.travelPlanBasicBtn:
			productType = TravelPlan.TRAVEL_PLAN_BASIC.code;
			travelersCol = AppUtility.getTravelPlanWithIns(travelersCol,
					InsuranceBookRSCol.get(0).getInsuranceTravelerCol());
			travelPlanBasicBtn.setSelected(true);
			insObj=InsuranceBookRSCol.get(0);
			break;
		case R.id.travelPlanSelctBtn:
			productType = TravelPlan.TRAVEL_PLAN_SELECT.code;
			travelersCol = AppUtility.getTravelPlanWithIns(travelersCol,
					InsuranceBookRSCol.get(1).getInsuranceTravelerCol());
			travelPlanSelctBtn.setSelected(true);
			insObj=InsuranceBookRSCol.get(1);
			break;
		case R.id.travelPlanMaxBtn:
			productType = TravelPlan.TRAVEL_PLAN_MAX.code;
			travelersCol = AppUtility.getTravelPlanWithIns(travelersCol,
					InsuranceBookRSCol.get(2).getInsuranceTravelerCol());
			travelPlanMaxBtn.setSelected(true);
			insObj=InsuranceBookRSCol.get(2);
			break;
		default:
			break;
		}
		setPriceSummaryListAdapter();
	}

	/**
	 * Always clears isInsurencePlanSelected, whatever status it is given. travelBasicPlanBtn sets
	 * the flag back to true right after calling it.
	 */
	private void setBasicPriceSelectSatus(boolean status) {
		isInsurencePlanSelected = false;
		travelPlanBasicBtn.setSelected(status);
		travelPlanSelctBtn.setSelected(status);
		travelPlanMaxBtn.setSelected(status);
	}

	/**
	 * The span offsets depend on the exact sentence. Characters 40 to 60 are "Terms and
	 * Conditions" and 65 to 79 are "Privacy Policy", so editing the text means recomputing both
	 * spans.
	 */
	public void getPrivacyPolicy() {
		SpannableString ss = new SpannableString(
				"I agree that i have read and accept the Terms and Conditions and Privacy Policy");
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				Intent intent = new Intent(FlightBookingActivity.this,
						PolicyActivity.class);
				intent.putExtra("title", "Privacy Policy");
				intent.putExtra("url",
						"http://service.booking.example/docs/privacypolicy.html");
				startActivity(intent);
			}
		};
		// Span 65 to 79 covers the 14 characters of "Privacy Policy" that follow " and " at 60 to
		// 65.
		ss.setSpan(clickableSpan, 65, 79, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				Intent intent = new Intent(FlightBookingActivity.this,
						PolicyActivity.class);
				intent.putExtra("title", "Terms and Conditions");
				intent.putExtra("url",
						"http://service.booking.example/docs/tc.html");
				startActivity(intent);
			}
		};
		ss.setSpan(clickableSpan1, 40, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView = (TextView) findViewById(R.id.lblTgTermsAndConditions);
		textView.setText(ss);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	public void getAirlineTermAndCondition() {
		SpannableString ss = new SpannableString(
				"I have read and accept to the airline Terms and Conditions");

		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				Intent intent = new Intent(FlightBookingActivity.this,
						AirlineTCActivity.class);
				intent.putExtra("title", "Airline Terms and Conditions");
				startActivity(intent);
			}
		};
		// Characters 38 to 58 are the 20 letters of "Terms and Conditions" after "airline ".
		ss.setSpan(clickableSpan1, 38, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView = (TextView) findViewById(R.id.lblAirlineTermsAndConditions);
		textView.setText(ss);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Opens the certificate page of the tapped plan. Any other view id opens PolicyActivity with
	 * no title or url extras.
	 */
	public void getPolicy(View v) {
		Intent intent = new Intent(this, PolicyActivity.class);
		switch (v.getId()) {
		case R.id.travelBasicCertificateLbl:
			intent.putExtra("title", "View  Certificate");
			intent.putExtra("url",
					"http://service.booking.example/docs/travel-basic.html");
			break;
		case R.id.travelSelctCertificateLbl:
			intent.putExtra("title", "View  Certificate");
			intent.putExtra("url",
					"http://service.booking.example/docs/travel-select.html");
			break;
		case R.id.travelMaxCertificatelbl:
			intent.putExtra("title", "View  Certificate");
			intent.putExtra("url",
					"http://service.booking.example/docs/travel-max.html");
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * Blocks the payment tab while insurance is chosen but no plan is picked. Otherwise it opens
	 * the tab, which also wipes the payment fields.
	 */
	public void goToPayment(View v) {
		if (isInsurenceSelected && !isInsurencePlanSelected) {
			displayMsg(getResources().getString(
					R.string.dialog_please_select_insurance_plan));
		} else {
			setTabSelected(PAYMENT_TAB);
			openNextView(PAYMENT_TAB);

			SELECTED_TAB = PAYMENT_TAB;
		}
	}

	/**
	 * Finds the payment fields and attaches the card-number watcher. The picker fields open
	 * dialogs instead of the keyboard.
	 */
	private void getPaymentIds() {
		setFocusOnTop();
		txtCreditCardHolderName = (EditText) findViewById(R.id.creditCardHolderNameTxt);
		txtCreditCardNo = (EditText) findViewById(R.id.creditCardNoTxt);
		final Button cvvBtn = (Button) findViewById(R.id.cvvBtn);
		txtExpirationDate = (EditText) findViewById(R.id.expirationDateTxt);
		txtCvv = (EditText) findViewById(R.id.cvvTxt);
		txtAddressFirst = (EditText) findViewById(R.id.addressFirstTxt);
		txtAddressSecond = (EditText) findViewById(R.id.addressSecondTxt);
		txtCity = (EditText) findViewById(R.id.cityTxt);
		txtZipCode = (EditText) findViewById(R.id.zipCodeTxt);
		txtCountry = (EditText) findViewById(R.id.countryTxt);
		txtState = (EditText) findViewById(R.id.stateTxt);
		txtPrimaryPhNoCode = (EditText) findViewById(R.id.txtPrimaryPhNoCode);
		txtPrimaryPhNo = (EditText) findViewById(R.id.txtPrimaryPhNo);
		txtEmail = (EditText) findViewById(R.id.emailTxt);
		aggreChk = (CheckBox) findViewById(R.id.aggreChk);
		acceptAirlinetermAndCondition = (CheckBox) findViewById(R.id.acceptAirlinetermAndCondition);

		
		txtCountry.setFocusableInTouchMode(false);
		txtState.setFocusableInTouchMode(false);
		txtExpirationDate.setFocusableInTouchMode(false);

		txtCreditCardHolderName.requestFocus();
		// Logged-in users get their user name put into the email field.
		if (AppPref.isLoggedIn(getApplicationContext())) {
			txtEmail.setText(AppPref.getUserName(getApplicationContext()));
		}
		// Detects the card type from the first digits and sets the CVV hint image, cardType and
		// the expected length. For example, "34" matches the American Express pattern, giving "AX"
		// and 15 digits.
		txtCreditCardNo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
                                // the condition apllied for credit card check
				if (txtCreditCardNo.getText().length() <= 2) {
					String visaCardExp = "^4[0-9]";
					String americanCardExp = "^3[47]";
					String masterCardExp = "^5[1-5]";
					String discoverCardExp = "^6[0-9]";
					String dinnerRegex = "^3[6]";
					String dinnerCardRegex = "^3[0][0-5]";
					cvvBtn.setVisibility(View.VISIBLE);
					isAmericanCard = false;
                                        //Strore the credit card data
					String creditCardNo = txtCreditCardNo.getText()
							.toString();
					if (AppUtility.isCreditCardlValid(creditCardNo,
							visaCardExp)) {
						cvvBtn.setBackgroundResource(R.drawable.visa);
						creditCardNoLenght = 16;
						cardType = "VI";
					} else if (AppUtility.isCreditCardlValid(creditCardNo,
							americanCardExp)) {
						isAmericanCard = true;
						cvvBtn.setBackgroundResource(R.drawable.amex_);
						creditCardNoLenght = 15;
						cardType = "AX";
					} else if (AppUtility.isCreditCardlValid(creditCardNo,
							masterCardExp)) {
						cvvBtn.setBackgroundResource(R.drawable.master);
						creditCardNoLenght = 16;
						cardType = "CA";
					} else if (AppUtility.isCreditCardlValid(creditCardNo,
							discoverCardExp)) {
						cvvBtn.setBackgroundResource(R.drawable.discover);
						creditCardNoLenght = 16;
						cardType = "DS";
					} else if (AppUtility.isCreditCardlValid(creditCardNo,
							dinnerRegex)) {
						cvvBtn.setBackgroundResource(R.drawable.dinners);
						creditCardNoLenght = 14;
						cardType = "DC";
					}else if (AppUtility.isCreditCardlValid(creditCardNo,
							dinnerCardRegex)) {
						cvvBtn.setBackgroundResource(R.drawable.dinners);
						creditCardNoLenght = 14;
						cardType = "DC";
					}  
					else {
						cvvBtn.setVisibility(View.INVISIBLE);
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

		getPrivacyPolicy();
		getAirlineTermAndCondition();
	}

	/**
	 * Stores the picked month (converted from zero-based) and year, and writes the formatted date.
	 * Booking reads the field text instead of these two fields.
	 */
	public void getExpiryDateOfCard(View v) {
		DialogFragment newFragment = new CCDatePickerFragment(
				"Select ExpiryDate") {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				int i = month + 1;
				ccExpMonth = i + "";
				ccExpYear = year + "";
				txtExpirationDate.setText(AppUtility
						.getDateExpryDate(year, i, day));
			}
		};
		newFragment.show(getFragmentManager(), "");
	}

	/**
	 * Shows the states of the picked country. Each row is cast to Country, and its code is kept in
	 * stateCode for the booking.
	 */
	public void getState(View v) {
		if (isCountrySelected) {
			final List<BaseCountry> stateCol = dbHelper
					.getAllStateOfCountry(countryId);
			AlertDialog.Builder stateDialog = new AlertDialog.Builder(this);
			stateDialog.setTitle("Select state");
			StateDropDownListAdapter arrayAdapter = new StateDropDownListAdapter(
					this, stateCol);
			stateDialog.setAdapter(arrayAdapter,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int position) {
							Country country = (Country) stateCol.get(position);
							txtState.setText(country.getName());
							stateCode = country.getCode();
						}
					});
			stateDialog.show();
		}
	}

	/**
	 * Picking a country sets its id and code and decides whether states exist. State becomes
	 * mandatory when the name is USA, Australia or Canada in any case; for example "canada"
	 * changes the hint to "State*".
	 */
	public void getCountry(View v) {
		final List<BaseCountry> countryCol = dbHelper.getCountrys();
		AlertDialog.Builder countryDialog = new AlertDialog.Builder(this);
		countryDialog.setTitle("Select country");
		StateDropDownListAdapter arrayAdapter = new StateDropDownListAdapter(
				this, countryCol);
		countryDialog.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int position) {
						Country country = (Country) countryCol.get(position);
						String countryName = country.getName();
						txtCountry.setText(country.getName());
						countryId = country.getId();
						countryCode = country.getCode();
						List<BaseCountry> stateCol = dbHelper
								.getAllStateOfCountry(countryId);
						if (stateCol.size() > 0) {
							isCountrySelected = true;
						} else {
							isCountrySelected = false;
							// A country without states clears any state left over from an earlier
							// pick.
							txtState.setText("");
						}
						if ("USA".equalsIgnoreCase(countryName)
								|| "AUSTRALIA".equalsIgnoreCase(countryName)
								|| "CANADA".equalsIgnoreCase(countryName)) {
							isStateMandatory = true;
							txtState.setHint("State*");
						} else {
							txtState.setHint("State");
							isStateMandatory = false;
						}
					}
				});
		countryDialog.show();
	}

	/**
	 * 
	 * Starts the booking of the selected flights.
	 * 
	 * @param v
	 */
	
	public void flightBook(View v) {
		 // The local flag is false, so every tap goes to originalBookingMethod. The other branch
		 // would return the finish result to the caller without booking.
		 boolean ignoreBookingWhileTesting = false;
 
		if (ignoreBookingWhileTesting) {
			AppGlobalData.flightActivity.resetInitValues();
			Intent returnIntent = new Intent();
			returnIntent.setFlags(AppConstant.REQ_FINISH_ACTIVITY);
			setResult(RESULT_OK, returnIntent);
			finish();
		} else {
			originalBookingMethod();
		}

	}
	/**
	 * Validates payment details, builds the BookingPayment and the passenger XML, and starts card
	 * verification. The booking itself starts only after verification succeeds in onComplete.
	 */
	private void originalBookingMethod() {
		if(!ConnectionDetector.isNetworkAvailable(getApplicationContext())){
			displayMsg(getResources().getString(R.string.diaglog_net_connection_is_not_available));
			return;
		}
		String zipCode, country, state, primaryPhNO, email,bookingExpirationYear = "",bookingExpirationMonth = "";
		AppUtility.setActivityLog(ScreenTypeEnum.PAYMENT_DETAILS_PAGE.ID);
		String strCreditCardHolderName = txtCreditCardHolderName.getText()
				.toString(), strCreditCardNo = txtCreditCardNo.getText()
				.toString(), expirationDate = txtExpirationDate.getText()
				.toString(), cvv = txtCvv.getText().toString(), address1 = txtAddressFirst
				.getText().toString(), address2 = txtAddressSecond.getText()
				.toString(), city = txtCity.getText().toString();
		zipCode = txtZipCode.getText().toString();
		country = txtCountry.getText().toString();
		state = txtState.getText().toString();
		primaryPhNO = txtPrimaryPhNo.getText().toString();
		email = txtEmail.getText().toString();
		// The first dash-separated part of the expiry text is taken as the year and the second as
		// the month. Text without a dash leaves both empty.
		String[] bookingexpirationDate = txtExpirationDate.getText().toString().split("-");
		if(bookingexpirationDate!=null&& bookingexpirationDate.length>1){
			bookingExpirationYear = bookingexpirationDate[0];
			bookingExpirationMonth = bookingexpirationDate[1];
		}
		boolean isAggreChk = aggreChk.isChecked();
		boolean isAcceptAirlinetermAndCondition = acceptAirlinetermAndCondition
				.isChecked();
		if (AppUtility.isEmpty(strCreditCardHolderName)) {
			txtCreditCardHolderName.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_card_holder_name));
		} else if (AppUtility.isEmpty(strCreditCardNo)) {
			txtCreditCardNo.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_credit_card_no));
		} else if (strCreditCardNo.length() != creditCardNoLenght) {
			txtCreditCardNo.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_valid_credit_no));
		} else if (AppUtility.isEmpty(cardType)) {
			txtCreditCardNo.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_valid_credit_no));
		} else if (AppUtility.isEmpty(expirationDate)) {
			txtExpirationDate.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_select_expiry_date));
		} else if (AppUtility.isEmpty(cvv)) {
			txtCvv.requestFocus();
			displayMsg(getResources().getString(R.string.dialog_enter_cvv_no));
		} else if (AppUtility.isEmpty(address1)) {
			txtAddressFirst.requestFocus();
			displayMsg(getResources().getString(R.string.dialog_enter_address1));
		} else if (AppUtility.isEmpty(city)) {
			txtCity.requestFocus();
			displayMsg(getResources().getString(R.string.dialog_enter_city));
		} else if (AppUtility.isEmpty(zipCode)) {
			txtZipCode.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_zip_code));
		} else if (zipCode.length() < 4) {
			txtZipCode.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_valid_zip_code));
		} else if (AppUtility.isEmpty(country)) {
			txtCountry.requestFocus();
			displayMsg(getResources().getString(R.string.dialog_select_country));
		} else if (isStateMandatory && AppUtility.isEmpty(state)) {
			txtState.requestFocus();
			displayMsg(getResources().getString(R.string.dialog_select_state));
		} else if (AppUtility.isEmpty(primaryPhNO)) {
			txtPrimaryPhNo.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_primary_phone_no));
		} else if (primaryPhNO.length() < 10) {
			txtPrimaryPhNo.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_primary_phone_number_is_not_valid));
		} else if (AppUtility.isEmpty(email)) {
			txtEmail.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_email_address));
		} else if (!AppUtility.isEmailValid(email)) {
			// An invalid email is cleared before the message, so the user types it again.
			txtEmail.setText("");
			txtEmail.requestFocus();
			displayMsg(getResources().getString(
					R.string.dialog_enter_email_address));
		}

		else if (!isAggreChk) {
			displayMsg(getResources().getString(
					R.string.dialog_select_term_and_condition));
		} else if (!isAcceptAirlinetermAndCondition) {
			displayMsg(getResources().getString(
					R.string.dialog_select_term_and_condition));
		} else {
			bookingPayment = new BookingPayment();
			bookingPayment.setCreditCardHolderName(strCreditCardHolderName);
			bookingPayment.setCreditCardNo(strCreditCardNo);
			bookingPayment.setCvv(cvv);
			bookingPayment.setcCExpDate(expirationDate);
			bookingPayment.setCardType(cardType);
			bookingPayment.setcCExpMonth(bookingExpirationMonth);
			bookingPayment.setcCExpYear(bookingExpirationYear);
			bookingPayment.setAddress1(address1);
			bookingPayment.setAddress2(address2);
			bookingPayment.setCity(city);
			bookingPayment.setZipCode(zipCode);
			bookingPayment.setState(state);
			bookingPayment.setStateCode(stateCode);
			bookingPayment.setCountry(country);
			bookingPayment.setCountryCode(countryCode);
			bookingPayment.setProductType(productType);
			bookingPayment.setStrCCAuthorizationNumber(cvv);
			// The passenger-request phone format is set before the XML is built, so the XML
			// carries it. The plain formatted number is stored afterwards for the booking details.
			bookingPayment.setPrimaryPhoneNo(AppUtility.getFormattedPhoneNoPassengerRQ(primaryPhNO));
			bookingPayment.setEmail(email);
			String xml = WebServiceHelper.getFlBookingXml(bookingPayment, travelersCol);
			passDetRQXml = xml.replace("'","\"");
			
			bookingPayment.setPrimaryPhoneNo(AppUtility.getFormattedPhoneNo(primaryPhNO));
			// Snapshot of the travellers for the confirmation step. setTicketNo later adds ticket
			// numbers to this copy.
			AppGlobalData.travelersColForBookingConfimation=new ArrayList<Traveller>(travelersCol);
			 if(ConnectionDetector.isNetworkAvailable(getApplicationContext())){
					// The six values go to the verification task in this order. Its result returns
					// to onComplete as CALL_CREDIT_CARD_VERIFICATION.
					new CheckCCVerificationAsyncTask(this, this).execute(
							cardType, strCreditCardNo, cvv, expirationDate,
							address1+" "+address2, zipCode);
			}else{
				displayMsg(getString(R.string.diaglog_net_connection_is_not_available));
			}
		}
	}

	/**
	 * With insurance selected, it books with the plan's policy number (empty when null) and its
	 * amount as premium. Otherwise it books with no policy and premium "0", and insObj is never
	 * read.
	 */
	private void setPolicyData(InsuranceBookRS insObj) {
		if (isInsurenceSelected) {
			policyNumber = insObj.getPolicyNumber();
			if (policyNumber == null) {
				policyNumber = "";
			}
			premium = AppUtility.toDouble(insObj.getAmount());
			callBookingWebservice(policyNumber, premium + "", productType);
		} else {
			callBookingWebservice("", "0", "");
		}
	}

	/**
	 * Builds BookingDetails from the payment, the passenger XML, the plan, the coupon and trip
	 * data, and starts the booking task. Its result returns to onComplete as CALL_BOOKING.
	 */
	private void callBookingWebservice(String policyNo, String premium,
			String insPlan) {
		if(!ConnectionDetector.isNetworkAvailable(getApplicationContext())){
			displayMsg(getResources().getString(R.string.diaglog_net_connection_is_not_available));
			return;
		}
		
		// A non-empty coupon response must be JSON with Id, CouponName and Amount. If parsing
		// fails, the coupon fields keep their earlier values.
		if(!WebServiceUtils.couponCodeResponse.equals("")){
			try {
				JSONObject ccodeResponseJsnObj = new JSONObject(WebServiceUtils.couponCodeResponse);
				couponId = ccodeResponseJsnObj.getString("Id");
				couponName = ccodeResponseJsnObj.getString("CouponName");
				couponAmount = ccodeResponseJsnObj.getString("Amount");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
		
		TravelPlan travelPlan = TravelPlan.get(insPlan);
		
		BookingDetails dtls = new BookingDetails(bookingPayment, passDetRQXml);
		dtls.insPlan = travelPlan.code;
		dtls.policyNumber = policyNo;
		dtls.premium = premium;

		dtls.strUserID="YOUR_USER_ID";
		dtls.strPassword="YOUR_PASSWORD";
		dtls.strAgencyLocation="YOUR_AGENCY_LOCATION";
		dtls.strInvoiceNumber=getRandomInvoiceNumber();
		dtls.dblTotalPolicyCost="0";
		dtls.strDepartureDate=AppGlobalData.deptDateForBooking;
		dtls.strReturnDate=AppGlobalData.returnDateForBooking;
		dtls.strPurchaseDate=AppUtility.setDateFormateForBokking(new Date());
		dtls.strCoverageType="TC";
		dtls.intFacPremium="0";
		// The traveller count comes from the global snapshot taken when the price tab opened, not
		// from travelersCol.
		dtls.intNumTravelers=AppGlobalData.travelersCol.size()+"";
		dtls.policyHolders=new PolicyHolderVo(travelersCol);
		
		dtls.strAddress1=bookingPayment.getAddress1();
		dtls.strAddress2=bookingPayment.getAddress2();
		dtls.strCity=bookingPayment.getCity();
		dtls.strState=bookingPayment.getStateCode();
		dtls.strZip=bookingPayment.getZipCode();
		dtls.strCountry=bookingPayment.getCountry();
		dtls.strPhone=bookingPayment.getPrimaryPhoneNo();
		dtls.strEmail=bookingPayment.getEmail();
		dtls.strCCNumber=bookingPayment.getCreditCardNo();
		dtls.strCCCardHolderName=bookingPayment.getCreditCardHolderName();
		dtls.strCCExpirationMonth=bookingPayment.getcCExpMonth();
		dtls.strCCExpirationYear=bookingPayment.getcCExpYear();
		dtls.strCCAuthorizationNumber=bookingPayment.getStrCCAuthorizationNumber();
		dtls.strPaymentType=bookingPayment.getCardType();
		// Product and form codes are sent only with insurance. Without it they are empty, and the
		// total policy cost is "0".
		if (isInsurenceSelected) {
			dtls.strProduct=bookingPayment.getProductType();
			dtls.strForm=bookingPayment.getProductType()+"-0811";
		}else{
			dtls.strProduct="";
			dtls.strForm="";
			dtls.dblTotalPolicyCost="0";
		}
	
		dtls.couponId = couponId;
		dtls.couponName = couponName;
		dtls.couponAmount = couponAmount;
		
		new BookingAsyncTaskTemp(this, this, dtls).execute();
	}
	
	/**
	 * Returns eight random digits, for example "40718263". The number given to StringBuilder only
	 * sets its starting capacity and does not add any characters.
	 */
	public String getRandomInvoiceNumber(){
		char[] alphNum = "0123456789".toCharArray();
		//Random generator for getting random characters
		Random rnd = new Random();
		StringBuilder sb = new StringBuilder(100000+rnd.nextInt(900000));
		for( int i = 0; i <8; i++ ) 
		   sb.append( alphNum[rnd.nextInt(alphNum.length)] );
		return sb.toString();
	}

	/**
	 * Shows the CVV help dialog. The American Express layout is used when the detected prefix was
	 * American Express.
	 */
	public void openCreditCardDialog(View view) {
		Dialog settingsDialog = new Dialog(this);
		settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		if (isAmericanCard) {
			settingsDialog.setContentView(getLayoutInflater().inflate(
					R.layout.creadit_card_dialog_for_american, null));
		} else {
			settingsDialog.setContentView(getLayoutInflater().inflate(
					R.layout.creadit_card_dialog, null));
		}
		
		settingsDialog.show();

	}

	/**
	 * Every message uses the app name as its title through the shared alert helper.
	 */
	private void displayMsg(String msg) {
		AppGlobalData.displayAlertDialog(this, getResources().getString(
				R.string.app_name), msg);
	}

	

	/**
	 * ACTION_CALL dials straight away instead of opening the dialer, which needs the CALL_PHONE
	 * permission.
	 */
	public void customerSupport(View v) {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:" + "01234567890"));
		startActivity(callIntent);
	}

	/**
	 * Clears every payment field but leaves both agreement boxes ticked, so by default the
	 * agreement checks pass.
	 */
	private void clearPaymentField() {
		txtCreditCardHolderName.setText("");
		txtCreditCardNo.setText("");
		txtExpirationDate.setText("");
		txtCvv.setText("");
		txtAddressFirst.setText("");
		txtAddressSecond.setText("");
		txtCity.setText("");
		txtZipCode.setText("");
		txtCountry.setText("");
		txtState.setText("");
		txtPrimaryPhNoCode.setText("");
		txtPrimaryPhNo.setText("");
		txtEmail.setText("");
		aggreChk.setChecked(true);
		acceptAirlinetermAndCondition.setChecked(true);
	}

	private void setFocusOnTop() {
		bookingScrollView.scrollTo(0, 0);
	}

	/**
	 * Rebuilds the global itinerary list with the terminals of the first flight segment of each
	 * reservation item. A missing location or terminal becomes "". The one-way fields end up
	 * holding the terminals of the last item processed.
	 */
	private void setTerminal(List<ReservationItemsWrapper> reItemsWrappersCol) {
		AppGlobalData.itinararyDetailsCol.clear();
		if (reItemsWrappersCol != null && reItemsWrappersCol.size() > 0) {
			for (int index = 0; index < reItemsWrappersCol.size(); index++) {
				ItineraryDetails details = new ItineraryDetails();
				try {
					OriginLocationWrapper originLoc = reItemsWrappersCol
							.get(index).getFlightSegment().get(0)
							.getOriginLocation();
					OriginLocationWrapper destinationLoc = reItemsWrappersCol
							.get(index).getFlightSegment().get(0)
							.getDestinationLocation();
					originTerminalOneWay = originLoc != null ? originLoc
							.getTerminal() : "";
					destinTerminalOneWay = destinationLoc != null ? destinationLoc
							.getTerminal() : "";
					if (originTerminalOneWay == null) {
						originTerminalOneWay = "";
					}
					if (destinTerminalOneWay == null) {
						destinTerminalOneWay = "";
					}
					details.setArrivalTerminal(destinTerminalOneWay);
					details.setDepartureTerminal(originTerminalOneWay);
					AppGlobalData.itinararyDetailsCol.add(index, details);
				} catch (Exception e) {
					LogUtils.log("setOneWayData OriginLocationWrapper", ""
							+ e.getMessage());
				}
			}
		}
	}

	/**
	 * Pairs each booked traveller with the accounting entry at the same index to get a ticket
	 * number, then opens the confirmation screen. A missing entry is logged, and that traveller
	 * keeps no ticket number.
	 */
	private void setTicketNo(List<AccountingInfoWrapper> accountingInfo,
			String pnrNumber, String tgConfirmNumber, String policyNumber) {
		boolean isTicketNoAvailable = false;
		for (int index = 0; index < AppGlobalData.travelersColForBookingConfimation
				.size(); index++) {
			String ticketNo = null;
			Traveller traveler = AppGlobalData.travelersColForBookingConfimation
					.get(index);
			try {
				ticketNo = accountingInfo.get(index).getDocumentInfo()
						.getDocument().getNumber();
			} catch (Exception e) {
				LogUtils.log("setTicketNo", "error :" + e.toString());
			}
			if (ticketNo != null) {
				isTicketNoAvailable = true;
				traveler.setTicketNo(ticketNo);
			}
			AppGlobalData.travelersColForBookingConfimation.set(index, traveler);
		}
		// An empty policy number is sent as "NA". A null one is sent as null.
		if (policyNumber != null && policyNumber.equalsIgnoreCase("")) {
			policyNumber = "NA";
		}
		Intent intent = new Intent();
		intent.putExtra("insurance_selected", insuranceSelected);
		intent.putExtra("total_amount", totalAmount);
		intent.putExtra("policy_number", policyNumber);
		intent.putExtra("pnr_number", pnrNumber);
		intent.putExtra("premium", premium + "");
		intent.putExtra("product_type", productType);
		intent.putExtra("tg_confirmation_number", tgConfirmNumber);
		intent.putExtra("origin_terminal_oneway", originTerminalOneWay);
		intent.putExtra("destin_terminal_oneway", destinTerminalOneWay);
		intent.putExtra("origin_terminal_roundway", originTerminalRoundWay);
		intent.putExtra("destin_terminal_roundway", destinTerminalRoundWay);
		intent.putExtra("is_insurance_selected", isInsurenceSelected);
		if (isTicketNoAvailable) {
			intent.putExtra("is_ticket_no_avail", true);
		} else {
			intent.putExtra("is_ticket_no_avail", false);
		}
		intent.setClass(this, FlBookingConfirmationActivity.class);
		startActivityForResult(intent, 0);

	}

	/**
	 * Branches on the flags of the returned intent, not on requestCode. Every exception is
	 * swallowed, including a null intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK) {
				switch (data.getFlags()) {
				// Passes the finish request up to the caller and closes this screen as well.
				case AppConstant.REQ_FINISH_ACTIVITY:
					Intent returnIntent = new Intent();
					returnIntent.setFlags(AppConstant.REQ_FINISH_ACTIVITY);
					setResult(RESULT_OK, returnIntent);
					FlightBookingActivity.this.finish();
					break;
				case AppConstant.REQ_CO_TRAVELLER:
					// The chosen co-traveller is rejected when a saved passenger has the same
					// first name, last name and birth date, ignoring case.
					Traveller coTraveller = dbHelper.getCoTraveler(data
							.getLongExtra("Id", -1));
					boolean isTravellerAvail = false;
					try {
						for (Traveller traveller : travelersCol) {
							if (coTraveller.getFirstName().equalsIgnoreCase(
									traveller.getFirstName())
									&& coTraveller.getLastName().equalsIgnoreCase(
											traveller.getLastName())
									&& coTraveller.getBirthDate().equalsIgnoreCase(
											traveller.getBirthDate())) {
								isTravellerAvail = true;
							}
						}
					} catch (Exception e) {
					}
					if (isTravellerAvail) {
						displayMsg("This passenger details are already added");
					} else {
						setCoTravellerDetails(coTraveller);
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	private void saveCotravellerDetails() {
		dbHelper.saveCoTraverDetail(travelersCol, false);
	}

	/**
	 * Handles the policy, card verification and booking callbacks. Any null or failing result ends
	 * with a server-error message, so the chain stops there.
	 */
	@Override
	public void onComplete(int callType, Object result) {
		if (callType == CALL_CREAT_POLICY) {
			InsuranceBookRS insuranceBookRS = (InsuranceBookRS) result;
			if (insuranceBookRS != null) {
				try {
					if (insuranceBookRS.getAmount() != null) {
						setPolicyData(insuranceBookRS);
					} else {
						if (insuranceBookRS.getWarning() != null) {
							displayMsg(insuranceBookRS.getWarning());
						}
					}
				} catch (Exception e) {
					displayMsg(getResources()
							.getString(R.string.diaglog_server_error));
				}
			} else {
				displayMsg(getResources()
						.getString(R.string.diaglog_server_error));
			}
		} else if (callType == CALL_CREDIT_CARD_VERIFICATION) {
			// Verification succeeds only when the text equals "true" ignoring case; any other text
			// shows the invalid-card message.
			String isCCValid = (String) result;
			if (result != null) {
				if (isCCValid.equalsIgnoreCase("true")) {
					if(ConnectionDetector.isNetworkAvailable(getApplicationContext()))
					{
						if (isInsurenceSelected) {
							bookingPayment.setProductType(productType);
							setPolicyData(insObj);
						} else {
							setPolicyData(null);
						} }
					else{
						displayMsg(getString(R.string.diaglog_net_connection_is_not_available));
					
					}
					
				} else {
					displayMsg(getString(R.string.dialog_card_details_invalid));
				}
			} else {
				displayMsg(getResources().getString(
						R.string.diaglog_server_error));
			}
		} else if (callType == CALL_BOOKING) {
			try {
				FlightBookingResultWrapper bookingResultWrapper = (FlightBookingResultWrapper) result;
				if (bookingResultWrapper != null) {
					// The PNR comes from the itinerary reference, and the confirmation number is
					// "TG" plus the response version, so version 3 gives "TG3".
					String pnrNumber = bookingResultWrapper.getTravelItinerary().getItineraryRef().getID();
					String tgConfirmNumber = "TG" + bookingResultWrapper.getVersion();
					
					setTerminal(bookingResultWrapper.getTravelItinerary().getItineraryInfo().getReservationItems());
					InsuranceRSWrapper rsWrapper = bookingResultWrapper.getInsuranceRS();
					String policyNumber = "";
					// The policy number is read through three nested wrappers and stays "" when
					// any level is missing.
					if (rsWrapper != null) {
						InsuranceBookRSWrapper bookRSWrapper = rsWrapper.getInsuranceBookRS();
						if (bookRSWrapper != null) {
							PolicyDetailWrapper detailWrapper = bookRSWrapper.getPolicyDetail();
							if (detailWrapper != null) {
								policyNumber = detailWrapper.getPolicyNumber();
							}
						}
					}
					setTicketNo(bookingResultWrapper.getTravelItinerary().getAccountingInfo(), pnrNumber, tgConfirmNumber, policyNumber);
				} else {
					displayMsg(getResources().getString(
							R.string.diaglog_server_error));
				}
			} catch (Exception e) {
				displayMsg(getResources()
						.getString(R.string.diaglog_server_error));
			}
		}
	}

	/**
	 * Adds each quote in arrival order and starts the next request. The max result opens the price
	 * tab, fills the prices and resets insurance. A null result at any step closes the progress
	 * dialog and shows an error.
	 */
	@Override
	public void onInsuranceTaskCompleted(int callType, InsuranceBookRS result) {

		if (result != null) {
			if (callType == CALL_INSURANCE_BASIC_PLAN) {
				InsuranceBookRSCol.add(result);
				new InsurenceAsyncTask(FlightBookingActivity.this, this,
						CALL_INSURANCE_SELECT_PALN).execute(
						TravelPlan.TRAVEL_PLAN_SELECT.code, tripCast);
			} else if (callType == CALL_INSURANCE_SELECT_PALN) {
				InsuranceBookRSCol.add(result);
				new InsurenceAsyncTask(FlightBookingActivity.this, this,
						CALL_INSURANCE_MAX_PLAN).execute(
						TravelPlan.TRAVEL_PLAN_MAX.code, tripCast);
			} else if (callType == CALL_INSURANCE_MAX_PLAN) {
				openNextView(PRICE_TAB);
				setTabSelected(PRICE_TAB);
				SELECTED_TAB = PRICE_TAB;
				InsuranceBookRSCol.add(result);
				setPrice(InsuranceBookRSCol);
				initInsuranceDetails();
				dismissProgressDialog();
			}

		} else {
			dismissProgressDialog();
			displayMsg(getResources().getString(R.string.diaglog_server_error));
		}
	}

	/**
	 * Creates the loading dialog only if none is showing. Its OK button closes the dialog and
	 * clears the field, so the next call creates a new one.
	 */
	private void showProgressDialog() {
		try {
			if (customizeDialog1 == null) {
				customizeDialog1 = new CustomizeDialog(this);
				customizeDialog1.setTitle(" ");
				customizeDialog1.setMessage(getResources().getString(
						R.string.dialog_insurance_plans_loading_msg));
				customizeDialog1.setCancelable(false);
				customizeDialog1.show();
				customizeDialog1.okButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								customizeDialog1.dismiss();
								customizeDialog1 = null;
							}
						});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Closes and clears the dialog if one is showing. Errors on dismiss are ignored.
	 */
	private void dismissProgressDialog() {
		try {
			if (customizeDialog1 != null) {
				customizeDialog1.dismiss();
				customizeDialog1 = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Starts analytics tracking for this screen. onStop ends it.
	 */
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
	 * Looks up country details for the departure and arrival IATA codes in the background. A null
	 * result leaves airportDetails unchanged, so the insurance checks keep returning false.
	 */
	public class AirportDetailsAsynkTask extends AsyncTask<String, Integer, AirportDetails>{
		@Override
		protected AirportDetails doInBackground(String... params) {
			return WebServiceUtils.getAirportDetails(params[0],params[1]);
		}
		@Override
		protected void onPostExecute(AirportDetails result) {
			super.onPostExecute(result);
			if(result!=null){
				airportDetails = result;
			}
		}
	}
}
