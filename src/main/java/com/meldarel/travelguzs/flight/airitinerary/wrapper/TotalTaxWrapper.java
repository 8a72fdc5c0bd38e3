package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class TotalTaxWrapper {

	/**
	 * Kept as text: a JSON number or string both read into it, and callers parse it themselves.
	 */
	String Amount;

	public String getAmount() {
		return Amount;
	}

}
