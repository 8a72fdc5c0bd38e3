/*
 * Holds an itinerary's fees as a string and its total fare as a TotalFareWrapper; it is reached
 * from PricingInfoWrapper.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class ItinTotalFareWrapper {

	private String Fees;
	private TotalFareWrapper TotalFare;
	public String getFees() {
		return Fees;
	}
	public void setFees(String fees) {
		Fees = fees;
	}
	public TotalFareWrapper getTotalFare() {
		return TotalFare;
	}
	public void setTotalFare(TotalFareWrapper totalFare) {
		TotalFare = totalFare;
	}

}
