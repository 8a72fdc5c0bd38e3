/*
 * Drives FilterActivity from a search result screen through the Flights helper, then checks which
 * itineraries stay listed. The chosen limits are read back from the static AppGlobalData holders
 * that the filter screen fills. A reset, or a filter that keeps everything, restores all eight
 * itineraries of the searches used.
 */
package com.meldarel.travelguzs.flight;

import static com.meldarel.travelguzs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.meldarel.travelguzs.flight.filter.FilterActivity;
import com.meldarel.travelguzs.flight.pojo.Itinerary;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.pelvivex.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

	@Test
	public void airlinesAndPriceNarrowTheListAndResetRestoresIt() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "ORD", false);
		FilterActivity filter = Flights.openFilter(activity, R.id.airlinesTextView);
		ListView airlines = (ListView) filter.findViewById(R.id.airlineFilterList);
		shadowOf(airlines).populateItems();
		assertEquals(4, airlines.getChildCount());
		filter.findViewById(R.id.noneButton).performClick();
		shadowOf(airlines).populateItems();
		// Tapping None, then row 1, leaves one airline chosen; its code is compared with each
		// shown itinerary's first outbound marketing airline, so rows and airlinesCol must share
		// an order.
		airlines.performItemClick(airlines.getChildAt(1), 1, 1);
		String kept = AppGlobalData.airlinesCol.get(1).getName();
		Flights.close(filter, R.id.applyButton, activity);
		List<Itinerary> shown = Flights.itineraries(activity);
		assertEquals(2, shown.size());
		for (Itinerary itinerary : shown) {
			assertEquals(kept, itinerary.oneWay.get(0).getMarketingAirline().getCode());
		}
		// The filter screen changes no row shown until it hands back a result.
		Flights.openFilter(activity, R.id.priceTextView);
		// Each price label is a space, a dollar sign and two decimals: an amount of 123.5 reads "
		// $123.50".
		List<View> rows = Flights.rows(activity);
		for (int i = 0; i < shown.size(); i++) {
			assertEquals(String.format(" $%.2f", shown.get(i).amount), text(rows.get(i), R.id.priceTxt));
		}

		filter = Flights.openFilter(activity, R.id.priceTextView);
		SeekBar seekBar = (SeekBar) filter.findViewById(R.id.seekBar);
		// Setting progress fires the bar's listener, which stores the limit in priceFilter. The
		// label shows the limit as Double text, so 250.0 reads "$250.0".
		seekBar.setProgress(3);
		double price = AppGlobalData.priceFilter.getSelectPrice();
		assertEquals("$" + price, text((View) seekBar.getParent(), R.id.priceTextView));
		Flights.close(filter, R.id.applyButton, activity);
		for (Itinerary itinerary : Flights.itineraries(activity)) {
			assertEquals(kept, itinerary.oneWay.get(0).getMarketingAirline().getCode());
			// Filters stack: the airline choice stays in force while the price limit, which
			// includes equal amounts, is added.
			assertTrue(itinerary.amount <= price);
		}

		filter = Flights.openFilter(activity, R.id.stopsTextView);
		// Reset from the stops tab also clears the airline and price filters set on other tabs.
		Flights.close(filter, R.id.resetButton, activity);
		assertEquals(8, Flights.itineraries(activity).size());
		assertEquals("Results - 8 of 8", text(activity.getWindow().getDecorView(), R.id.resultTextView));
	}

	@Test
	public void stopsNoneThenApplyLeavesNoFlights() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "ORD", false);
		FilterActivity filter = Flights.openFilter(activity, R.id.stopsTextView);
		// With None on the stops tab, no stop count is allowed, so no itinerary passes.
		filter.findViewById(R.id.noneButton).performClick();
		Flights.close(filter, R.id.applyButton, activity);
		assertEquals(0, Flights.itineraries(activity).size());
	}

	@Test
	public void movingTheTakeOffBarKeepsConnectingFlightsWithinTheLayoverRange() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "ORD", false);
		FilterActivity filter = Flights.openFilter(activity, R.id.timeTextView);
		// Moves the one-way take-off minimum from hour 0 to hour 1 on a 24-step bar.
		drag(filter, R.id.takeOffSeekBarContainer1, 0, 1, 24);
		assertEquals("1:00 AM", text(filter.getWindow().getDecorView(), R.id.oneWayTakeoffMinHrsLbl));
		Flights.close(filter, R.id.applyButton, activity);
		assertTrue(AppGlobalData.IS_TIME_FILTER_APPLIED);
		assertEquals(8, Flights.itineraries(activity).size());
	}

	@Test
	public void theReturnLandingBarNarrowsByTheReturnArrivalHour() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "LHR", true);
		// The latest final-arrival hour among the return legs, found before any filter is applied.
		int latest = 0;
		for (Itinerary itinerary : Flights.itineraries(activity)) {
			latest = Math.max(latest, hour(itinerary.roundWay.get(itinerary.roundWay.size() - 1).getArrivalDateTime()));
		}
		FilterActivity filter = Flights.openFilter(activity, R.id.timeTextView);
		// Pulls the return landing maximum from 24 down to that hour. The check below expects
		// itineraries landing in that very hour to be dropped, so the limit excludes it.
		drag(filter, R.id.landingSeekBarContainer2, 24, latest, 24);
		Flights.close(filter, R.id.applyButton, activity);
		List<Itinerary> shown = Flights.itineraries(activity);
		// At least one itinerary lands earlier and at least one is removed, so the bar really
		// narrowed the list.
		assertTrue(shown.size() > 0 && shown.size() < 8);
		for (Itinerary itinerary : shown) {
			assertTrue(hour(itinerary.roundWay.get(itinerary.roundWay.size() - 1).getArrivalDateTime()) < latest);
		}
	}

	@Test
	public void theFarEndOfThePriceAndLayoverBarsTakesTheHighestPriceAndLongestLayovers() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "LHR", true);
		FilterActivity filter = Flights.openFilter(activity, R.id.priceTextView);
		SeekBar seekBar = (SeekBar) filter.findViewById(R.id.seekBar);
		// The bar may already sit at its maximum; setting 2 first makes the move to max a real
		// change that reaches the listener.
		seekBar.setProgress(2);
		seekBar.setProgress(seekBar.getMax());
		assertEquals("$" + AppGlobalData.priceFilter.getMaxPrice(), text((View) seekBar.getParent(), R.id.priceTextView));

		filter.findViewById(R.id.timeTextView).performClick();
		// Idling lets the tab switch finish before the layover lists are read.
		shadowOf(Looper.getMainLooper()).idle();
		int last = AppGlobalData.layoverColForOneWayCol.size() - 1;
		// Drags to the middle and back to the last step, so the maximum label is set by a real
		// drag. The label must then equal the longest layover converted to hours and minutes.
		drag(filter, R.id.oneWayLayOverSeekBarContainer1, last, last / 2, last);
		drag(filter, R.id.oneWayLayOverSeekBarContainer1, last / 2, last, last);
		assertEquals(AppUtility.convertMintsToHoursWithHMForLayoverTime(AppGlobalData.layoverColForOneWayCol.get(last)),
				text(filter.getWindow().getDecorView(), R.id.oneWayLayoverMaxHrsLbl));
		last = AppGlobalData.layoverColForReturnWayCol.size() - 1;
		drag(filter, R.id.returnWayLayOverSeekBarContainer2, last, last / 2, last);
		drag(filter, R.id.returnWayLayOverSeekBarContainer2, last / 2, last, last);
		assertEquals(AppUtility.convertMintsToHoursWithHMForLayoverTime(AppGlobalData.layoverColForReturnWayCol.get(last)),
				text(filter.getWindow().getDecorView(), R.id.returnWayLayOverMaxHrsLbl));
		Flights.close(filter, R.id.applyButton, activity);
		assertEquals(8, Flights.itineraries(activity).size());
	}

	private static int hour(String dateTime) {
		// Hour of day, 0 to 23, of a date-time string as AppUtility parses it.
		return AppUtility.getCalendar(dateTime).get(java.util.Calendar.HOUR_OF_DAY);
	}

	/** Drags the thumb of a bar running from 0 to max from one value to another, as a finger would. */
	private static void drag(FilterActivity filter, int container, int from, int to, int max) {
		View bar = ((ViewGroup) filter.findViewById(container)).getChildAt(0);
		// The thumb's x runs from the inset to width minus the inset. For example, with a 12 dp
		// inset at density 1 and width 224, value 12 of 24 lands at 12 + 12 * 200 / 24 = 112.
		float radius = 12 * bar.getResources().getDisplayMetrics().density;
		float y = bar.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// No move events are sent: the down lands at the from value, and the bar must take the up
		// position as the new value.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, radius + from * (bar.getWidth() - 2 * radius) / max, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, radius + to * (bar.getWidth() - 2 * radius) / max, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
