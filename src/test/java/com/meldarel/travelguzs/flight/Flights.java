package com.meldarel.travelguzs.flight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.flight.filter.FilterActivity;
import com.meldarel.travelguzs.flight.filter.pojo.AirlineFilter;
import com.meldarel.travelguzs.flight.filter.pojo.PriceFilter;
import com.meldarel.travelguzs.flight.pojo.Itinerary;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.pelvivex.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The flight tests' common steps: a search started as the search form starts it, and its rows. */
final class Flights {

	private Flights() {
	}

	/** Searches on the search form, one way or round trip, for one adult in Economy, and opens the results it starts. */
	static FlightSearchActivity start(String from, String to, boolean roundTrip) throws Exception {
		TestSupport.service();
		// The filters' state is kept in statics, which outlive an earlier test's screens.
		AppGlobalData.IS_AIRLINES_FILTER_APPLIED = AppGlobalData.IS_STOP_FILTER_APPLIED = false;
		AppGlobalData.IS_PRICE_FILTER_APPLIED = AppGlobalData.IS_TIME_FILTER_APPLIED = false;
		AppGlobalData.airlinesCol = new ArrayList<AirlineFilter>();
		AppGlobalData.stopsCol = new ArrayList<AirlineFilter>();
		AppGlobalData.oneWayTackOff = AppGlobalData.returnWayTackOff = null;
		AppGlobalData.priceFilter = new PriceFilter();
		AppGlobalData.priceFilterCol = new ArrayList<Double>();
		AppGlobalData.SELECTED_FILTER = 0;
		FlightActivity form = Robolectric.buildActivity(FlightActivity.class).setup().get();
		if (!roundTrip) {
			form.findViewById(R.id.oneWayTab).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		pickAirport(form, R.id.mDepartLocOneWayBtn, from);
		pickAirport(form, R.id.mArriveLocOneWayBtn, to);
		form.findViewById(R.id.searchBtn).performClick();
		Intent search = shadowOf(form).getNextStartedActivity();
		return Robolectric.buildActivity(FlightSearchActivity.class, search).setup().get();
	}

	/** Taps an airport button of the form and hands the airport back as the picker does. */
	private static void pickAirport(FlightActivity form, int button, String code) throws Exception {
		form.findViewById(button).performClick();
		String[] airport = TestSupport.service().airport(code);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("code", code).putExtra("name", airport == null ? code : airport[1]));
	}

	/** A search that has shown its results. */
	static FlightSearchActivity search(String from, String to, boolean roundTrip) throws Exception {
		FlightSearchActivity activity = start(from, to, roundTrip);
		TestSupport.waitUntil(() -> activity.findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
		return activity;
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
