/*
 * Wraps a single ItinTotalFareWrapper; FlightSearchWrapper keeps a list of these.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class PricingInfoWrapper {

	private ItinTotalFareWrapper ItinTotalFare;

	public ItinTotalFareWrapper getItinTotalFare() {
		return ItinTotalFare;
	}

	public void setItinTotalFare(ItinTotalFareWrapper itinTotalFare) {
		ItinTotalFare = itinTotalFare;
	}


}
