/*
 * Drives the flight search form end to end under Robolectric. Most tests tap a form view, take the
 * picker screen the form started, build that screen from the same intent, act on it, and hand its
 * result back with receiveResult. They then check what the form shows or what it starts. Picks
 * travel through statics in AppGlobalData that the form and its pickers share, so setUp clears the
 * ones that would carry over between tests, and some tests put back counts they change. The search
 * button is checked both for the message of the first failing check and for the extras it puts on
 * the results screen's intent.
 */
package com.meldarel.travelguzs.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.common.CalendarActivity;
import com.meldarel.travelguzs.flight.pojo.Step;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.preferences.AirPortSelectionActivity;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchFormTest {

	/**
	 * Kept so a test can drive the form's lifecycle, as the children test does with pause and
	 * resume to make the form draw its counts again.
	 */
	private ActivityController<FlightActivity> controller;
	private FlightActivity form;

	@Before
	public void setUp() throws Exception {
		TestSupport.service();
		// Emptied so that the coupon test's wait for a non-empty reply only ends on an answer
		// given during that test.
		WebServiceUtils.couponCodeResponse = "";
		// Both airports are statics the form reads, so nulling them keeps an earlier test's picks
		// out of the form and lets the first search check see no airports.
		AppGlobalData.departure = null;
		AppGlobalData.arrival = null;
		// setup() runs create, start and resume, so the form is on screen with its listeners set
		// before any click.
		controller = Robolectric.buildActivity(FlightActivity.class).setup();
		form = controller.get();
	}

	@Test
	public void tabsSwitchBetweenRoundTripAndOneWay() {
		// The form opens on the round trip tab, and the coupon checkbox shows only while that tab
		// is selected.
		assertTrue(form.findViewById(R.id.returnTripTab).isSelected());
		assertEquals(View.VISIBLE, form.findViewById(R.id.returnTripTable).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.oneWayTable).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.cb_coupon_code).getVisibility());

		form.findViewById(R.id.oneWayTab).performClick();
		// Runs the work the tab switch posted to the main looper, up to a second ahead, before its
		// effect is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(form.findViewById(R.id.oneWayTab).isSelected());
		assertFalse(form.findViewById(R.id.returnTripTab).isSelected());
		assertEquals(View.VISIBLE, form.findViewById(R.id.oneWayTable).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.returnTripTable).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.cb_coupon_code).getVisibility());

		form.findViewById(R.id.returnTripTab).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, form.findViewById(R.id.returnTripTable).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.cb_coupon_code).getVisibility());
	}

	/**
	 * A pick made from either tab shows on both: the departure chosen from the round trip button
	 * appears on the one way button, and the arrival chosen from the one way button appears on the
	 * round trip one.
	 */
	@Test
	public void fromAndToOpenTheAirportPickerAndBothTabsShowThePick() {
		IntentForResult from = click(R.id.mDepartLocRoundTripBtn);
		// The request codes are pinned: 8 for the departure and 9 for the arrival, which is also
		// sent SelectionType 2.
		assertEquals(8, from.requestCode);
		pickAirport(from, "kennedy");
		IntentForResult to = click(R.id.mArriveLocOneWayBtn);
		assertEquals(9, to.requestCode);
		assertEquals(2, to.intent.getIntExtra("SelectionType", 0));
		pickAirport(to, "los angeles");

		assertEquals("JFK", text(R.id.mDepartLocOneWayBtn));
		assertEquals("John F Kennedy International", text(R.id.mDepartLocRoundTripTxt));
		assertEquals("LAX", text(R.id.mArrivalLocRoundTripBtn));
		assertEquals("Los Angeles International", text(R.id.mArriveLocOneWayTxt));
		// The arrival is also kept in the shared static that the search reads.
		assertEquals("LAX", AppGlobalData.arrival.getIATACode());
	}

	@Test
	public void calendarReturnsTheTappedDayAndRangeAndAnEarlierReturnMovesAfterIt() {
		IntentForResult request = click(R.id.departRoundTripDate);
		assertEquals(6, request.requestCode);
		assertEquals(0, request.intent.getIntExtra("DateRange", -1));
		// The calendar is built from the very intent the form sent, so it gets the form's extras,
		// such as DateRange 0 and the depart header.
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, request.intent).setup().get();
		assertEquals("Select Depart Date", ((TextView) calendar.findViewById(R.id.headerTextView)).getText().toString());
		assertEquals(R.id.exactDate, ((android.widget.RadioGroup) calendar.findViewById(R.id.flexibleRange)).getCheckedRadioButtonId());

		// Choosing this range button before tapping a day makes the result carry DateRange 1,
		// which the form then shows as +/- 3 days.
		calendar.findViewById(R.id.oneDate).performClick();
		ListView months = (ListView) calendar.findViewById(R.id.list);
		// The list holds 13 months starting at the current one, so position 1 is next month; its
		// grid is drawn here so that its day 15 can be tapped.
		assertEquals(13, months.getAdapter().getCount());
		GridView nextMonth = (GridView) months.getAdapter().getView(1, null, months).findViewById(R.id.calenderGridView);
		shadowOf(nextMonth).findItemContainingText("15").performClick();
		// Tapping a day ends the calendar at once and leaves its result for the form.
		assertTrue(calendar.isFinishing());
		Intent result = shadowOf(calendar).getResultIntent();
		assertEquals(1, result.getIntExtra("DateRange", -1));
		Calendar picked = Calendar.getInstance();
		picked.setTimeInMillis(result.getLongExtra("Date", 0));
		Calendar expected = Calendar.getInstance();
		expected.add(Calendar.MONTH, 1);
		assertEquals(expected.get(Calendar.MONTH), picked.get(Calendar.MONTH));
		assertEquals(15, picked.get(Calendar.DATE));

		// receiveResult matches the pending request by the intent's filter fields, not its extras,
		// so the form gets the result under the request code it used.
		shadowOf(form).receiveResult(request.intent, shadowOf(calendar).getResultCode(), result);
		View depart = form.findViewById(R.id.departRoundTripDate);
		assertEquals("15", ((TextView) depart.findViewById(R.id.dayOfMonthTextView)).getText().toString());
		assertEquals("+/- 3 days", ((TextView) depart.findViewById(R.id.dateRange)).getText().toString());
		View back = form.findViewById(R.id.returnRoundTripDate);
		// With the departure on the 15th, the return date shows the 16th, one day after it.
		assertEquals("16", ((TextView) back.findViewById(R.id.dayOfMonthTextView)).getText().toString());

		request = click(R.id.returnRoundTripDate);
		calendar = Robolectric.buildActivity(CalendarActivity.class, request.intent).setup().get();
		assertEquals("Select Return Date", ((TextView) calendar.findViewById(R.id.headerTextView)).getText().toString());
		months = (ListView) calendar.findViewById(R.id.list);
		// The calendar scrolls to the return month in posted work, so the looper is idled before
		// the first visible position is read: 1 for next month, then 0 after the today button.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, months.getFirstVisiblePosition());
		calendar.findViewById(R.id.todayButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, months.getFirstVisiblePosition());
	}

	@Test
	public void adultAndInfantPickersSetTheCounts() {
		IntentForResult adults = click(R.id.adultTravelers);
		// The same picker screen serves both counts; the intents differ only in their flags, 1 for
		// adults and 3 for infants.
		assertEquals(1, adults.intent.getFlags());
		NumberOfTravellerActivity picker = Robolectric.buildActivity(NumberOfTravellerActivity.class, adults.intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.selectorList);
		assertEquals(0, list.getCheckedItemPosition());
		// Adult rows start at one traveller, so row 2 gives 3 adults; infant rows start at none,
		// so row 1 below gives 1 infant.
		shadowOf(list).performItemClick(2);
		shadowOf(form).receiveResult(adults.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("3 Adults", text(R.id.adultTravelers));

		IntentForResult infants = click(R.id.infantsTravelers);
		assertEquals(3, infants.intent.getFlags());
		picker = Robolectric.buildActivity(NumberOfTravellerActivity.class, infants.intent).setup().get();
		list = (ListView) picker.findViewById(R.id.selectorList);
		assertEquals("1 Infant", list.getAdapter().getItem(1));
		shadowOf(list).performItemClick(1);
		shadowOf(form).receiveResult(infants.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("1 Infant(s)", text(R.id.infantsTravelers));
	}

	@Test
	public void childrenScreenClosesOnlyOnceEveryAgeIsSet() {
		IntentForResult request = click(R.id.childTravelers);
		TravellerSelectionActivity children = Robolectric.buildActivity(TravellerSelectionActivity.class, request.intent).setup().get();
		// Tapping the count row starts a number picker, and row 2 there makes two child rows.
		children.findViewById(R.id.lnrLayoutNoOfTraveller).performClick();
		pick(children, 2);
		ListView rows = (ListView) children.findViewById(R.id.lstVwTravellerSelection);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("2 Child(s)", ((TextView) children.findViewById(R.id.lblTravellerHeaderCnt)).getText().toString());

		shadowOf(rows).performItemClick(0);
		// The age picker adds two to the row: row 3 shows age 5 here, and row 0 stores age 2 for
		// the second child below.
		pick(children, 3);
		// populateItems lays out the list's rows so that getChildAt can read the age drawn in the
		// first one.
		shadowOf(rows).populateItems();
		assertEquals("5", ((TextView) rows.getChildAt(0).findViewById(R.id.lblTravellerAge11)).getText().toString());
		// Pressing back while the second child has no age opens a dialog and keeps the screen
		// open.
		children.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Please Set ages", TestSupport.dialogMessage());
		assertFalse(children.isFinishing());

		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(rows).performItemClick(1);
		pick(children, 0);
		children.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(children.isFinishing());
		// Pausing and resuming the form makes it draw the child count again from the shared
		// statics the children screen wrote.
		controller.pause().resume();
		assertEquals("2 Child(ren)", text(R.id.childTravelers));
		assertEquals(2, AppGlobalData.childCol.get(1).getAge());
	}

	@Test
	public void cabinPickerMarksTheSentCabinAndTheFormShowsThePickedOne() {
		IntentForResult request = click(R.id.classTextView);
		// The cabin index the form sends, 0, is the row the picker checks; row 2 of the four rows
		// is Business, which the form shows once the result comes back.
		assertEquals(0, request.intent.getIntExtra("SelectedCabin", -1));
		CabinSelectionActivity cabins = Robolectric.buildActivity(CabinSelectionActivity.class, request.intent).setup().get();
		ListView list = (ListView) cabins.findViewById(R.id.selectorList);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Premium Economy", list.getAdapter().getItem(1).toString());
		assertEquals(0, list.getCheckedItemPosition());
		shadowOf(list).performItemClick(2);
		shadowOf(form).receiveResult(request.intent, shadowOf(cabins).getResultCode(), shadowOf(cabins).getResultIntent());
		assertEquals("Business", text(R.id.classTextView));
	}

	@Test
	public void serviceRefusesAnAppliedCouponAndARoundTripSearchGetsAmountZero() throws Exception {
		setAirports("kennedy", "los angeles");
		((CheckBox) form.findViewById(R.id.cb_coupon_code)).setChecked(true);
		EditText code = (EditText) form.findViewById(R.id.edttxt_coupon_code);
		code.requestFocus();
		shadowOf(form).setCurrentFocus(code);
		code.setText("SAVE20");
		form.findViewById(R.id.btn_apply_coupon).performClick();
		// The coupon call returns off the main thread, so the test waits for the toast that ends
		// it.
		TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("The coupon code SAVE20 is not valid.", ShadowToast.getTextOfLatestToast());
		// The refused coupon leaves its raw reply in the shared static, with Amount 0.
		assertEquals("0", new JSONObject(WebServiceUtils.couponCodeResponse).getString("Amount"));

		((CheckBox) form.findViewById(R.id.cb_coupon_code)).setChecked(false);
		// Toasts are cleared so that the last check proves the search's own coupon reply showed
		// none.
		ShadowToast.reset();
		form.findViewById(R.id.searchBtn).performClick();
		// The results screen starts at once, but the coupon reply arrives later, hence the wait
		// after it.
		assertEquals(FlightSearchActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// Even with the box unchecked, the search asks the service about coupons: the reply goes
		// from empty to one with Amount 0 and no Message.
		TestSupport.waitUntil(() -> !WebServiceUtils.couponCodeResponse.isEmpty());
		JSONObject reply = new JSONObject(WebServiceUtils.couponCodeResponse);
		assertEquals("0", reply.getString("Amount"));
		assertTrue(reply.isNull("Message"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void searchShowsTheMessageOfTheFirstFailingCheck() {
		// Each case fixes the previous fault, so each message is the next check in the form's
		// order.
		search();
		assertEquals(form.getString(R.string.dialog_select_from_and_to_airport), TestSupport.dialogMessage());
		setAirports("kennedy", "kennedy");
		search();
		assertEquals(form.getString(R.string.dialog_arrival_and_depture_can_not_be_same), TestSupport.dialogMessage());

		// Two infants with the single default adult trips the infant limit.
		AppGlobalData.GLOBAL_INFANTS_COUNT = 2;
		search();
		assertEquals(form.getString(R.string.dialog_infant_cannot_exceed_adult), TestSupport.dialogMessage());
		// Five adults plus the two infants still set makes seven, over the six allowed.
		AppGlobalData.GLOBAL_ADULTS_COUNT = 5;
		search();
		assertEquals(form.getString(R.string.dialog_max_six_passenger), TestSupport.dialogMessage());
		// These counts are statics that outlive the test, so they are put back before the date
		// check.
		AppGlobalData.GLOBAL_ADULTS_COUNT = 1;
		AppGlobalData.GLOBAL_INFANTS_COUNT = 0;

		IntentForResult request = click(R.id.departRoundTripDate);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// The picker's answer is made by hand: a depart date of yesterday, with no DateRange.
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("Date", yesterday.getTimeInMillis()));
		search();
		assertEquals(form.getString(R.string.dialog_valid_depart_date), TestSupport.dialogMessage());
		// click already took the calendar intent off the started queue, so null here means the
		// failed search started no results screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void validSearchStartsTheResultsWithTheFormsExtras() {
		setAirports("kennedy", "los angeles");
		// A round trip with a flexible return range should give trip_type 2, two steps and
		// flexible_date "true"; switching to one way should give trip_type 1, one step and
		// "false".
		IntentForResult request = click(R.id.returnRoundTripDate);
		Calendar inAWeek = Calendar.getInstance();
		inAWeek.add(Calendar.DATE, 7);
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().putExtra("Date", inAWeek.getTimeInMillis()).putExtra("DateRange", 2));
		search();
		Intent started = shadowOf(form).getNextStartedActivity();
		assertEquals(FlightSearchActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("trip_type", 0));
		// Class 0 is the cabin the form starts with.
		assertEquals(0, started.getIntExtra("Class", -1));
		assertEquals("true", started.getStringExtra("flexible_date"));
		assertEquals("JFK", started.getStringExtra("from_airport"));
		assertEquals(1, started.getIntExtra("Travelers", 0));
		ArrayList<Step> steps = started.getParcelableArrayListExtra("Steps");
		assertEquals(2, steps.size());
		// The second step departs on the picked return day.
		assertEquals(inAWeek.get(Calendar.DAY_OF_YEAR), steps.get(1).mDepCal.get(Calendar.DAY_OF_YEAR));

		form.findViewById(R.id.oneWayTab).performClick();
		search();
		started = shadowOf(form).getNextStartedActivity();
		assertEquals(1, started.getIntExtra("trip_type", 0));
		assertEquals("false", started.getStringExtra("flexible_date"));
		assertEquals(1, started.<Step>getParcelableArrayListExtra("Steps").size());
	}

	/** Taps a form view and gives back the picker it started. */
	private IntentForResult click(int id) {
		form.findViewById(id).performClick();
		// startActivityForResult also records the intent among plain started activities; taking it
		// off there keeps later getNextStartedActivity checks from seeing the picker instead of
		// the results screen.
		shadowOf(form).getNextStartedActivity();
		return shadowOf(form).getNextStartedActivityForResult();
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private void search() {
		// Clearing the latest dialog first means the message read afterwards can only come from
		// this search.
		ShadowDialog.reset();
		form.findViewById(R.id.searchBtn).performClick();
	}

	/** Taps a row of the number picker that the screen started, and hands its result back. */
	private static void pick(Activity screen, int row) {
		// The screen started the picker for a result, so its request waits in the for-result
		// queue.
		IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		NumberOfTravellerActivity picker = Robolectric.buildActivity(NumberOfTravellerActivity.class, request.intent).setup().get();
		shadowOf((ListView) picker.findViewById(R.id.selectorList)).performItemClick(row);
		shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Searches the airport picker the form started, taps the first airport found, and hands it back. */
	private void pickAirport(IntentForResult request, String search) {
		AirPortSelectionActivity picker = Robolectric.buildActivity(AirPortSelectionActivity.class, request.intent).setup().get();
		((EditText) picker.findViewById(R.id.searchCity)).setText(search);
		ListView found = (ListView) picker.findViewById(R.id.citylistView);
		// The airport list is filled by a search off the main thread, so the adapter stays null
		// until it returns; row 0 is then the first match.
		TestSupport.waitUntil(() -> found.getAdapter() != null);
		shadowOf(found).performItemClick(0);
		shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/**
	 * Both pickers are started from the round trip buttons; the picks still show on either tab.
	 */
	private void setAirports(String from, String to) {
		pickAirport(click(R.id.mDepartLocRoundTripBtn), from);
		pickAirport(click(R.id.mArrivalLocRoundTripBtn), to);
	}
}
