/*
 * Holds a GMT offset and a flag saying whether it was given; OriginDestinationOptionsWrapper uses
 * this type for both its arrival and departure time zones.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class ArrivalTimeZoneWrapper {

	boolean GMTOffsetSpecified;
	double GMTOffse;

	public boolean isGMTOffsetSpecified() {
		return GMTOffsetSpecified;
	}
	public void setGMTOffsetSpecified(boolean gMTOffsetSpecified) {
		GMTOffsetSpecified = gMTOffsetSpecified;
	}
	public double getGMTOffse() {
		return GMTOffse;
	}
	public void setGMTOffse(double gMTOffse) {
		GMTOffse = gMTOffse;
	}

}
