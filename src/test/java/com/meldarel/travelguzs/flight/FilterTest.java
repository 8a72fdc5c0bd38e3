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
		airlines.performItemClick(airlines.getChildAt(1), 1, 1);
		String kept = AppGlobalData.airlinesCol.get(1).getName();
		Flights.close(filter, R.id.applyButton, activity);
		List<Itinerary> shown = Flights.itineraries(activity);
		assertEquals(2, shown.size());
		for (Itinerary itinerary : shown) {
			assertEquals(kept, itinerary.oneWay.get(0).getMarketingAirline().getCode());
		}

		filter = Flights.openFilter(activity, R.id.priceTextView);
		SeekBar seekBar = (SeekBar) filter.findViewById(R.id.seekBar);
		seekBar.setProgress(3);
		double price = AppGlobalData.priceFilter.getSelectPrice();
		assertEquals("$" + price, text((View) seekBar.getParent(), R.id.priceTextView));
		Flights.close(filter, R.id.applyButton, activity);
		for (Itinerary itinerary : Flights.itineraries(activity)) {
			assertEquals(kept, itinerary.oneWay.get(0).getMarketingAirline().getCode());
			assertTrue(itinerary.amount <= price);
		}

		filter = Flights.openFilter(activity, R.id.stopsTextView);
		Flights.close(filter, R.id.resetButton, activity);
		assertEquals(8, Flights.itineraries(activity).size());
		assertEquals("Results - 8 of 8", text(activity.getWindow().getDecorView(), R.id.resultTextView));
	}

	@Test
	public void stopsNoneThenApplyLeavesNoFlights() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "ORD", false);
		FilterActivity filter = Flights.openFilter(activity, R.id.stopsTextView);
		filter.findViewById(R.id.noneButton).performClick();
		Flights.close(filter, R.id.applyButton, activity);
		assertEquals(0, Flights.itineraries(activity).size());
	}

	@Test
	public void movingTheTakeOffBarKeepsConnectingFlightsWithinTheLayoverRange() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "ORD", false);
		FilterActivity filter = Flights.openFilter(activity, R.id.timeTextView);
		drag(filter, R.id.takeOffSeekBarContainer1, 0, 1);
		assertEquals("1:00 AM", text(filter.getWindow().getDecorView(), R.id.oneWayTakeoffMinHrsLbl));
		Flights.close(filter, R.id.applyButton, activity);
		assertTrue(AppGlobalData.IS_TIME_FILTER_APPLIED);
		assertEquals(8, Flights.itineraries(activity).size());
	}

	@Test
	public void theReturnLandingBarNarrowsByTheReturnArrivalHour() throws Exception {
		FlightSearchActivity activity = Flights.search("JFK", "LHR", true);
		int latest = 0;
		for (Itinerary itinerary : Flights.itineraries(activity)) {
			latest = Math.max(latest, hour(itinerary.roundWay.get(itinerary.roundWay.size() - 1).getArrivalDateTime()));
		}
		FilterActivity filter = Flights.openFilter(activity, R.id.timeTextView);
		drag(filter, R.id.landingSeekBarContainer2, 24, latest);
		Flights.close(filter, R.id.applyButton, activity);
		List<Itinerary> shown = Flights.itineraries(activity);
		assertTrue(shown.size() > 0 && shown.size() < 8);
		for (Itinerary itinerary : shown) {
			assertTrue(hour(itinerary.roundWay.get(itinerary.roundWay.size() - 1).getArrivalDateTime()) < latest);
		}
	}

	private static int hour(String dateTime) {
		return AppUtility.getCalendar(dateTime).get(java.util.Calendar.HOUR_OF_DAY);
	}

	/** Drags a 0-24 hour bar's thumb from one hour to another, as a finger would. */
	private static void drag(FilterActivity filter, int container, int from, int to) {
		View bar = ((ViewGroup) filter.findViewById(container)).getChildAt(0);
		float radius = 12 * bar.getResources().getDisplayMetrics().density;
		float y = bar.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, radius + from * (bar.getWidth() - 2 * radius) / 24, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, radius + to * (bar.getWidth() - 2 * radius) / 24, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
