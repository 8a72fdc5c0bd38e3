/*
 * Describes one flight segment: its departure and arrival airports, time zones, date-times,
 * elapsed time, stops, flight number, and the marketing and operating airlines. One type serves
 * each paired role: DepartureAirportWrapper for both airports, ArrivalTimeZoneWrapper for both
 * time zones, MarketingAirlineWrapper for both airlines. Date-times, elapsed time and stops are
 * kept as raw strings, with no parsing here.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class OriginDestinationOptionsWrapper {

	DepartureAirportWrapper DepartureAirport;
	ArrivalTimeZoneWrapper ArrivalTimeZone;
	/**
	 * The departure zone uses the arrival-zone type, since both carry only an offset and a
	 * specified flag.
	 */
	ArrivalTimeZoneWrapper DepartureTimeZone;
	DepartureAirportWrapper ArrivalAirport;
	/**
	 * Separate from the flight number inside MarketingAirline; setting one does not change the
	 * other.
	 */
	String FlightNumber;
	String DepartureDateTime;
	String ArrivalDateTime;
	String ElapsedTime;
	/**
	 * Stops are held as one string here, not as StopAirportsWrapper objects.
	 */
	String StopAirports;
	MarketingAirlineWrapper MarketingAirline;
	MarketingAirlineWrapper OperatingAirline;

	public DepartureAirportWrapper getDepartureAirport() {
		return DepartureAirport;
	}
	public void setDepartureAirport(DepartureAirportWrapper departureAirport) {
		DepartureAirport = departureAirport;
	}
	public ArrivalTimeZoneWrapper getArrivalTimeZone() {
		return ArrivalTimeZone;
	}
	public void setArrivalTimeZone(ArrivalTimeZoneWrapper arrivalTimeZone) {
		ArrivalTimeZone = arrivalTimeZone;
	}
	public ArrivalTimeZoneWrapper getDepartureTimeZone() {
		return DepartureTimeZone;
	}
	public void setDepartureTimeZone(ArrivalTimeZoneWrapper departureTimeZone) {
		DepartureTimeZone = departureTimeZone;
	}
	public DepartureAirportWrapper getArrivalAirport() {
		return ArrivalAirport;
	}
	public void setArrivalAirport(DepartureAirportWrapper arrivalAirport) {
		ArrivalAirport = arrivalAirport;
	}
	public String getDepartureDateTime() {
		return DepartureDateTime;
	}
	public void setDepartureDateTime(String departureDateTime) {
		DepartureDateTime = departureDateTime;
	}
	public String getArrivalDateTime() {
		return ArrivalDateTime;
	}
	public void setArrivalDateTime(String arrivalDateTime) {
		ArrivalDateTime = arrivalDateTime;
	}
	public String getFlightNumber() {
		return FlightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		FlightNumber = flightNumber;
	}
	public String getElapsedTime() {
		return ElapsedTime;
	}
	public void setElapsedTime(String elapsedTime) {
		ElapsedTime = elapsedTime;
	}
	public String getStopAirports() {
		return StopAirports;
	}
	public void setStopAirports(String stopAirports) {
		StopAirports = stopAirports;
	}
	public MarketingAirlineWrapper getMarketingAirline() {
		return MarketingAirline;
	}
	public void setMarketingAirline(MarketingAirlineWrapper marketingAirline) {
		MarketingAirline = marketingAirline;
	}
	public MarketingAirlineWrapper getOperatingAirline() {
		return OperatingAirline;
	}
	public void setOperatingAirline(MarketingAirlineWrapper operatingAirline) {
		OperatingAirline = operatingAirline;
	}




}
