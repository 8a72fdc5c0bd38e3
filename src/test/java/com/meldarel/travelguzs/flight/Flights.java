package com.meldarel.travelguzs.flight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.flight.filter.FilterActivity;
import com.meldarel.travelguzs.flight.filter.pojo.AirlineFilter;
import com.meldarel.travelguzs.flight.filter.pojo.PriceFilter;
import com.meldarel.travelguzs.flight.pojo.Airport;
import com.meldarel.travelguzs.flight.pojo.CabinType;
import com.meldarel.travelguzs.flight.pojo.Itinerary;
import com.meldarel.travelguzs.flight.pojo.Step;
import com.meldarel.travelguzs.flight.pojo.TravellerSelection;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The flight tests' common steps: a search started as the search form starts it, and its rows. */
final class Flights {

	private Flights() {
	}

	/** Starts the results screen with the form's intent for one adult in Economy. */
	static FlightSearchActivity start(String from, String to, boolean roundTrip) throws Exception {
		TestSupport.service();
		AppGlobalData.departure = airport(from);
		AppGlobalData.arrival = airport(to);
		AppGlobalData.GLOBAL_ADULTS_COUNT = 1;
		AppGlobalData.GLOBAL_CHILDS_COUNT = 0;
		AppGlobalData.GLOBAL_INFANTS_COUNT = 0;
		AppGlobalData.childCol = new ArrayList<TravellerSelection>();
		// The filters' state is kept in statics, which outlive an earlier test's screens.
		AppGlobalData.IS_AIRLINES_FILTER_APPLIED = AppGlobalData.IS_STOP_FILTER_APPLIED = false;
		AppGlobalData.IS_PRICE_FILTER_APPLIED = AppGlobalData.IS_TIME_FILTER_APPLIED = false;
		AppGlobalData.airlinesCol = new ArrayList<AirlineFilter>();
		AppGlobalData.stopsCol = new ArrayList<AirlineFilter>();
		AppGlobalData.oneWayTackOff = AppGlobalData.returnWayTackOff = null;
		AppGlobalData.priceFilter = new PriceFilter();
		AppGlobalData.priceFilterCol = new ArrayList<Double>();
		AppGlobalData.SELECTED_FILTER = 0;
		ArrayList<Step> steps = new ArrayList<Step>();
		for (int days : roundTrip ? new int[] { 30, 37 } : new int[] { 30 }) {
			Step step = new Step();
			step.mDepCal = Calendar.getInstance();
			step.mDepCal.add(Calendar.DAY_OF_MONTH, days);
			steps.add(step);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightSearchActivity.class)
				.putExtra("Travelers", 1).putExtra("Class", CabinType.Economy.ordinal())
				.putExtra("from_airport", from).putExtra("to_airport", to)
				.putExtra("trip_type", roundTrip ? 2 : 1).putExtra("flexible_date", "false").putExtra("Steps", steps);
		return Robolectric.buildActivity(FlightSearchActivity.class, intent).setup().get();
	}

	/** A search that has shown its results. */
	static FlightSearchActivity search(String from, String to, boolean roundTrip) throws Exception {
		FlightSearchActivity activity = start(from, to, roundTrip);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
		return activity;
	}

	private static Airport airport(String code) throws Exception {
		Airport airport = new Airport();
		airport.setIATACode(code);
		String[] known = TestSupport.service().airport(code);
		airport.setAirportName(known == null ? "" : known[1]);
		return airport;
	}

	/** The list's rows, each drawn by the screen's own adapter. */
	static List<View> rows(FlightSearchActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.flightsListView);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	static List<Itinerary> itineraries(FlightSearchActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.flightsListView);
		List<Itinerary> itineraries = new ArrayList<Itinerary>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			itineraries.add((Itinerary) list.getAdapter().getItem(i));
		}
		return itineraries;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Opens the filter screen from the results' Filter button, on the tab with this label. */
	static FilterActivity openFilter(FlightSearchActivity activity, int tab) {
		activity.findViewById(R.id.filterLayout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
		filter.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return filter;
	}

	/** Taps the filter screen's button and hands its result back to the results screen. */
	static void close(FilterActivity filter, int button, FlightSearchActivity activity) {
		filter.findViewById(button).performClick();
		Intent started = new Intent(activity, FilterActivity.class);
		shadowOf(activity).receiveResult(started, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
	}
}
