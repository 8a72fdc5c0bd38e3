/*
 * Field-only holder for a stop airport's codes, times, duration, elapsed time and GMT offset; each
 * of the three numeric fields has its own specified flag.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class StopAirportsWrapper {

	String LocationCode;
	String CodeContext;
	String ArrivalDateTime;
	String DepartureDateTime;
	int Duration;
	boolean DurationSpecified;
	int ElapsedTime;
	boolean ElapsedTimeSpecified;
	double GMTOffset;
	boolean GMTOffsetSpecified;

}
