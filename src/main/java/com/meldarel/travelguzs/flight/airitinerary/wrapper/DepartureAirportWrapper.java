/*
 * Plain holder for an airport's location code, code context and value;
 * OriginDestinationOptionsWrapper uses it for both the departure and the arrival airport.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class DepartureAirportWrapper {

	String LocationCode;
	String CodeContext;
	String Value;
	public String getLocationCode() {
		return LocationCode;
	}
	public void setLocationCode(String locationCode) {
		LocationCode = locationCode;
	}
	public String getCodeContext() {
		return CodeContext;
	}
	public void setCodeContext(String codeContext) {
		CodeContext = codeContext;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}

}
