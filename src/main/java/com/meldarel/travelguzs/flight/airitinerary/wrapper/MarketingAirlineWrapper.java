/*
 * Holds an airline's code, flight number, short company name, travel sector and code context as
 * strings; OriginDestinationOptionsWrapper uses it for both the marketing and the operating
 * airline.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class MarketingAirlineWrapper {

	/**
	 * Fields are package-private, so classes in this package can read them without going through
	 * the getters.
	 */
	String Code;
	String FlightNumber;
	String CompanyShortName;
	String TravelSector;
	String CodeContext;

	public String getCompanyShortName() {
		return CompanyShortName;
	}
	public void setCompanyShortName(String companyShortName) {
		CompanyShortName = companyShortName;
	}
	public String getTravelSector() {
		return TravelSector;
	}
	public void setTravelSector(String travelSector) {
		TravelSector = travelSector;
	}
	public String getCodeContext() {
		return CodeContext;
	}
	public void setCodeContext(String codeContext) {
		CodeContext = codeContext;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getFlightNumber() {
		return FlightNumber;
	}
	public void setFlightNumber(String flightNumber) {
		FlightNumber = flightNumber;
	}


}
