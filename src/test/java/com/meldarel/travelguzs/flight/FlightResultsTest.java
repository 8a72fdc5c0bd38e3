/*
 * Checks the results screen that the search form starts: the progress dialog, the header,
 * price-ordered rows and the tap that opens details, plus the no-results dialog, the sort menu,
 * pinning and round-trip rows. Flights.start returns the screen while its search still runs, and
 * Flights.search returns it once loaded; itineraries and rows are read back through Flights.
 * Several assertions rely on the fixed result sets of these routes: eight itineraries each and
 * four nonstop returns for JFK to LHR.
 */
package com.meldarel.travelguzs.flight;

import static com.meldarel.travelguzs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.flight.pojo.Itinerary;
import com.meldarel.travelguzs.flight.pojo.Step;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.pelvivex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class FlightResultsTest {

	@Test
	public void searchShowsProgressThenTheRowsByPriceUnderTheHeader() throws Exception {
		FlightSearchActivity activity = Flights.start("JFK", "ORD", false);
		// The first dialog shown is the progress dialog, opened before results arrive.
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		assertEquals(activity.getString(R.string.dialog_flight_search_first_msg), text(progress.getWindow().getDecorView(), R.id.dialogMessage));
		// A visible footer marks the results as loaded, and by then the progress dialog has
		// closed.
		TestSupport.waitUntil(() -> activity.findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
		assertFalse(progress.isShowing());

		assertEquals("John F Kennedy International to O'Hare International", text(activity.getWindow().getDecorView(), R.id.flightSearchLocTxt));
		Step depart = activity.getIntent().<Step>getParcelableArrayListExtra("Steps").get(0);
		assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(depart.mDepCal.getTime()),
				text(activity.getWindow().getDecorView(), R.id.flightSearchDateTxt));
		List<Itinerary> itineraries = Flights.itineraries(activity);
		// Shown count, then total count.
		assertEquals("Results - 8 of 8", text(activity.getWindow().getDecorView(), R.id.resultTextView));
		// The default order is by ascending price; equal prices may stand in either order.
		for (int i = 1; i < itineraries.size(); i++) {
			assertTrue(itineraries.get(i - 1).amount <= itineraries.get(i).amount);
		}
		View first = Flights.rows(activity).get(0);
		// The price text has a leading space, e.g. 245.5 shows " $245.50".
		assertEquals(String.format(" $%.2f", itineraries.get(0).amount), text(first, R.id.priceTxt));
		assertEquals("JFK", text(first, R.id.departcityTxt));
		assertEquals("ORD", text(first, R.id.arriveAirportTxt));

		ListView list = (ListView) activity.findViewById(R.id.flightsListView);
		list.performItemClick(first, 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlightDetailsActivity.class.getName(), details.getComponent().getClassName());
		// A one-way tap passes trip type 1 and a single Step.
		assertEquals(1, details.getIntExtra("trip_type", 0));
		assertEquals(1, details.getParcelableArrayListExtra("Steps").size());
		assertEquals(itineraries.get(0), AppGlobalData.itineraryDetails);
	}

	@Test
	public void aScreenRecreatedWithoutTheFormsAirportsStillSearches() throws Exception {
		Intent search = Flights.start("JFK", "ORD", false).getIntent();
		// As after the process was restored, the airports the form kept in memory are gone.
		AppGlobalData.departure = AppGlobalData.arrival = null;
		// Clears earlier dialogs so index 0 is the new screen's progress dialog.
		ShadowDialog.reset();
		FlightSearchActivity activity = Robolectric.buildActivity(FlightSearchActivity.class, search).setup().get();
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		assertEquals(activity.getString(R.string.dialog_flight_search_first_msg), text(progress.getWindow().getDecorView(), R.id.dialogMessage));
	}

	@Test
	public void aSearchWithNoItinerariesSaysSoAndItsOkClosesTheScreen() throws Exception {
		// XYZ yields no itineraries for this search.
		FlightSearchActivity activity = Flights.start("JFK", "XYZ", false);
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("No results found please try again", TestSupport.dialogMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the OK handler so the finishing state is visible.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sortOrdersByDurationDepartureArrivalAndPrice() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "LAX", false);
		activity.findViewById(R.id.sortLayout).performClick();
		// The sort control opens a popup menu, and each item is then run by its id.
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();

		menu.performIdentifierAction(R.id.menu_shortest_duration, 0);
		List<String> durations = new ArrayList<String>();
		for (View row : Flights.rows(activity)) {
			durations.add(text(row, R.id.durationTxt));
		}
		assertSorted(durations);
		// A first and last duration that differ show the ordering did something, not only that all
		// rows were equal.
		assertFalse(durations.get(0).equals(durations.get(durations.size() - 1)));

		menu.performIdentifierAction(R.id.menu_departing_soonest, 0);
		List<String> departures = new ArrayList<String>();
		for (Itinerary itinerary : Flights.itineraries(activity)) {
			departures.add(itinerary.oneWay.get(0).getDepartureDateTime());
		}
		assertSorted(departures);

		menu.performIdentifierAction(R.id.menu_arriving_soonest, 0);
		List<String> arrivals = new ArrayList<String>();
		for (Itinerary itinerary : Flights.itineraries(activity)) {
			arrivals.add(itinerary.oneWay.get(itinerary.oneWay.size() - 1).getArrivalDateTime());
		}
		assertSorted(arrivals);

		menu.performIdentifierAction(R.id.menu_least_expensive, 0);
		List<String> prices = new ArrayList<String>();
		for (Itinerary itinerary : Flights.itineraries(activity)) {
			// Zero padding to width 9 makes text order match numeric order, e.g. "000098.50" sorts
			// before "000245.00".
			prices.add(String.format("%09.2f", itinerary.amount));
		}
		assertSorted(prices);
		assertEquals(8, prices.size());
	}

	/**
	 * Equal neighbours pass in any order, since only natural text order is checked.
	 */
	private static void assertSorted(List<String> values) {
		List<String> sorted = new ArrayList<String>(values);
		Collections.sort(sorted);
		assertEquals(sorted, values);
	}

	@Test
	public void pinnedFlightsStandFirstAboveTheSeparatorUpToThreeAndUnpinAllClearsThem() throws Exception {
		FlightSearchActivity activity = Flights.search("BOS", "SFO", false);
		ListView list = (ListView) activity.findViewById(R.id.flightsListView);
		// This header shows the currency until a pin exists, then the pinned count.
		TextView header = (TextView) activity.findViewById(R.id.currencyCodeUsdLbl);
		Itinerary third = Flights.itineraries(activity).get(2);
		shadowOf(list).populateItems();
		// Pins the third row, which then moves to the top.
		list.getChildAt(2).findViewById(R.id.pinBtn).performClick();
		shadowOf(list).populateItems();
		assertEquals(third, Flights.itineraries(activity).get(0));
		// Row 1 is the separator, which has no pin button.
		assertNull(list.getChildAt(1).findViewById(R.id.pinBtn));
		assertEquals("My Pinned Flights (1)", header.getText().toString());
		assertEquals("Results - 8 of 8", ((TextView) activity.findViewById(R.id.resultTextView)).getText().toString());
		// The separator opens nothing; a filter reset, which brings back the price order, keeps the
		// pin first.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		Flights.close(Flights.openFilter(activity, R.id.stopsTextView), R.id.resetButton, activity);
		shadowOf(list).populateItems();
		assertEquals(third, Flights.itineraries(activity).get(0));
		// Nine entries while one pin exists; after unpin all the count is eight again.
		assertEquals(9, Flights.itineraries(activity).size());

		// Each redraw shifts rows, so positions 2 and 3 are the next unpinned rows, and after this
		// the separator stands at row 3.
		list.getChildAt(2).findViewById(R.id.pinBtn).performClick();
		shadowOf(list).populateItems();
		list.getChildAt(3).findViewById(R.id.pinBtn).performClick();
		shadowOf(list).populateItems();
		assertEquals("My Pinned Flights (3)", header.getText().toString());
		assertNull(list.getChildAt(3).findViewById(R.id.pinBtn));
		assertTrue(list.getChildAt(0).findViewById(R.id.pinBtn).isSelected());

		// A fourth pin is refused with a dialog and the count stays at three.
		list.getChildAt(4).findViewById(R.id.pinBtn).performClick();
		assertEquals(activity.getString(R.string.dialog_max_3flight_can_be_pinned), TestSupport.dialogMessage());
		assertEquals(3, AppUtility.pinCount(Flights.itineraries(activity)));

		// Unpin all restores the currency header, hides the button and removes the extra entry.
		activity.findViewById(R.id.unpinAllBtn).performClick();
		shadowOf(list).populateItems();
		assertEquals("USD", header.getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.unpinAllBtn).getVisibility());
		assertEquals(8, Flights.itineraries(activity).size());
		assertEquals(0, AppUtility.pinCount(Flights.itineraries(activity)));
	}

	@Test
	public void roundTripRowsShowTheReturnLegWithItsOwnDuration() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "LHR", true);
		// A round trip shows both dates joined by " to ".
		assertTrue(text(activity.getWindow().getDecorView(), R.id.flightSearchDateTxt).contains(" to "));
		List<Itinerary> itineraries = Flights.itineraries(activity);
		List<View> rows = Flights.rows(activity);
		int nonstop = 0;
		for (int i = 0; i < rows.size(); i++) {
			assertEquals(View.VISIBLE, rows.get(i).findViewById(R.id.returnTripStepContainer).getVisibility());
			assertEquals("LHR", text(rows.get(i), R.id.returnTripDepartcityTxt));
			// A single-segment return counts as nonstop, shows "0" stops and its own elapsed time
			// formatted by convertCollonFormate.
			if (itineraries.get(i).roundWay.size() == 1) {
				nonstop++;
				assertEquals("0", text(rows.get(i), R.id.returnStoptextView));
				assertEquals(AppUtility.convertCollonFormate(itineraries.get(i).roundWay.get(0).getElapsedTime()),
						text(rows.get(i), R.id.returnDurationTxt));
			}
		}
		assertEquals(4, nonstop);
	}
}
