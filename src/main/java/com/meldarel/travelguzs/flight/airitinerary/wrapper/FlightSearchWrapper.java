/*
 * Top-level holder for a flight search result, pairing a list of pricing entries with a list of
 * origin-destination options. Both are stored and returned as given, with no copying or checks.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

import java.util.List;

public class FlightSearchWrapper {

	/**
	 * Nothing here links an entry of this list to an entry of the options list by position.
	 */
	private List<PricingInfoWrapper> AirItineraryPricingInfo;
	private List<OriginDestinationOptionsWrapper> OriginDestinationOptions;
	public List<PricingInfoWrapper> getAirItineraryPricingInfo() {
		return AirItineraryPricingInfo;
	}
	public void setAirItineraryPricingInfo(
			List<PricingInfoWrapper> airItineraryPricingInfo) {
		AirItineraryPricingInfo = airItineraryPricingInfo;
	}
	public List<OriginDestinationOptionsWrapper> getOriginDestinationOptions() {
		return OriginDestinationOptions;
	}
	public void setOriginDestinationOptions(
			List<OriginDestinationOptionsWrapper> originDestinationOptions) {
		OriginDestinationOptions = originDestinationOptions;
	}

}
