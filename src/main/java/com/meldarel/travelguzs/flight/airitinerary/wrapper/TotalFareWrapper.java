package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class TotalFareWrapper {

	/**
	 * The itinerary total as the server sends it; nothing reads it through this class.
	 */
	String Amount, CurrencyCode;

}
