/*
 * Books flights through the booking screen under Robolectric, reaching it the way a user does.
 * open() answers the search form's pickers, starts the results, taps the first row, waits for the
 * details screen's domestic check and taps its last button. The booking screen then takes each
 * traveller slot by slot, prices the travellers with optional insurance on a price tab, and ends
 * on a payment tab whose book button calls the service. Each screen is built from the intent the
 * one before it started, and results go back through receiveResult. The service object and the
 * AppGlobalData statics outlast a single test, so setUp and the After method put back what tests
 * change.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import static com.meldarel.travelguzs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.FlightActivity;
import com.meldarel.travelguzs.flight.FlightDetailsActivity;
import com.meldarel.travelguzs.flight.FlightSearchActivity;
import com.meldarel.travelguzs.flight.pojo.FlightSegment;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Bookings;
import standin.StandInService;

/**
 * JUnit makes a new instance for each test, so roundTrip starts false and the screen fields are
 * filled afresh by open().
 */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {

	/**
	 * The test service, whose airports, co-travellers and booking flags the tests read and change.
	 */
	private StandInService service;
	/** The screens open() went through: the search form, the results and the details. */
	private Activity form, results, details;
	/** Whether open() searches a round trip rather than one way. */
	private boolean roundTrip;

	@Before
	public void setUp() throws Exception {
		service = TestSupport.service();
		// Emptied so that no coupon reply from an earlier test is left in the shared static.
		WebServiceUtils.couponCodeResponse = "";
		AppGlobalData.isCotravellerCalled = false;
	}

	/**
	 * The booking flags live on the service, which outlasts a test, so the paid and ticketed
	 * settings a test changes are put back to unpaid and ticketed.
	 */
	@After
	public void unpaid() {
		service.bookings.paid = false;
		service.bookings.ticketed = true;
	}

	@Test
	public void travellersAreEnteredSlotBySlotWithTheirChecksAndTheArrowsStepThroughThem() throws Exception {
		// Two adults and one infant give three traveller slots, so the fourth button is hidden and
		// the first slot starts selected.
		FlightBookingActivity booking = open("JFK", "LAX", 2, 0, 1);
		assertEquals(View.VISIBLE, booking.findViewById(R.id.travelerBtn3).getVisibility());
		assertEquals(View.GONE, booking.findViewById(R.id.travelerBtn4).getVisibility());
		assertTrue(booking.findViewById(R.id.travelerBtn1).isSelected());
		assertEquals(View.INVISIBLE, booking.findViewById(R.id.mealPrefTxt).getVisibility());

		// Continue names the first missing field in order: prefix, first name, date of birth,
		// then, once a frequent flyer code is typed, its airline.
		booking.findViewById(R.id.travelerContinueBtn).performClick();
		assertEquals("Please select a prefix.", TestSupport.dialogMessage());
		// Choosing the prefix also fills the gender: row 0 gives Mr and Male.
		choose(booking, R.id.nameTxt, 0);
		assertEquals("Mr", text(booking, R.id.nameTxt));
		assertEquals("Male", text(booking, R.id.genderTxt));
		booking.findViewById(R.id.travelerContinueBtn).performClick();
		assertEquals("Please enter the first name.", TestSupport.dialogMessage());
		type(booking, R.id.fnameTxt, "Tom");
		type(booking, R.id.lNameTxt, "Lee");
		booking.findViewById(R.id.travelerContinueBtn).performClick();
		assertEquals("Please select the date of birth.", TestSupport.dialogMessage());
		// Date picker months count from zero, so month 4 is shown as May.
		pickDate(booking, R.id.dateOfBirthTxt, 1970, 4, 9);
		assertEquals("1970-05-09", text(booking, R.id.dateOfBirthTxt));
		type(booking, R.id.passportNoTxt, "X1234567");
		pickDate(booking, R.id.expiryDateTxt, 2031, 0, 20);
		assertEquals("2031-01-20", text(booking, R.id.expiryDateTxt));
		type(booking, R.id.frequentFlyerCodeTxt, "FF123");
		booking.findViewById(R.id.travelerContinueBtn).performClick();
		assertEquals("Please select the frequent flyer airline.", TestSupport.dialogMessage());
		choose(booking, R.id.frequentFlyerFlightTxt, 1);
		assertEquals("2F - Frontier Flying Service", text(booking, R.id.frequentFlyerFlightTxt));
		choose(booking, R.id.seatPrefTxt, 4);
		assertEquals("No Smoking Window Seat", text(booking, R.id.seatPrefTxt));
		choose(booking, R.id.specialServiceTxt, 2);
		// A valid continue saves the slot, then moves to the next one with its fields cleared.
		booking.findViewById(R.id.travelerContinueBtn).performClick();

		assertTrue(booking.findViewById(R.id.travelerBtn2).isSelected());
		assertEquals("", text(booking, R.id.fnameTxt));
		enter(booking, 1, "Sue", "Lee", 1972);
		// Slot three is the infant, for whom the seat field only shows a refusal.
		assertTrue(booking.findViewById(R.id.travelerBtn3).isSelected());
		booking.findViewById(R.id.seatPrefTxt).performClick();
		assertEquals("A seat preference cannot be chosen for an infant.", TestSupport.dialogMessage());

		// The arrows reload a saved slot, including the optional choices made in it.
		booking.findViewById(R.id.leftBtn).performClick();
		assertEquals("Sue", text(booking, R.id.fnameTxt));
		booking.findViewById(R.id.leftBtn).performClick();
		assertEquals("Tom", text(booking, R.id.fnameTxt));
		assertEquals("No Smoking Window Seat", text(booking, R.id.seatPrefTxt));
		assertEquals("Deaf Passenger", text(booking, R.id.specialServiceTxt));
		assertEquals("FF123", text(booking, R.id.frequentFlyerCodeTxt));
		assertEquals("2F - Frontier Flying Service", text(booking, R.id.frequentFlyerFlightTxt));
		assertTrue(booking.findViewById(R.id.travelerBtn1).isSelected());
		booking.findViewById(R.id.rightBtn).performClick();
		assertEquals("Sue", text(booking, R.id.fnameTxt));
		assertTrue(booking.findViewById(R.id.travelerBtn2).isSelected());
	}

	@Test
	public void aFemaleTravellerSteppedBackToStillShowsFemale() throws Exception {
		FlightBookingActivity booking = open("IAD", "LHR", 2, 0, 0);
		// Prefix row 2 sets Female, and stepping back to the saved slot must show that gender
		// again.
		enter(booking, 2, "Ann", "Lee", 1980);
		booking.findViewById(R.id.leftBtn).performClick();
		assertEquals("Ann", text(booking, R.id.fnameTxt));
		assertEquals("Female", text(booking, R.id.genderTxt));
	}

	@Test
	public void aChildSteppedToAfterAnAdultIsSavedAgainAsAChild() throws Exception {
		FlightBookingActivity booking = open("IAD", "LHR", 1, 2, 0);
		enter(booking, 0, "Tom", "Lee", 1970);
		// One adult and two children: slot two is a child born in 2016, entered with prefix row 4.
		enter(booking, 4, "Bo", "Lee", 2016);
		// Left twice, then right once, comes back to the child slot after the adult slot was
		// shown, and continue saves it a second time.
		booking.findViewById(R.id.leftBtn).performClick();
		booking.findViewById(R.id.leftBtn).performClick();
		booking.findViewById(R.id.rightBtn).performClick();
		assertEquals("Bo", text(booking, R.id.fnameTxt));
		booking.findViewById(R.id.travelerContinueBtn).performClick();
		enter(booking, 3, "Kim", "Lee", 2018);
		// Row 1 is the child saved twice; its fare equals the other child's in row 2 and differs
		// from the adult's in row 0, so it was priced as a child again.
		List<View> rows = priceRows(booking);
		assertEquals("Bo", text(rows.get(1), R.id.travellerLbl1));
		assertEquals(text(rows.get(2), R.id.basicPrice1Lbl1), text(rows.get(1), R.id.basicPrice1Lbl1));
		assertFalse(text(rows.get(0), R.id.basicPrice1Lbl1).equals(text(rows.get(1), R.id.basicPrice1Lbl1)));
	}

	@Test
	public void aPickedCoTravellerFillsTheFormOneAlreadyAddedIsRefusedAndADeletedOneStaysGone() throws Exception {
		// Signs in so that the booking screen offers this account's co-travellers instead of the
		// guest flow.
		AppPref.saveLoginStatus(RuntimeEnvironment.getApplication(), true, false, "ann@example.com");
		Map<String, String> bobStone = person("Mr", "Bob", "Stone", "1980-05-17", "false");
		// With this entry, the picked adult also fills the meal preference, as checked below.
		bobStone.put("MeafPref", "Low Fat Meal");
		service.coTravellers.of("ann@example.com").add(bobStone);
		// A child entry born in 2016 is saved too; the adult list leaves it out and shows a single
		// row.
		service.coTravellers.of("ann@example.com").add(person("Miss", "Kim", "Stone", "2016-02-03", "true"));
		FlightBookingActivity booking = open("IAD", "LHR", 2, 0, 0);

		Activity list = coTravellers(booking);
		assertEquals("Adult Co-Travellers", text(list, R.id.lblCoTravellerTitle));
		ListView rows = (ListView) list.findViewById(R.id.historyList);
		assertEquals(1, rows.getAdapter().getCount());
		pick(booking, list);
		assertEquals("Bob", text(booking, R.id.fnameTxt));
		assertEquals("Stone", text(booking, R.id.lNameTxt));
		assertEquals("1980-05-17", text(booking, R.id.dateOfBirthTxt));
		// A Gender value of "false" shows as Male.
		assertEquals("Male", text(booking, R.id.genderTxt));
		assertEquals("Low Fat Meal", text(booking, R.id.mealPrefTxt));

		// After moving to slot two, picking the same adult again is refused and the slot stays
		// empty.
		booking.findViewById(R.id.travelerContinueBtn).performClick();
		pick(booking, coTravellers(booking));
		assertEquals("This passenger details are already added", TestSupport.dialogMessage());
		assertEquals("", text(booking, R.id.fnameTxt));

		list = coTravellers(booking);
		// Edit mode shows a delete box on each row, and the deletion is confirmed through the
		// alert's positive button.
		list.findViewById(R.id.editButtonTextView).performClick();
		rows = (ListView) list.findViewById(R.id.historyList);
		View bob = rows.getAdapter().getView(0, null, rows);
		bob.findViewById(R.id.deleteCheckbox).performClick();
		bob.findViewById(R.id.deleteButton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// With the only adult gone, the list reports that none is available.
		assertEquals("Adult co-travellers are not available.", TestSupport.dialogMessage());
	}

	@Test
	public void theQuotesPriceEachTravellerAndAPickedPlanShowsItsDetailsAndCertificate() throws Exception {
		FlightBookingActivity booking = open("IAD", "LHR", 1, 0, 0);
		// One adult, entered with prefix row 2; pricing first shows a loading dialog for the
		// insurance plans.
		enter(booking, 2, "Ann", "Lee", 1980);
		assertEquals("Loading the travel insurance plans, please wait...",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogMessage));
		List<View> rows = priceRows(booking);
		assertEquals("Ann", text(rows.get(0), R.id.travellerLbl1));
		// Row 0 is the traveller, with no insurance yet, and row 1 is the total, whose fare is
		// kept for a comparison after a plan is picked.
		assertEquals("$00.00", text(rows.get(0), R.id.insuranceLbl1));
		String fare = text(rows.get(1), R.id.totalPriceLbl);
		// The guest user's stored co-travellers hold one entry once the slot is saved.
		assertEquals(1, new DBHelper(booking).getCoTravelerList(AppPref.getGuestUserName(booking), 1, false).size());
		double basic = amount(booking, R.id.travelPlanBasicPriceLbl), select = amount(booking, R.id.travelPlanSelectPriceLbl);
		// amount drops the leading currency sign so that the plan prices compare as numbers: basic
		// below select below max.
		assertTrue(basic > 0 && basic < select && select < amount(booking, R.id.travelPlanMaxPriceLbl));

		booking.findViewById(R.id.selectInsuranceRadioBtn).performClick();
		assertEquals(View.VISIBLE, booking.findViewById(R.id.travelPlanLayOut).getVisibility());
		assertEquals(View.VISIBLE, booking.findViewById(R.id.travelMaxLayout).getVisibility());
		booking.findViewById(R.id.travelPlanSelctBtn).performClick();
		assertTrue(booking.findViewById(R.id.travelPlanSelctBtn).isSelected());
		rows = priceRows(booking);
		// The traveller's insurance column now holds the select plan's price, compared within two
		// cents since both are parsed from rounded text; the total changes with it.
		assertEquals(select, Double.parseDouble(text(rows.get(0), R.id.insuranceLbl1).substring(1)), 0.02);
		assertFalse(fare.equals(text(rows.get(1), R.id.totalPriceLbl)));

		booking.findViewById(R.id.travelSelctViewLbl).performClick();
		// The view link opens a details screen listing each traveller's premium, then the total,
		// formatted to two decimals.
		Activity plan = next(booking, FlPriceDetailsActivity.class);
		assertEquals("TRAVEL SELECT TRAVEL INSURANCE", text(plan, R.id.lblPriceDetailVwselectedPlan));
		ListView travellers = (ListView) plan.findViewById(R.id.flPriceDetailList);
		View traveller = travellers.getAdapter().getView(0, null, travellers);
		assertEquals("Ann", text(traveller, R.id.travelerNameLbl));
		View total = travellers.getAdapter().getView(1, null, travellers);
		assertEquals(String.format("$%.2f", select), text(total, R.id.totalPremiumLbl));

		booking.findViewById(R.id.travelSelctCertificateLbl).performClick();
		// The certificate link starts a screen given the plan document's address in its url extra.
		Intent certificate = shadowOf(booking).getNextStartedActivity();
		assertEquals("http://service.booking.example/docs/travel-select.html", certificate.getStringExtra("url"));
		booking.findViewById(R.id.priceContinueBtn).performClick();
		assertEquals(View.VISIBLE, booking.findViewById(R.id.paymentLayout).getVisibility());
	}

	@Test
	public void outsideTheUsANonResidentGetsNoMaxPlanAndChoosingInsuranceNeedsAPlan() throws Exception {
		FlightBookingActivity booking = open("LHR", "IAD", 1, 0, 0);
		enter(booking, 0, "Tom", "Lee", 1970);
		priceRows(booking);
		// Waiting for airportDetails first means the plan layouts are set from the loaded
		// airports; departing LHR, the max plan stays hidden.
		TestSupport.waitUntil(() -> booking.airportDetails != null);
		booking.findViewById(R.id.selectInsuranceRadioBtn).performClick();
		assertEquals(View.VISIBLE, booking.findViewById(R.id.travelBasicLayout).getVisibility());
		assertEquals(View.GONE, booking.findViewById(R.id.travelMaxLayout).getVisibility());
		// Choosing insurance with no plan tapped blocks continue, and switching to no thanks lets
		// it through to payment.
		booking.findViewById(R.id.priceContinueBtn).performClick();
		assertEquals("Please select an insurance plan.", TestSupport.dialogMessage());
		booking.findViewById(R.id.noThanksrRadioBtn).performClick();
		booking.findViewById(R.id.priceContinueBtn).performClick();
		assertEquals(View.VISIBLE, booking.findViewById(R.id.paymentLayout).getVisibility());
	}

	@Test
	public void withoutTheAirportsCountriesChoosingInsuranceOffersNoPlan() throws Exception {
		FlightBookingActivity booking = open("JFK", "LHR", 1, 0, 0);
		// The service can't tell the destination's country while the travellers are priced.
		String[] lhr = service.airport("LHR");
		int at = service.airports.indexOf(lhr);
		service.airports.remove(at);
		try {
			enter(booking, 0, "Tom", "Lee", 1970);
			priceRows(booking);
			booking.findViewById(R.id.selectInsuranceRadioBtn).performClick();
			// With a country unknown, choosing insurance leaves the whole plan layout hidden.
			assertEquals(View.GONE, booking.findViewById(R.id.travelPlanLayOut).getVisibility());
		} finally {
			service.airports.add(at, lhr);
		}
	}

	@Test
	public void paymentTakesTheCardByItsDigitsTheAddressFromTheListsAndOpensBothAgreements() throws Exception {
		// One adult, no plan, already on the payment tab.
		FlightBookingActivity booking = toPayment("JFK", "LHR", 0);
		View cvv = booking.findViewById(R.id.cvvBtn);
		// type() appends digit by digit so the card field's watcher sees each keystroke; the
		// leading digits 37 set one card drawable, and after clearing, 4111 sets another.
		type(booking, R.id.creditCardNoTxt, "37");
		assertEquals(R.drawable.amex_, shadowOf(cvv.getBackground()).getCreatedFromResId());
		cvv.performClick();
		// The CVV button opens a dialog whose texts name the card type read from the digits.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("American Express"));
		((EditText) booking.findViewById(R.id.creditCardNoTxt)).setText("");
		type(booking, R.id.creditCardNoTxt, "4111");
		assertEquals(R.drawable.visa, shadowOf(cvv.getBackground()).getCreatedFromResId());

		// Country row 0 makes the state field required, so paying without a state asks for one.
		choose(booking, R.id.countryTxt, 0);
		assertEquals("USA", text(booking, R.id.countryTxt));
		assertEquals("State*", ((TextView) booking.findViewById(R.id.stateTxt)).getHint().toString());
		pay(booking, false);
		assertEquals("Please select your state.", TestSupport.dialogMessage());
		choose(booking, R.id.stateTxt, 0);
		assertEquals("ALABAMA", text(booking, R.id.stateTxt));

		// The terms labels hold clickable spans: span 1 of the first label opens a web screen, and
		// span 0 of the airline label opens the airline terms screen.
		link(booking, R.id.lblTgTermsAndConditions, 1).onClick(booking.findViewById(R.id.lblTgTermsAndConditions));
		assertEquals("http://service.booking.example/docs/tc.html", shadowOf(booking).getNextStartedActivity().getStringExtra("url"));
		link(booking, R.id.lblAirlineTermsAndConditions, 0).onClick(booking.findViewById(R.id.lblAirlineTermsAndConditions));
		Activity terms = next(booking, AirlineTCActivity.class);
		LinearLayout rules = (LinearLayout) terms.findViewById(R.id.lnrLayoutTermAndCondition);
		// The airline rules load off the main thread, so the test waits for the first row before
		// reading its title and text.
		TestSupport.waitUntil(() -> rules.getChildCount() > 0);
		assertEquals("Airline Terms and Conditions", text(terms, R.id.headerTitleLbl));
		assertTrue(text(rules.getChildAt(0), R.id.lblTitleAirlineTermsAndCondc).startsWith("Penalties "));
		assertTrue(text(rules.getChildAt(0), R.id.lblTextAirlineTermsAndCondc).contains(" flights jfk-"));
	}

	@Test
	public void anUnpaidCardIsRefusedAndNothingIsBooked() throws Exception {
		FlightBookingActivity booking = toPayment("JFK", "LHR", 0);
		// Bookings are unpaid unless a test says otherwise, so the card is declined; the alert
		// appears once the call returns, and no confirmation screen starts.
		pay(booking, true);
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("Your card details are invalid or the card was declined. Please check them and try again.",
				TestSupport.dialogMessage());
		assertNull(shadowOf(booking).getNextStartedActivity());
	}

	@Test
	public void aPaidBookingIsConfirmedWithItsTicketsAndPolicy() throws Exception {
		service.bookings.paid = true;
		// A paid round trip with the basic plan; open() reads roundTrip.
		roundTrip = true;
		FlightBookingActivity booking = toPayment("JFK", "LHR", R.id.travelPlanBasicBtn);
		pay(booking, true);
		// peek leaves the started intent in the queue for next() to take.
		TestSupport.waitUntil(() -> shadowOf(booking).peekNextStartedActivity() != null);
		Activity confirmation = next(booking, FlBookingConfirmationActivity.class);
		assertTrue(text(confirmation, R.id.pnrNoLbl).matches("PNR number: [A-Z]{6}"));
		assertTrue(text(confirmation, R.id.lblTgConfirmationNo).matches("TravelGuzs confirmation number: TG\\d+"));
		LinearLayout legs = (LinearLayout) confirmation.findViewById(R.id.oneWaysLayoutHeader);
		// There is one leg row per outbound segment, then one per return segment, in that order.
		int out = AppGlobalData.itineraryDetails.oneWay.size();
		List<FlightSegment> back = AppGlobalData.itineraryDetails.roundWay;
		assertEquals(out + back.size(), legs.getChildCount());
		assertTrue(text(legs.getChildAt(0), R.id.wayDeptLbl).startsWith("JFK\n"));
		// Each return leg shows the terminals that the booking answer gave its own segment.
		for (int i = 0; i < back.size(); i++) {
			// Each label is split on line breaks: the first line is the airport code, and the last
			// is the terminal that Bookings gives for that code and flight number.
			String[] from = text(legs.getChildAt(out + i), R.id.wayDeptLbl).split("\n");
			String[] to = text(legs.getChildAt(out + i), R.id.wayArrivalLbl).split("\n");
			assertEquals(Bookings.terminal(from[0], back.get(i).getFlightNumber()), from[from.length - 1]);
			assertEquals(Bookings.terminal(to[0], back.get(i).getFlightNumber()), to[to.length - 1]);
		}
		View traveller = ((ViewGroup) confirmation.findViewById(R.id.lnrLayoutPass)).getChildAt(0);
		assertEquals("Tom Lee", text(traveller, R.id.lblTravelerName));
		assertTrue(text(traveller, R.id.lblTicketNumber).matches("016\\d{10}"));
		assertTrue(text(confirmation, R.id.policyNoLbl).matches("STB-\\d+"));
		assertEquals("STB", text(confirmation, R.id.planSelectedLbl));
		// The total is the basic plan's price as the price tab showed it.
		assertEquals(text(booking, R.id.travelPlanBasicPriceLbl), text(confirmation, R.id.totalAmountLbl));
		// A ticketed booking hides the fare breakdown, which the next test sees while unticketed.
		assertEquals(View.GONE, confirmation.findViewById(R.id.lnrLayoutBookingInfo).getVisibility());
		// The booking asks for the traveller's meal and special service by their codes.
		assertTrue(service.bookings.passengers.contains("SSR_Code=\"LFML\""));
		assertTrue(service.bookings.passengers.contains("SSR_Code=\"BLND\""));

		// New booking closes each screen in turn back to the search form, which starts over.
		confirmation.findViewById(R.id.btnNewBooking).performClick();
		// Each pair is a finishing screen and the screen that started it; handing each result back
		// in turn makes the next screen finish, until the results screen does and the form shows
		// its From label again.
		for (Activity[] step : new Activity[][] { { confirmation, booking }, { booking, details }, { details, results } }) {
			assertTrue(step[0].isFinishing());
			shadowOf(step[1]).receiveResult(new Intent(step[1], step[0].getClass()), shadowOf(step[0]).getResultCode(),
					shadowOf(step[0]).getResultIntent());
		}
		assertTrue(results.isFinishing());
		assertEquals("From", text(form, R.id.mDepartLocOneWayBtn));
	}

	@Test
	public void aBookingNotYetTicketedShowsEachFareEveryTimeItsConfirmationOpens() throws Exception {
		service.bookings.paid = true;
		// While unticketed, the confirmation shows the fare rows; it is built twice from the same
		// intent to check the rows don't pile up between openings: two rows each time.
		service.bookings.ticketed = false;
		FlightBookingActivity booking = toPayment("JFK", "LHR", 0);
		pay(booking, true);
		TestSupport.waitUntil(() -> shadowOf(booking).peekNextStartedActivity() != null);
		Intent intent = shadowOf(booking).getNextStartedActivity();
		for (int opening = 0; opening < 2; opening++) {
			Activity confirmation = Robolectric.buildActivity(FlBookingConfirmationActivity.class, intent).setup().get();
			assertEquals(View.VISIBLE, confirmation.findViewById(R.id.lnrLayoutBookingInfo).getVisibility());
			// Tom's fare and the summary.
			ViewGroup rows = (ViewGroup) confirmation.findViewById(R.id.lnrLayoutPass);
			assertEquals(2, rows.getChildCount());
			assertEquals("Tom", text(rows.getChildAt(0), R.id.travellerLbl1));
		}
	}

	@Test
	public void anInfantsFrequentFlyerNumberAndAPercentSignInTheAddressAreBooked() throws Exception {
		service.bookings.paid = true;
		// The frequent flyer code and airline are entered on the infant slot, born 2025, and the
		// address carries a percent sign; the booking must still reach the confirmation.
		FlightBookingActivity booking = open("JFK", "LHR", 1, 0, 1);
		enter(booking, 0, "Tom", "Lee", 1970);
		type(booking, R.id.frequentFlyerCodeTxt, "FF123");
		choose(booking, R.id.frequentFlyerFlightTxt, 1);
		enter(booking, 4, "Bo", "Lee", 2025);
		priceRows(booking);
		booking.findViewById(R.id.priceContinueBtn).performClick();
		// pay() later appends its own address text, so the line reads Suite 100%, 1 Main St.
		type(booking, R.id.addressFirstTxt, "Suite 100%, ");
		pay(booking, true);
		TestSupport.waitUntil(() -> shadowOf(booking).peekNextStartedActivity() != null);
		Activity confirmation = next(booking, FlBookingConfirmationActivity.class);
		View traveller = ((ViewGroup) confirmation.findViewById(R.id.lnrLayoutPass)).getChildAt(0);
		assertEquals("Tom Lee", text(traveller, R.id.lblTravelerName));
	}

	// Helpers: the booking screen as the details screen hands it on, and a user's steps on it.

	/**
	 * Searches one way on the search form for the travellers asked, taps the cheapest result and
	 * books it from its details screen, as a guest unless signed in.
	 */
	private FlightBookingActivity open(String from, String to, int adults, int children, int infants) throws Exception {
		// A new form on each call, kept so the new booking test can check it after the screens
		// close.
		form = Robolectric.buildActivity(FlightActivity.class).setup().get();
		if (!roundTrip) {
			form.findViewById(R.id.oneWayTab).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// The pickers are answered directly with the extras they would return; the airport name is
		// field 1 of the service's airport entry.
		answer(form, R.id.mDepartLocOneWayBtn, new Intent().putExtra("code", from).putExtra("name", service.airport(from)[1]));
		answer(form, R.id.mArriveLocOneWayBtn, new Intent().putExtra("code", to).putExtra("name", service.airport(to)[1]));
		// The adult answer is a row index one below the count, so 2 adults send 1; infant rows
		// start at zero, so the infant count is sent as is.
		answer(form, R.id.adultTravelers, new Intent().putExtra("selected_values", adults - 1));
		answer(form, R.id.childTravelers, new Intent().putExtra("Child", children));
		answer(form, R.id.infantsTravelers, new Intent().putExtra("selected_values", infants));
		form.findViewById(R.id.searchBtn).performClick();
		results = next(form, FlightSearchActivity.class);
		ListView found = (ListView) results.findViewById(R.id.flightsListView);
		TestSupport.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
		// Row 0 is tapped once the search has filled the list.
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		// The details screen asks the service whether the flight is domestic: wait for its answer.
		boolean domestic = service.airport(from)[3].equals(service.airport(to)[3]);
		// Field 3 of both airport entries decides domestic; the flag is first set to the opposite
		// so the wait below only ends when the details screen writes its own answer.
		AppGlobalData.isDomesticFlight = !domestic;
		details = next(results, FlightDetailsActivity.class);
		TestSupport.waitUntil(() -> AppGlobalData.isDomesticFlight == domestic);
		ViewGroup screen = (ViewGroup) details.findViewById(R.id.flDetailsList).getParent();
		// The book button is the last child of the layout that holds the details list.
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		if (!AppPref.isLoggedIn(details)) {
			// When not signed in, a dialog comes up, and its guest button carries on to the
			// booking screen.
			ShadowDialog.getLatestDialog().findViewById(R.id.lblGuestUserBtn).performClick();
		}
		return (FlightBookingActivity) next(details, FlightBookingActivity.class);
	}

	/** Taps the form's view and hands back the answer of the picker it opens. */
	private static void answer(Activity form, int view, Intent answer) {
		form.findViewById(view).performClick();
		// The intent the form started is passed back as is, so receiveResult finds its request
		// code.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, answer);
	}

	/** Enters the current slot with the prefix at that index of the list, and continues. */
	private static void enter(FlightBookingActivity booking, int prefix, String first, String last, int born) {
		choose(booking, R.id.nameTxt, prefix);
		type(booking, R.id.fnameTxt, first);
		type(booking, R.id.lNameTxt, last);
		// Every birth date is January 15 of the given year, since months count from zero.
		pickDate(booking, R.id.dateOfBirthTxt, born, 0, 15);
		// Gender is chosen only when the prefix did not already set it.
		if (text(booking, R.id.genderTxt).isEmpty()) {
			choose(booking, R.id.genderTxt, 0);
		}
		booking.findViewById(R.id.travelerContinueBtn).performClick();
	}

	/**
	 * One adult, who asks for a low fat meal and is blind, booked up to the payment tab, with the
	 * plan of that button, or none.
	 */
	private FlightBookingActivity toPayment(String from, String to, int plan) throws Exception {
		FlightBookingActivity booking = open(from, to, 1, 0, 0);
		// Meal row 9 and special service row 1 are chosen before the slot is saved, so the booking
		// sends their codes, as the paid test checks.
		choose(booking, R.id.mealPrefTxt, 9);
		choose(booking, R.id.specialServiceTxt, 1);
		enter(booking, 0, "Tom", "Lee", 1970);
		priceRows(booking);
		// Plan 0 means no insurance; otherwise the test waits for the airport details, chooses
		// insurance and taps the plan's button.
		if (plan != 0) {
			TestSupport.waitUntil(() -> booking.airportDetails != null);
			booking.findViewById(R.id.selectInsuranceRadioBtn).performClick();
			booking.findViewById(plan).performClick();
		}
		booking.findViewById(R.id.priceContinueBtn).performClick();
		return booking;
	}

	/** Fills in the payment (the state too, if asked) and books. */
	private static void pay(FlightBookingActivity booking, boolean state) {
		type(booking, R.id.creditCardHolderNameTxt, "Tom Lee");
		((EditText) booking.findViewById(R.id.creditCardNoTxt)).setText("");
		type(booking, R.id.creditCardNoTxt, "4111111111111111");
		// Month 5 is June, so the card expires in June 2031.
		pickDate(booking, R.id.expirationDateTxt, 2031, 5, 1);
		type(booking, R.id.cvvTxt, "123");
		type(booking, R.id.addressFirstTxt, "1 Main St");
		type(booking, R.id.cityTxt, "Reston");
		type(booking, R.id.zipCodeTxt, "20190");
		choose(booking, R.id.countryTxt, 0);
		if (state) {
			choose(booking, R.id.stateTxt, 0);
		}
		type(booking, R.id.txtPrimaryPhNo, "5550100100");
		type(booking, R.id.emailTxt, "tom@example.com");
		booking.findViewById(R.id.flBookBtn).performClick();
	}

	/** Taps the field and picks the row at the index of the list it opens. */
	private static void choose(Activity activity, int field, int index) {
		activity.findViewById(field).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The tapped field shows a list dialog; an item view from its adapter is clicked at that
		// position, then the looper runs the work the click posted.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.getListView();
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickDate(Activity activity, int field, int year, int month, int day) {
		activity.findViewById(field).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate followed by the positive button hands the date to the screen's listener.
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity activity, int field, String text) {
		EditText edit = (EditText) activity.findViewById(field);
		// Appending one character at a time fires the field's text watchers once per keystroke, as
		// the card type check needs.
		for (char c : text.toCharArray()) {
			edit.append(String.valueOf(c));
		}
	}



	/** The texts of the view and all within it, one a line. */
	private static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		// Children are walked depth first after the view's own text, so a dialog's texts come out
		// in layout order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	/** The clickable link at the index in the text of the view. */
	private static ClickableSpan link(Activity activity, int id, int index) {
		Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
		// getSpans returns every ClickableSpan across the whole text, and the caller picks one by
		// index.
		return text.getSpans(0, text.length(), ClickableSpan.class)[index];
	}

	private static double amount(Activity activity, int id) {
		// substring(1) drops the currency sign, so "$12.50" gives 12.5.
		return Double.parseDouble(text(activity, id).substring(1));
	}

	/** Once the price tab shows: its rows, one per traveller and the total, drawn by the screen's adapter. */
	private static List<View> priceRows(FlightBookingActivity booking) {
		// The price tab appears only after pricing returns from the service, so the rows are read
		// once it is visible.
		TestSupport.waitUntil(() -> booking.findViewById(R.id.priceLayout).getVisibility() == View.VISIBLE);
		ListView list = (ListView) booking.findViewById(R.id.flPriceSummaryList);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	private static Activity next(Activity from, Class<? extends Activity> type) {
		// Takes the next started intent, fails if it is for another screen, and builds that screen
		// from it so it gets the intent's extras.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the co-traveller link and gives the list it opens, once filled. */
	private static Activity coTravellers(FlightBookingActivity booking) {
		booking.findViewById(R.id.lblCotraveller).performClick();
		Activity list = next(booking, CoTravellerActivity.class);
		// The co-traveller rows come from a call off the main thread, and the adapter stays null
		// until they load.
		TestSupport.waitUntil(() -> ((ListView) list.findViewById(R.id.historyList)).getAdapter() != null);
		return list;
	}

	/** Picks the list's first row and hands its result back to the booking screen. */
	private static void pick(FlightBookingActivity booking, Activity list) {
		ListView rows = (ListView) list.findViewById(R.id.historyList);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertTrue(list.isFinishing());
		// A new intent for the list's class matches the pending request by its filter fields, not
		// its extras, so the booking screen gets the result under the code it used.
		shadowOf(booking).receiveResult(new Intent(booking, CoTravellerActivity.class), shadowOf(list).getResultCode(),
				shadowOf(list).getResultIntent());
	}

	private static Map<String, String> person(String title, String first, String last, String born, String female) {
		// LinkedHashMap keeps the keys in the order they were put, and the fifth argument is
		// stored under Gender.
		Map<String, String> person = new LinkedHashMap<String, String>();
		person.put("Title", title);
		person.put("FirstName", first);
		person.put("LastName", last);
		person.put("BirthDate", born);
		person.put("Gender", female);
		return person;
	}
}
