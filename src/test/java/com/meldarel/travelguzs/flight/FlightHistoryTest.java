/*
 * Exercises the flight search history screen opened from the search form's History button, for a
 * signed-in user whose searches are kept in the device database and on the service, and for a
 * guest. Each test signs in or out through AppPref, runs searches through Flights, then opens a
 * fresh FlightActivity and its history with open(), which waits until the list has an adapter or a
 * dialog appears. Rows are read either as FlightHistory adapter items or as drawn views; deletions
 * go through the edit button, a delete control and a confirming AlertDialog. The form field holds
 * the last form created, which history() and answer() act on, so open() or an explicit assignment
 * must run before them.
 */
package com.meldarel.travelguzs.flight;

import static com.meldarel.travelguzs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.common.DateButton;
import com.meldarel.travelguzs.flight.pojo.FlightHistory;
import com.meldarel.travelguzs.flight.pojo.Step;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.preferences.AppPref;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightHistoryTest {

	/**
	 * The screen shows this message in a dialog when there is no history, and its OK finishes the
	 * screen.
	 */
	private static final String NONE = "Flight search history is not available";

	private FlightActivity form;

	@Test
	public void aSignedInUsersSearchesComeFromTheServiceAndAGuestSeesNoneOfThem() throws Exception {
		signIn("hana@example.com");
		Step depart = Flights.search("JFK", "LAX", false).getIntent().<Step>getParcelableArrayListExtra("Steps").get(0);
		// Kept so the JFK to LAX row can be found later whatever order the list uses.
		String id = AppGlobalData.flightSearchId;
		Flights.search("ATL", "YYZ", true);
		// Each search is kept on the device and on the service, and shows once.
		FlightHistoryActivity history = open();
		// Two searches give exactly two items, so none is listed twice.
		assertEquals(2, items(history).size());
		// With the local database gone, the next opening can only list what the service returns.
		anotherDevice();
		history = open();
		assertEquals(2, items(history).size());
		View row = row(history, indexOf(history, id));
		assertEquals("JFK", text(row, R.id.departCityTxt));
		assertEquals("LAX", text(row, R.id.arriveCityTxt));
		assertEquals(String.valueOf(depart.mDepCal.get(Calendar.DAY_OF_MONTH)), text(row, R.id.dayOfMonthDeptTxt));
		assertEquals("", text(row, R.id.dayOfMonthArrivalTxt));
		// Drawn into the round-trip row's view, as a scrolled list reuses it, it shows no return date.
		ListView list = (ListView) history.findViewById(R.id.historyList);
		// With two items, 1 minus the index gives the other one, so an id found at 0 picks row 1.
		View roundTrip = row(history, 1 - indexOf(history, id));
		assertEquals("", text(list.getAdapter().getView(indexOf(history, id), roundTrip, list), R.id.dayOfMonthArrivalTxt));

		// After signing out, none of the signed-in user's searches are listed.
		signIn(null);
		history = open();
		assertEquals(NONE, TestSupport.dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(history.isFinishing());
	}

	@Test
	public void aTappedSearchFillsTheFormAgain() throws Exception {
		signIn("hugo@example.com");
		Step depart = Flights.search("JFK", "LAX", false).getIntent().<Step>getParcelableArrayListExtra("Steps").get(0);
		// A new form, set otherwise: round trip, no airports, Business, 3 adults, another date.
		form = Robolectric.buildActivity(FlightActivity.class).setup().get();
		// Cabin and traveler pickers are answered with index 2 each.
		answer(R.id.classTextView, new Intent().putExtra("SelectedCabin", 2));
		answer(R.id.adultTravelers, new Intent().putExtra("selected_values", 2));
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DATE, 20);
		answer(R.id.departRoundTripDate, new Intent().putExtra("Date", later.getTimeInMillis()));
		FlightHistoryActivity history = history();

		// Row 0 is the only search this user made, JFK to LAX one way.
		shadowOf((ListView) history.findViewById(R.id.historyList)).performItemClick(0);
		assertTrue(history.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
		// Hands the history's result to the form as if it returned from a request, using the
		// history's own intent as that request.
		shadowOf(form).receiveResult(history.getIntent(), shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());

		// The tapped search resets every field the form had changed: one way, its airports,
		// Economy, one adult and the original departure day.
		assertTrue(form.findViewById(R.id.oneWayTab).isSelected());
		View shown = form.getWindow().getDecorView();
		assertEquals("JFK", text(shown, R.id.mDepartLocOneWayBtn));
		assertEquals("LAX", text(shown, R.id.mArriveLocOneWayBtn));
		assertEquals("Economy", text(shown, R.id.classTextView));
		assertEquals("1 Adult", text(shown, R.id.adultTravelers));
		assertEquals(depart.mDepCal.get(Calendar.DAY_OF_YEAR),
				((DateButton) form.findViewById(R.id.departOneWayDate)).getDate().get(Calendar.DAY_OF_YEAR));
	}

	@Test
	public void aSignedInUserDeletesOneSearchMadeHereThenAllOnTheServiceAndInTheDatabase() throws Exception {
		signIn("dora@example.com");
		Flights.search("DEN", "MIA", false);
		String id = AppGlobalData.flightSearchId;
		Flights.search("ATL", "YYZ", true);
		FlightHistoryActivity history = open();
		assertEquals(2, items(history).size());
		// Edit mode shows the remove-all control and the delete controls on each row.
		history.findViewById(R.id.editButtonTextView).performClick();
		assertEquals(View.VISIBLE, history.findViewById(R.id.removeAllButtonTextView).getVisibility());

		// The DEN–MIA row, as the user sees it.
		int mia = "MIA".equals(items(history).get(0).getToAirportIATA()) ? 0 : 1;
		confirm(row(history, mia).findViewById(R.id.deleteButtonImageView));
		// The deletion finishes after a later answer, so the test waits for the confirming dialog
		// to close.
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, items(history).size());
		assertEquals("YYZ", items(history).get(0).getToAirportIATA());
		// The service's saved searches are keyed by the numeric search id, which is parsed from
		// the kept string.
		assertFalse(TestSupport.service().flightSearches.searches.containsKey(Long.valueOf(id)));
		// Opened again, the deleted search stays gone.
		history = open();
		assertEquals(1, items(history).size());
		assertEquals("YYZ", items(history).get(0).getToAirportIATA());

		history.findViewById(R.id.editButtonTextView).performClick();
		// Edit mode is turned on again because this is a newly opened screen.
		confirm(history.findViewById(R.id.removeAllButtonTextView));
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, items(history).size());
		open();
		assertEquals(NONE, TestSupport.dialogMessage());
	}

	@Test
	public void aGuestDeletesOneSearchThenAllAfterConfirming() throws Exception {
		signIn(null);
		Flights.search("JFK", "LAX", false);
		Flights.search("JFK", "ORD", false);
		FlightHistoryActivity history = open();
		assertEquals(2, items(history).size());
		history.findViewById(R.id.editButtonTextView).performClick();
		View delete = row(history, 0).findViewById(R.id.deleteButtonImageView);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Cancelling leaves both searches in place.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, items(history).size());

		confirm(delete);
		// The remaining item is the LAX search, so row 0 was the ORD one.
		assertEquals("LAX", items(history).get(0).getToAirportIATA());
		assertEquals(1, items(history).size());
		confirm(history.findViewById(R.id.removeAllButtonTextView));
		// No wait is used for the guest, unlike the signed-in test; idling the looper in press()
		// is enough here.
		assertEquals(0, items(history).size());
		open();
		assertEquals(NONE, TestSupport.dialogMessage());
	}

	/** Signs this user in by e-mail, or signs out for null, as the account screens do. */
	private static void signIn(String user) throws Exception {
		TestSupport.service();
		// A null user saves a signed-out status with an empty e-mail.
		AppPref.saveLoginStatus(RuntimeEnvironment.getApplication(), user != null, false, user == null ? "" : user);
	}

	/** Leaves the device without its saved searches, as on another device: only the service's remain. */
	private static void anotherDevice() {
		// Deletes the app's database by name so the device keeps no saved searches.
		RuntimeEnvironment.getApplication().deleteDatabase("TravelGuzs");
	}

	/** Opens a new search form and its history. */
	private FlightHistoryActivity open() {
		// A new form each time, so history() acts on a freshly created screen.
		form = Robolectric.buildActivity(FlightActivity.class).setup().get();
		return history();
	}

	/** Taps the form's History and opens the screen it starts, once loaded. */
	private FlightHistoryActivity history() {
		// Clearing earlier dialogs means the wait below and dialogMessage see only dialogs from
		// this opening.
		ShadowDialog.reset();
		form.findViewById(R.id.historyBtn).performClick();
		Intent started = shadowOf(form).getNextStartedActivity();
		assertEquals(FlightHistoryActivity.class.getName(), started.getComponent().getClassName());
		FlightHistoryActivity history = Robolectric.buildActivity(FlightHistoryActivity.class, started).setup().get();
		ListView list = (ListView) history.findViewById(R.id.historyList);
		// Loading ends either with an adapter on the list or with an AlertDialog, such as the
		// no-history message.
		TestSupport.waitUntil(() -> list.getAdapter() != null || ShadowDialog.getLatestDialog() instanceof AlertDialog);
		return history;
	}

	/** Taps a form view and hands the picker's answer back. */
	private void answer(int view, Intent result) {
		form.findViewById(view).performClick();
		// The tap starts a picker; the test answers it with RESULT_OK and the given extras.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, result);
	}

	/** Taps a delete control and confirms. */
	private static void confirm(View delete) {
		delete.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Presses a button of the dialog shown. */
	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs any work the button posted, so list and screen changes are visible before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<FlightHistory> items(FlightHistoryActivity history) {
		ListView list = (ListView) history.findViewById(R.id.historyList);
		List<FlightHistory> items = new ArrayList<FlightHistory>();
		// Reads through the adapter, so every item counts, not only the laid-out rows.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add((FlightHistory) list.getAdapter().getItem(i));
		}
		return items;
	}

	private static int indexOf(FlightHistoryActivity history, String flightSearchId) {
		List<FlightHistory> items = items(history);
		for (int i = 0; i < items.size(); i++) {
			if (flightSearchId.equals(items.get(i).getFlightSearchId())) {
				return i;
			}
		}
		// Not found gives -1, and row() would then return null.
		return -1;
	}

	/** The row as the list shows it. */
	private static View row(FlightHistoryActivity history, int index) {
		ListView list = (ListView) history.findViewById(R.id.historyList);
		shadowOf(list).populateItems();
		// getChildAt returns only laid-out children, so an index past those gives null.
		return list.getChildAt(index);
	}
}
