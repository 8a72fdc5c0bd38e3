/*
 * Drives the flight details screen under Robolectric the way a user reaches it: a search through
 * Flights, a tap on a chosen result row, and the activity built from the intent that tap starts.
 * Tests then read the header, the rows for each direction, the fare block and its baggage link,
 * the promo summary dialog, and the routes from the Book control to booking, sign-in and sign-up.
 * Expected values come from AppGlobalData.itineraryDetails, which the tap fills, and from DBHelper
 * airline names, so the assertions follow whatever data the search returns. Some tests set static
 * fields such as AppGlobalData.isDomesticFlight or WebServiceUtils.couponCodeResponse and then
 * wait for the screen to change them.
 */
package com.meldarel.travelguzs.flight;

import static com.meldarel.travelguzs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.flightbooking.FlightBookingActivity;
import com.meldarel.travelguzs.flight.pojo.FlightSegment;
import com.meldarel.travelguzs.flight.pojo.Itinerary;
import com.meldarel.travelguzs.flight.pojo.Step;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.preferences.LoginActivity;
import com.meldarel.travelguzs.preferences.PrefsActivity;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightDetailsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test; the history tests call the same method, and its result there
		// exposes the saved flight searches.
		TestSupport.service();
	}

	/** Searches as the form does and taps the first result that fits, giving the details screen. */
	private static FlightDetailsActivity details(String from, String to, boolean roundTrip, Predicate<Itinerary> pick)
			throws Exception {
		FlightSearchActivity search = Flights.search(from, to, roundTrip);
		List<Itinerary> itineraries = Flights.itineraries(search);
		int position = 0;
		// Walks forward until the predicate accepts an itinerary; if none does, get throws
		// IndexOutOfBoundsException and the test fails there.
		while (!pick.test(itineraries.get(position))) {
			position++;
		}
		((ListView) search.findViewById(R.id.flightsListView)).performItemClick(Flights.rows(search).get(position), position, 0);
		Intent intent = shadowOf(search).getNextStartedActivity();
		// setup() runs create, start and resume, so the screen is drawn from that intent's extras
		// before any assertion.
		return Robolectric.buildActivity(FlightDetailsActivity.class, intent).setup().get();
	}

	/** The list's rows, drawn anew. */
	private static List<View> rows(FlightDetailsActivity details) {
		ListView list = (ListView) details.findViewById(R.id.flDetailsList);
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		// After notifyDataSetChanged, populateItems lays the children out again from the adapter's
		// current data, so the rows reflect changes made since the last draw; only laid-out
		// children are returned.
		shadowOf(list).populateItems();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	@Test
	public void detailsShowTheHeaderEachDirectionItsSegmentsAndLayoversAndCheckDomestic() throws Exception {
		// Starting from false means the wait at the end of this test can pass only if the screen
		// itself sets the flag for this route.
		AppGlobalData.isDomesticFlight = false;
		// Picks a round trip with two outbound segments whose second segment is operated by a
		// carrier other than the one marketing it, so an operated-by line is expected on that row.
		FlightDetailsActivity details = details("JFK", "ORD", true, it -> it.oneWay.size() == 2
				&& !it.oneWay.get(1).getOperatingAirline().getCode().equals(it.oneWay.get(1).getMarketingAirline().getCode()));
		Itinerary itinerary = AppGlobalData.itineraryDetails;
		View screen = details.getWindow().getDecorView();
		DBHelper db = new DBHelper(details);
		String carrier = itinerary.oneWay.get(0).getMarketingAirline().getCode();
		assertEquals("JFK", text(screen, R.id.depLocCodeLbl));
		assertEquals("ORD", text(screen, R.id.arrLocCodeLbl));
		assertEquals("Round Trip", text(screen, R.id.tripTypeLbl));
		// Two decimals with no space, so an amount of 245.5 shows as "$245.50".
		assertEquals(String.format("$%.2f", itinerary.amount), text(screen, R.id.priceLbl));
		assertEquals(db.getAirLinetName(carrier), text(screen, R.id.airLineNameLbl));
		// Guards against both sides being empty when the database has no name for the carrier.
		assertTrue(text(screen, R.id.airLineNameLbl).length() > 0);

		List<View> rows = rows(details);
		// Four rows per direction, as the outbound shows: header, first segment, layover, second
		// segment; the return fills rows 4 to 7.
		assertEquals(2 * 4, rows.size());
		assertEquals("John F Kennedy International", text(rows.get(0), R.id.deptCityNameLbl1));
		assertEquals("O'Hare International", text(rows.get(0), R.id.arrivalCityNameLbl1));
		// The date comes from the first Step passed in the intent, formatted as weekday, month and
		// day of month.
		Step depart = details.getIntent().<Step>getParcelableArrayListExtra("Steps").get(0);
		assertEquals(new SimpleDateFormat("EEE MMM dd", Locale.getDefault()).format(depart.mDepCal.getTime()),
				text(rows.get(0), R.id.getDateTextView1));
		FlightSegment first = itinerary.oneWay.get(0);
		View segment = rows.get(1);
		assertTrue(text(segment, R.id.departLbl).endsWith(" JFK"));
		assertEquals(first.getOperatingAirline().getFlightNumber(), text(segment, R.id.flightLbl));
		assertEquals("Economy", text(segment, R.id.cabinLbl11));
		assertEquals("USD", text(segment, R.id.farecodeLbl));
		// Hours and minutes without zero padding, so an elapsed time of 125 minutes reads "2:5".
		assertEquals(first.getElapsedTime() / 60 + ":" + first.getElapsedTime() % 60, text(segment, R.id.durationLbl));
		assertEquals(String.valueOf(itinerary.seatsRemainingInfoCol.get(0).getTPA_Extensions().getSeatsRemaining().getNumber()),
				text(segment, R.id.avilableSeatLbl));
		assertEquals(View.GONE, segment.findViewById(R.id.operatedByLayout).getVisibility());
		// The layover is at the first segment's arrival airport, the connecting point.
		assertTrue(text(rows.get(2), R.id.departTimeTextView2222).endsWith(" layover time in " + first.getArrivalAirport().getLocationCode()));
		View partner = rows.get(3);
		// The second outbound segment is the one whose operating and marketing carriers differ, so
		// its operated-by line is visible and names the operating carrier.
		assertEquals(View.VISIBLE, partner.findViewById(R.id.operatedByLayout).getVisibility());
		assertEquals(db.getAirLinetName(itinerary.oneWay.get(1).getOperatingAirline().getCode()), text(partner, R.id.operatedByLbl));
		assertEquals("O'Hare International", text(rows.get(4), R.id.deptCityNameLbl1));
		assertTrue(text(rows.get(5), R.id.departLbl).endsWith(" ORD"));

		// Polls until the screen has marked JFK to ORD domestic; the LHR test waits for the
		// opposite.
		TestSupport.waitUntil(() -> AppGlobalData.isDomesticFlight);
	}

	@Test
	public void tappingThePriceShowsTheTotalThePromoAmountAndTheNewTotal() throws Exception {
		FlightDetailsActivity details = details("JFK", "ORD", false, it -> true);
		// The coupon call is answered with an Amount of 20, so a total of 245.50 should show a new
		// total of "$ 225.50".
		WebServiceUtils.couponCodeResponse = "{\"Message\":null,\"Amount\":\"20\"}";
		details.findViewById(R.id.priceLbl).performClick();
		View summary = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		double amount = AppGlobalData.itineraryDetails.amount;
		assertEquals(String.format("$ %.2f", amount), text(summary, R.id.txt_total_amt));
		assertEquals("$ 20", text(summary, R.id.txt_promo_applied_amt));
		assertEquals(String.format("$ %.2f", amount - 20), text(summary, R.id.txt_new_total_amt));
		// Cleared so the static response does not carry into other tests.
		WebServiceUtils.couponCodeResponse = "";
	}

	@Test
	public void theLastRowShowsTheFaresOnceAndItsLinkOpensTheBaggageLines() throws Exception {
		// Starting from true means the wait further down proves the screen clears the flag for JFK
		// to LHR.
		AppGlobalData.isDomesticFlight = true;
		FlightDetailsActivity details = details("JFK", "LHR", true, it -> it.oneWay.size() == 1);
		Itinerary itinerary = AppGlobalData.itineraryDetails;
		String carrier = itinerary.oneWay.get(0).getMarketingAirline().getCode();
		rows(details);
		List<View> rows = rows(details);
		LinearLayout fares = (LinearLayout) rows.get(rows.size() - 1).findViewById(R.id.tavellerFare);
		// Exactly two children, base fare and taxes with total, so the fares appear once however
		// many segments there are.
		assertEquals(2, fares.getChildCount());
		double base = Double.parseDouble(itinerary.taxesAndBaseFareCol.get(0).getPassengerFare().getEquivFare().getAmount());
		assertEquals("Base Fare", text(fares.getChildAt(0), R.id.lblHeader));
		// Per-adult base fare with two spaces around the asterisk, e.g. 400 gives "$400.00  *  1
		// Adult(s)".
		assertEquals(String.format("$%.2f  *  1 Adult(s)", base), text(fares.getChildAt(0), R.id.lblTravelerPerPrice));
		assertEquals("Taxes and Fees", text(fares.getChildAt(1), R.id.lblHeader));
		assertEquals(String.format("$%.2f", itinerary.amount), text(fares.getChildAt(1), R.id.lblAllTotalValue));

		fares.getChildAt(1).findViewById(R.id.lbl_additional_baggage_allownces).performClick();
		// The baggage screen may start only after the link's work completes, so the test waits;
		// peek leaves the intent queued for the get that follows.
		TestSupport.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
		Intent intent = shadowOf(details).getNextStartedActivity();
		AdditionalBaggageAllowancesActivity baggage = Robolectric.buildActivity(AdditionalBaggageAllowancesActivity.class, intent)
				.setup().get();
		ListView lines = (ListView) baggage.findViewById(R.id.lstVwAllowances);
		shadowOf(lines).populateItems();
		// One allowance line per direction, outbound then return.
		assertEquals(2, lines.getChildCount());
		assertEquals("-  Outbound JFK-LHR on " + carrier + ", Economy: 1 checked bag(s) of up to 23 kg included;"
				+ " each further bag USD 75.00", text(lines.getChildAt(0), R.id.lbl_allowances));
		assertTrue(text(lines.getChildAt(1), R.id.lbl_allowances).startsWith("-  Return LHR-JFK on " + carrier));
		TestSupport.waitUntil(() -> !AppGlobalData.isDomesticFlight);

		// Every network is marked disconnected, so the same tap now shows the no-connection dialog
		// instead of starting a screen.
		for (NetworkInfo network : ((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		fares.getChildAt(1).findViewById(R.id.lbl_additional_baggage_allownces).performClick();
		assertEquals(details.getString(R.string.diaglog_net_connection_is_not_available), TestSupport.dialogMessage());
	}

	/**
	 * The Book control is taken as the last child of the list's parent layout; option 0 means no
	 * choice dialog is expected, otherwise the view with that id in the latest dialog is clicked,
	 * and the next started intent is returned.
	 */
	private static Intent book(FlightDetailsActivity details, int option) {
		ViewGroup screen = (ViewGroup) details.findViewById(R.id.flDetailsList).getParent();
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		if (option != 0) {
			ShadowDialog.getLatestDialog().findViewById(option).performClick();
		}
		return shadowOf(details).getNextStartedActivity();
	}

	/**
	 * Flags are compared as the exact integer, so the 4 and 5 used below must match the intent's
	 * flags with nothing else set.
	 */
	private static void assertOpens(Class<?> screen, int flags, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(flags, intent.getFlags());
	}

	@Test
	public void bookOpensBookingSignedInOrAsAGuest() throws Exception {
		// Signed in, Book opens booking straight away with the first segment's marketing carrier
		// passed as frequent_flyer_code.
		AppPref.saveLoginStatus(RuntimeEnvironment.getApplication(), true, false, "ann@example.com");
		FlightDetailsActivity details = details("JFK", "ORD", false, it -> true);
		Intent booking = book(details, 0);
		assertOpens(FlightBookingActivity.class, 0, booking);
		assertEquals(AppGlobalData.itineraryDetails.oneWay.get(0).getMarketingAirline().getCode(),
				booking.getStringExtra("frequent_flyer_code"));

		// Signed out, Book shows a choice dialog, and the guest choice also goes straight to
		// booking.
		AppPref.saveLoginStatus(details, false, false, "");
		assertOpens(FlightBookingActivity.class, 0, book(details, R.id.lblGuestUserBtn));
	}

	@Test
	public void signingInOrUpFromBookGoesOnToBooking() throws Exception {
		// The account is registered with the web service first, so the sign-in below can succeed.
		WebServiceUtils.signUp("bob@example.com", "bobspassword", "JFK");
		FlightDetailsActivity details = details("JFK", "ORD", false, it -> true);
		Intent prefs = book(details, R.id.lblSignInBtn);
		assertOpens(PrefsActivity.class, 4, prefs);
		PrefsActivity preferences = Robolectric.buildActivity(PrefsActivity.class, prefs).setup().get();
		// The login entry on the preferences screen starts LoginActivity, which is built from that
		// intent.
		preferences.findViewById(R.id.prefernces_kayak_login).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(preferences).getNextStartedActivity()).setup().get();
		type(login, R.id.login_username, "bob@example.com", R.id.login_password, "bobspassword");
		login.findViewById(R.id.preferences_login_button).performClick();
		assertOpens(FlightBookingActivity.class, 0, afterOk(login));

		// Signs out again so Book shows the choice dialog for the sign-up path.
		AppPref.saveLoginStatus(details, false, false, "");
		Intent signUp = book(details, R.id.lblSignUpBtn);
		assertOpens(LoginActivity.class, 5, signUp);
		login = Robolectric.buildActivity(LoginActivity.class, signUp).setup().get();
		type(login, R.id.preferences_signup_username, "eve@example.com", R.id.preferences_signup_password, "evespassword");
		login.findViewById(R.id.preferences_signup_homeairport_layout).performClick();
		// The home airport control starts a picker for a result; the test answers it with ORD's
		// code and name as that picker would.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("code", "ORD").putExtra("name", "O'Hare International"));
		login.findViewById(R.id.prefernces_signup_btn).performClick();
		assertOpens(FlightBookingActivity.class, 0, afterOk(login));
	}

	private static void type(Activity activity, int userField, String user, int passwordField, String password) {
		((TextView) activity.findViewById(userField)).setText(user);
		((TextView) activity.findViewById(passwordField)).setText(password);
	}

	/** Presses OK on the sign-in or sign-up result, giving the screen it then opens. */
	private static Intent afterOk(LoginActivity login) {
		// The sign-in or sign-up answer arrives later, so the test waits until an AlertDialog is
		// showing before pressing its positive button.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the OK press posted, so the screen it starts is
		// queued before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(login).getNextStartedActivity();
	}
}
