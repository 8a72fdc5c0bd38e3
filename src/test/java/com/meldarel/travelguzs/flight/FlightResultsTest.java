package com.meldarel.travelguzs.flight;

import static com.meldarel.travelguzs.flight.Flights.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.flight.pojo.Itinerary;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.pelvivex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightResultsTest {

	@Test
	public void searchShowsProgressThenTheRowsByPriceUnderTheHeader() throws Exception {
		FlightSearchActivity activity = Flights.start("JFK", "ORD", false);
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		assertEquals(activity.getString(R.string.dialog_flight_search_first_msg), text(progress.getWindow().getDecorView(), R.id.dialogMessage));
		TestSupport.waitUntil(() -> activity.findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
		assertFalse(progress.isShowing());

		assertEquals("John F Kennedy International to O'Hare International", text(activity.getWindow().getDecorView(), R.id.flightSearchLocTxt));
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 30);
		assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(day.getTime()),
				text(activity.getWindow().getDecorView(), R.id.flightSearchDateTxt));
		List<Itinerary> itineraries = Flights.itineraries(activity);
		assertEquals("Results - 8 of 8", text(activity.getWindow().getDecorView(), R.id.resultTextView));
		for (int i = 1; i < itineraries.size(); i++) {
			assertTrue(itineraries.get(i - 1).amount <= itineraries.get(i).amount);
		}
		View first = Flights.rows(activity).get(0);
		assertEquals(String.format(" $%.2f", itineraries.get(0).amount), text(first, R.id.priceTxt));
		assertEquals("JFK", text(first, R.id.departcityTxt));
		assertEquals("ORD", text(first, R.id.arriveAirportTxt));

		ListView list = (ListView) activity.findViewById(R.id.flightsListView);
		list.performItemClick(first, 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(FlightDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("trip_type", 0));
		assertEquals(1, details.getParcelableArrayListExtra("Steps").size());
		assertEquals(itineraries.get(0), AppGlobalData.itineraryDetails);
	}

	@Test
	public void aSearchWithNoItinerariesSaysSoAndItsOkClosesTheScreen() throws Exception {
		FlightSearchActivity activity = Flights.start("JFK", "XYZ", false);
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals("No results found please try again", TestSupport.dialogMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
